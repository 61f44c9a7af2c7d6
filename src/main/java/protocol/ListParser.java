/*
 * Parser whose parsePartialFrom hands the input and registry to ItemList's parsing constructor,
 * which does all the reading; the trailing null fills the marker parameter.
 */
package protocol;

import app.proto.ItemList;
import do_.c_2;
import do_.e_2;
import do_.g_2;

/** Parses app.proto.ItemList messages. */
public final class ListParser extends c_2<ItemList> {
    @Override
    public ItemList parsePartialFrom(e_2 input, g_2 extensionRegistry) {
        return new ItemList(input, extensionRegistry, null);
    }
}

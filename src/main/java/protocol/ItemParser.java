/*
 * Parser whose parsePartialFrom hands the input and registry to ItemDetail's parsing constructor,
 * which does all the reading; the trailing null fills the marker parameter.
 */
package protocol;

import app.proto.ItemDetail;
import do_.c_2;
import do_.e_2;
import do_.g_2;

/** Parses app.proto.ItemDetail messages. */
public final class ItemParser extends c_2<ItemDetail> {
    @Override
    public ItemDetail parsePartialFrom(e_2 input, g_2 extensionRegistry) {
        return new ItemDetail(input, extensionRegistry, null);
    }
}

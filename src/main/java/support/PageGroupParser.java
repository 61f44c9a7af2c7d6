/*
 * Parser whose parsePartialFrom hands the input and registry to PageGroup's parsing constructor,
 * which does all the reading; the trailing null fills the marker parameter.
 */
package support;

import app.pages.model.PageGroup;
import do_.c_2;
import do_.e_2;
import do_.g_2;

/** Parses app.pages.model.PageGroup messages. */
public final class PageGroupParser extends c_2<PageGroup> {
    @Override
    public PageGroup parsePartialFrom(e_2 input, g_2 extensionRegistry) {
        return new PageGroup(input, extensionRegistry, null);
    }
}

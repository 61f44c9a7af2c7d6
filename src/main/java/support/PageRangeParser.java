/*
 * Parser whose parsePartialFrom hands the input and registry to PageRange's parsing constructor,
 * which does all the reading; the trailing null fills the marker parameter.
 */
package support;

import app.pages.model.PageRange;
import do_.c_2;
import do_.e_2;
import do_.g_2;

/** Parses app.pages.model.PageRange messages. */
public final class PageRangeParser extends c_2<PageRange> {
    @Override
    public PageRange parsePartialFrom(e_2 input, g_2 extensionRegistry) {
        return new PageRange(input, extensionRegistry, null);
    }
}

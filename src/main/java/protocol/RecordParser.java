/*
 * Parser whose parsePartialFrom hands the input and registry to Record's parsing constructor,
 * which does all the reading; the trailing null fills the marker parameter.
 */
package protocol;

import app.core.data.model.record.Record;
import do_.c_2;
import do_.e_2;
import do_.g_2;

/** Parses app.core.data.model.record.Record messages. */
public final class RecordParser extends c_2<Record> {
    @Override
    public Record parsePartialFrom(e_2 input, g_2 extensionRegistry) {
        return new Record(input, extensionRegistry, null);
    }
}

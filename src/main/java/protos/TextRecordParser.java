/*
 * Parser whose parsePartialFrom hands the input and registry to TextRecord's parsing constructor,
 * which does all the reading; the trailing null fills the marker parameter.
 */
package protos;

import app.proto.records.TextRecord;
import do_.c_2;
import do_.e_2;
import do_.g_2;

/** Parses app.proto.records.TextRecord messages. */
public final class TextRecordParser extends c_2<TextRecord> {
    @Override
    public TextRecord parsePartialFrom(e_2 input, g_2 extensionRegistry) {
        return new TextRecord(input, extensionRegistry, null);
    }
}

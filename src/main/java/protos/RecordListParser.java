/*
 * Parser whose parsePartialFrom hands the input and registry to RecordList's parsing constructor,
 * which does all the reading; the trailing null fills the marker parameter.
 */
package protos;

import app.proto.records.RecordList;
import do_.c_2;
import do_.e_2;
import do_.g_2;

/** Parses app.proto.records.RecordList messages. */
public final class RecordListParser extends c_2<RecordList> {
    @Override
    public RecordList parsePartialFrom(e_2 input, g_2 extensionRegistry) {
        return new RecordList(input, extensionRegistry, null);
    }
}

/*
 * Parser whose parsePartialFrom hands the input and registry to RecordBatch's parsing constructor,
 * which does all the reading; the trailing null fills the marker parameter.
 */
package protocol;

import app.core.data.model.record.RecordBatch;
import do_.c_2;
import do_.e_2;
import do_.g_2;

/** Parses app.core.data.model.record.RecordBatch messages. */
public final class RecordBatchParser extends c_2<RecordBatch> {
    @Override
    public RecordBatch parsePartialFrom(e_2 input, g_2 extensionRegistry) {
        return new RecordBatch(input, extensionRegistry, null);
    }
}

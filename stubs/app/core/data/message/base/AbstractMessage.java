// Stands in for the message base of a second copy of the protocol-buffer runtime (the one that
// Record and RecordBatch in app.core.data.model.record extend). do_.f_2 sizes and writes nested
// messages through getSerializedSize() and writeTo(f_2).
package app.core.data.message.base;

import do_.f_2;
import do_.h_2;

import java.io.IOException;

public abstract class AbstractMessage {
    public AbstractMessage() {
    }

    public AbstractMessage(h_2 builder) {
    }

    public abstract boolean isInitialized();

    public abstract int getSerializedSize();

    /** Writes the message's fields, without a tag or length of its own. */
    public abstract void writeTo(f_2 output) throws IOException;
}

// Stands in for the parse exception of a second copy of the protocol-buffer runtime (the
// messages that extend AbstractMessage throw it).
package app.core.data.message.base;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }

    public static InvalidProtocolBufferException malformedVarint() {
        return new InvalidProtocolBufferException("Malformed varint: more than 10 bytes.");
    }
}

/*
 * Gives Record the builder and default-instance members through default methods. toBuilder seeds a
 * new RecordBuilder with the fields set in this message, and newBuilderForType returns an empty
 * one. toBuilder's cast throws ClassCastException on any implementer other than Record.
 */
package sr;

import app.pages.model.Record;

import com.google.protobuf.MessageLite;

/**
 * Implemented by app.pages.model.Record, which extends GeneratedMessageLite without these three
 * members of MessageLite.
 */
public interface RecordOrBuilder extends MessageLite {
    @Override
    default MessageLite.Builder toBuilder() {
        return RecordBuilder.create().mergeFrom((Record) this);
    }

    @Override
    default MessageLite.Builder newBuilderForType() {
        return RecordBuilder.create();
    }

    @Override
    default MessageLite getDefaultInstanceForType() {
        return Record.DEFAULT_INSTANCE;
    }
}

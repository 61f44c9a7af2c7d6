/*
 * Gives RecordList the builder and default-instance members through default methods. toBuilder
 * seeds a new RecordListBuilder with this message's set fields and records, and newBuilderForType
 * returns an empty builder. toBuilder's cast throws ClassCastException on any implementer other
 * than RecordList.
 */
package sr;

import app.pages.model.RecordList;

import com.google.protobuf.MessageLite;

/**
 * Implemented by app.pages.model.RecordList, which extends GeneratedMessageLite without these three
 * members of MessageLite.
 */
public interface RecordListOrBuilder extends MessageLite {
    @Override
    default MessageLite.Builder toBuilder() {
        return RecordListBuilder.create().mergeFrom((RecordList) this);
    }

    @Override
    default MessageLite.Builder newBuilderForType() {
        return RecordListBuilder.create();
    }

    @Override
    default MessageLite getDefaultInstanceForType() {
        return RecordList.DEFAULT_INSTANCE;
    }
}

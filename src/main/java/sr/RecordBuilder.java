/*
 * Protobuf-lite builder for Record that merges field by field into a private scratch Record,
 * guided by the has-bits in bitField0. The stream form of mergeFrom first parses a whole Record
 * through Record.PARSER and then merges it like any other message. buildPartial copies the scratch
 * fields and bits into a new Record, so later merges never change messages already built, and
 * build skips any required-field check.
 */
package sr;

import app.pages.model.Record;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/** Builds app.pages.model.Record messages from the messages merged into it. */
public final class RecordBuilder extends GeneratedMessageLite.Builder<Record, RecordBuilder> {
    // The fields merged so far, with their has-bits. This message is never handed out.
    private final Record merged = new Record(true);

    private RecordBuilder() {
        // Gives the scratch message its default field values before any merge.
        merged.initFields();
    }

    public static RecordBuilder create() {
        return new RecordBuilder();
    }

    /** Takes each field that is set in other. */
    @Override
    public RecordBuilder mergeFrom(Record other) {
        // Only fields whose bit is set in other are copied; for example, bits 0x05 take label and
        // detail and leave the other fields as they were, and a later merge overwrites an earlier
        // one for the same field.
        int bits = other.bitField0;
        if ((bits & 0x01) != 0) merged.label = other.label;
        if ((bits & 0x02) != 0) merged.summary = other.summary;
        if ((bits & 0x04) != 0) merged.detail = other.detail;
        if ((bits & 0x08) != 0) merged.status = other.status;
        if ((bits & 0x10) != 0) merged.version = other.version;
        if ((bits & 0x20) != 0) merged.priority = other.priority;
        // OR-ing keeps the bits from earlier merges, so a field once set stays marked as present
        // in every later build.
        merged.bitField0 |= bits;
        return this;
    }

    @Override
    public RecordBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // The parsed message is partial, so unset fields keep their bits clear and are skipped by
        // the merge above.
        return mergeFrom(Record.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    @Override
    public Record getDefaultInstanceForType() {
        return Record.DEFAULT_INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        // Always true, so build never rejects a message for missing fields.
        return true;
    }

    @Override
    public Record build() {
        return buildPartial();
    }

    @Override
    public Record buildPartial() {
        // Passing the builder selects Record's builder constructor, and null fills the marker
        // parameter.
        Record record = new Record(this, null);
        record.bitField0 = merged.bitField0;
        record.label = merged.label;
        record.summary = merged.summary;
        record.detail = merged.detail;
        record.status = merged.status;
        record.version = merged.version;
        record.priority = merged.priority;
        return record;
    }
}

/*
 * Protobuf-lite builder for RecordList. It merges the four single fields by their has-bits into a
 * private scratch RecordList and appends every merged message's records to a separate list. The
 * stream form of mergeFrom parses a whole RecordList through RecordList.PARSER first and then
 * merges it. buildPartial copies the scratch fields and bits and a frozen snapshot of the records
 * into a new RecordList. Later merges therefore never alter messages already built, and build
 * applies no required-field check.
 */
package sr;

import app.pages.model.Record;
import app.pages.model.RecordList;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds app.pages.model.RecordList messages from the messages merged into it. */
public final class RecordListBuilder extends GeneratedMessageLite.Builder<RecordList, RecordListBuilder> {
    // The single fields merged so far, with their has-bits. This message is never handed out.
    private final RecordList merged = new RecordList(true);
    /**
     * Repeated records live outside the scratch message because they are appended, not replaced,
     * on merge; the list is never cleared, so each build holds all records merged so far.
     */
    private final List<Record> records = new ArrayList<Record>();

    private RecordListBuilder() {
        merged.initFields();
    }

    public static RecordListBuilder create() {
        return new RecordListBuilder();
    }

    /** Takes each single field that is set in other and appends its records. */
    @Override
    public RecordListBuilder mergeFrom(RecordList other) {
        // Only fields whose bit is set in other are copied; for example, bits 0x0A take title and
        // active and keep the earlier name and status.
        int bits = other.bitField0;
        if ((bits & 0x01) != 0) merged.name = other.name;
        if ((bits & 0x02) != 0) merged.title = other.title;
        if ((bits & 0x04) != 0) merged.status = other.status;
        if ((bits & 0x08) != 0) merged.active = other.active;
        // OR-ing keeps presence bits from earlier merges, so a field once set stays marked
        // present.
        merged.bitField0 |= bits;
        // Records are appended in merge order whatever the bits say, so merging the same list
        // twice duplicates its records.
        records.addAll(other.records);
        return this;
    }

    @Override
    public RecordListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return mergeFrom(RecordList.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    @Override
    public RecordList getDefaultInstanceForType() {
        return RecordList.DEFAULT_INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        // Always true, so build never rejects a message for missing fields.
        return true;
    }

    @Override
    public RecordList build() {
        return buildPartial();
    }

    @Override
    public RecordList buildPartial() {
        RecordList list = new RecordList(this, null);
        list.bitField0 = merged.bitField0;
        list.name = merged.name;
        list.title = merged.title;
        list.status = merged.status;
        list.active = merged.active;
        // The copy is wrapped read-only, so neither the caller nor later merges can change the
        // built list's records.
        list.records = Collections.unmodifiableList(new ArrayList<Record>(records));
        return list;
    }
}

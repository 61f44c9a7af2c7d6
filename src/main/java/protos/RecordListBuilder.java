/*
 * Collects TextRecord entries across mergeFrom calls in call order, and build snapshots them into
 * a new RecordList; create is the only way to get a builder.
 */
package protos;

import app.proto.records.RecordList;
import app.proto.records.TextRecord;
import do_.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds app.proto.records.RecordList messages from the lists merged into it. */
public final class RecordListBuilder extends h_2 {
    /**
     * Grows with each merge and is never cleared, so every later build from this builder also
     * contains all earlier records.
     */
    private final List<TextRecord> records = new ArrayList<TextRecord>();

    private RecordListBuilder() {
    }

    public static RecordListBuilder create() {
        return new RecordListBuilder();
    }

    /** Appends other's records. */
    @SuppressWarnings("unchecked")
    public RecordListBuilder mergeFrom(RecordList other) {
        records.addAll(RecordList.recordsOf(other));
        return this;
    }

    public RecordList build() {
        RecordList list = new RecordList(this, null);
        // Copying before wrapping keeps a built list fixed even if more records are merged into
        // this builder afterwards.
        RecordList.assignRecords(list, Collections.unmodifiableList(new ArrayList<TextRecord>(records)));
        return list;
    }
}

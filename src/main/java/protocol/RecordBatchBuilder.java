/*
 * Builder that copies every field of RecordBatch.DEFAULT_INSTANCE into a fresh message through
 * RecordBatch's static setters; create is the only way to get one.
 */
package protocol;

import app.core.data.model.record.RecordBatch;
import do_.h_2;

/**
 * Builds app.core.data.model.record.RecordBatch messages. Nothing is merged into it, so build()
 * gives the default values.
 */
public final class RecordBatchBuilder extends h_2 {
    private RecordBatchBuilder() {
    }

    public static RecordBatchBuilder create() {
        return new RecordBatchBuilder();
    }

    /**
     * Each call makes a new RecordBatch equal to the default instance, presence bits included, so
     * repeated builds give equal but distinct objects.
     */
    public RecordBatch build() {
        RecordBatch from = RecordBatch.DEFAULT_INSTANCE;
        // Passing the builder selects RecordBatch's builder constructor, and null fills the marker
        // parameter.
        RecordBatch batch = new RecordBatch(this, null);
        RecordBatch.setBitField(batch, from.bitField);
        RecordBatch.setKey(batch, RecordBatch.getKey(from));
        RecordBatch.setTitle(batch, RecordBatch.getTitle(from));
        RecordBatch.setCount(batch, from.getCount());
        RecordBatch.setLabel(batch, RecordBatch.getLabel(from));
        RecordBatch.setEnabled(batch, from.isEnabled());
        RecordBatch.setRecords(batch, RecordBatch.getRecords(from));
        RecordBatch.setSize(batch, from.getSize());
        RecordBatch.setNote(batch, RecordBatch.getNote(from));
        RecordBatch.setSource(batch, RecordBatch.getSource(from));
        return batch;
    }
}

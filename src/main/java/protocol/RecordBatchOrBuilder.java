package protocol;

/** Implemented by app.core.data.model.record.RecordBatch. */
public interface RecordBatchOrBuilder {
}

package protocol;

/** Implemented by app.core.data.model.record.Record. */
public interface RecordOrBuilder {
}

package protos;

/** Implemented by app.proto.records.RecordList. */
public interface RecordListOrBuilder {
}

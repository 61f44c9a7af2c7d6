package protos;

/** Implemented by app.proto.records.TextRecord. */
public interface TextRecordOrBuilder {
}

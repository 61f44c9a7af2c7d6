package protocol;

/** Implemented by app.proto.ItemList. */
public interface ItemListOrBuilder {
}

package protocol;

/** Implemented by app.proto.ItemDetail. */
public interface ItemDetailOrBuilder {
}

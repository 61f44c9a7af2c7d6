/*
 * Builder that copies every field and the presence bits of ItemDetail.DEFAULT_INSTANCE into a
 * fresh message through ItemDetail's static setters; create is the only way to get one.
 */
package protocol;

import app.proto.ItemDetail;
import do_.h_2;

/**
 * Builds app.proto.ItemDetail messages. Nothing is merged into it, so build() gives the default
 * values.
 */
public final class ItemDetailBuilder extends h_2 {
    private ItemDetailBuilder() {
    }

    public static ItemDetailBuilder create() {
        return new ItemDetailBuilder();
    }

    /**
     * Each call returns a new ItemDetail equal to the default instance, so two builds are equal
     * but distinct objects.
     */
    public ItemDetail build() {
        ItemDetail from = ItemDetail.DEFAULT_INSTANCE;
        // Passing the builder selects ItemDetail's builder constructor; the trailing null fills
        // the marker parameter.
        ItemDetail item = new ItemDetail(this, null);
        ItemDetail.setBitField0(item, from.bitField0);
        ItemDetail.setNameRef(item, ItemDetail.getNameRef(from));
        ItemDetail.setTypeRef(item, ItemDetail.getTypeRef(from));
        ItemDetail.setValueRef(item, ItemDetail.getValueRef(from));
        ItemDetail.setDescriptionRef(item, ItemDetail.getDescriptionRef(from));
        ItemDetail.setLabelRef(item, ItemDetail.getLabelRef(from));
        ItemDetail.setCount(item, from.count);
        ItemDetail.setExtraRef(item, ItemDetail.getExtraRef(from));
        return item;
    }
}

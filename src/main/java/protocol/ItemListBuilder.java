/*
 * Collects ItemDetail items across mergeFrom calls in call order, and build snapshots them into a
 * new ItemList.
 */
package protocol;

import app.proto.ItemDetail;
import app.proto.ItemList;
import do_.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds app.proto.ItemList messages from the lists merged into it. */
public final class ItemListBuilder extends h_2 {
    /**
     * Grows with each merge and is never cleared, so every later build from this builder includes
     * all earlier items too.
     */
    private final List<ItemDetail> items = new ArrayList<ItemDetail>();

    private ItemListBuilder() {
    }

    public static ItemListBuilder create() {
        return new ItemListBuilder();
    }

    /** Appends other's items. */
    @SuppressWarnings("unchecked")
    public ItemListBuilder mergeFrom(ItemList other) {
        items.addAll(ItemList.getItemsRef(other));
        return this;
    }

    public ItemList build() {
        ItemList list = new ItemList(this, null);
        // Copying before wrapping keeps the built list fixed even if more items are merged into
        // this builder afterwards.
        ItemList.setItemsRef(list, Collections.unmodifiableList(new ArrayList<ItemDetail>(items)));
        return list;
    }
}

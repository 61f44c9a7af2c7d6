/*
 * Holds a repeated list of ItemDetail messages under field 1. The parsing constructor collects
 * each nested item through ItemDetail.PARSER into a fresh list and makes it unmodifiable when
 * parsing ends. b() sums the size of each item and caches the total, and a(f_2) passes each item
 * to output in list order. The list starts as the shared immutable empty list, so it has to be
 * replaced, by parsing or setItemsRef, before anything can be added.
 */
package app.proto;

import do_.e_2;
import do_.f_2;
import do_.g_2;
import do_.h_2;
import do_.n_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import protocol.AccessMarker;
import protocol.ItemListBuilder;
import protocol.ItemListOrBuilder;
import protocol.ListParser;

import u141d.u141d.u37a.u2d1.u640.j_2;
import u141d.u141d.u37a.u2d1.u640.l_2;

/**
 * Protobuf lite message holding a repeated list of {@link ItemDetail}.
 */
public final class ItemList extends j_2 implements ItemListOrBuilder {

    public static final ItemList DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ItemList(true);
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Leaves items null until initFields runs.
     */
    public ItemList(boolean noInit) {}
    public final void initFields() {
        items = Collections.emptyList();
    }
    public ItemList(e_2 input, g_2 extensionRegistry, AccessMarker marker) {
        initFields();
        // Bit 1 records that this parse has already created its own ArrayList in place of the
        // shared empty list from initFields.
        int mutable_bitField0_ = 0;
        boolean done = false;
        try {
            while (!done) {
            	int tag= input.ˋ();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!input.ˆ(tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 length-delimited, and each occurrence appends one item, so
                    // three such tags give a list of three.
                    case 10: {
                        if (!((mutable_bitField0_ & 1) == 1)) {
                            items = new ArrayList<ItemDetail>();
                            mutable_bitField0_ |= 1;
                        }
                        items.add(input.ʻ(ItemDetail.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (l_2 e) {
            throw rethrow(e);
        } catch (IOException e) {
            throw rethrow(new l_2(e.getMessage()));
        } finally {
            // The finally block runs even when parsing throws, so a partly filled list is still
            // wrapped as unmodifiable; with no items the field stays the empty list.
            if (((mutable_bitField0_ & 1) == 1)) {
                items = Collections.unmodifiableList(items);
            }
        }
    }
    public static n_2<ItemList> PARSER = new ListParser();

    public static List getItemsRef(ItemList list) {
      return list.items;
    }
    /**
     * Replaces the list without resetting memoizedSerializedSize.
     */
    public static List setItemsRef(ItemList list, List items) {
      list.items = items;
      return items;
    }
    public ItemList(h_2 builder, AccessMarker marker) { super(builder); }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
     */
    public ItemDetail getItems(int index) {
      return items.get(index);
    }
    /**
     * There are no required fields, so this always returns true, memoized as 1.
     */
    @Override
    public final boolean a() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
      }
    public static  ItemListBuilder newBuilder() { return ItemListBuilder.create(); }
    /**
     * Adds f_2.ʽ(1, item) for each item and caches the sum; an empty list gives 0.
     */
    @Override
    public int b() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
          size += f_2
            .ʽ(1, items.get(i));
        }
        memoizedSerializedSize = size;
        return size;
      }
    public ItemListBuilder toBuilder() { return newBuilder().mergeFrom(this); }
    @Override
    public void a(f_2 output)
                        throws IOException {
        int size = memoizedSerializedSize;
        if (size == -1) {
          size = 0;
          for (int i = 0; i < items.size(); i++) {
            size += f_2
              .ʽ(1, items.get(i));
          }
          memoizedSerializedSize = size;
        }
        // Items go to output in list order, all under field 1.
        for (int i = 0; i < items.size(); i++) {
          output.ˎ(1, items.get(i));
        }
      }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // field 1, repeated ItemDetail
    public List<ItemDetail> items;
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until b() or a(f_2) caches the size.
     */
    public int memoizedSerializedSize = -1;
}

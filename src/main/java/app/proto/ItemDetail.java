/*
 * Holds one record of seven fields, six Object slots for strings plus an int count, which it
 * parses from and emits in protobuf lite form under field numbers 1 to 7. The parsing constructor
 * stores each field it finds and sets that field's bit in bitField0. b() sums the size of every
 * field whose bit is set and caches the total, and a(f_2) fills that cache if needed and then
 * passes the same fields to output. String slots switch between a String and a d_2: the getters
 * turn a d_2 into a String, while sizing and writing turn a String into a d_2 and keep it. The
 * static get/set helpers reach the raw slots and the bit mask directly.
 */
package app.proto;

import do_.d_2;
import do_.e_2;
import do_.f_2;
import do_.g_2;
import do_.h_2;
import do_.n_2;

import java.io.IOException;

import protocol.AccessMarker;
import protocol.ItemDetailBuilder;
import protocol.ItemDetailOrBuilder;
import protocol.ItemParser;

import u141d.u141d.u37a.u2d1.u640.j_2;
import u141d.u141d.u37a.u2d1.u640.l_2;

/**
 * Protobuf lite message. Its string fields hold either a String or the raw
 * bytes they were read as, and are converted lazily in either direction.
 */
public final class ItemDetail extends
        j_2 implements ItemDetailOrBuilder {
    /**
     * Leaves every slot at its Java default, so the Object fields are null until initFields runs,
     * as the static block does for DEFAULT_INSTANCE.
     */
    public ItemDetail (boolean noInit) {}

    /**
     * Shared instance whose string slots are empty, whose count is zero and which has no bits set
     * in bitField0.
     */
    public static final ItemDetail DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ItemDetail(true);
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Resets the slots without touching bitField0, so they still count as unset for sizing and
     * writing; the parsing constructor calls it first so fields absent from the input keep these
     * values.
     */
    public final void initFields() {
        name = "";
        type = "";
        value = "";
        description = "";
        label = "";
        count = 0;
        extra = "";
    }
    /**
     * Each tag is the field number times eight plus the wire type, so 10 is field 1
     * length-delimited and 48 is field 6 varint; tags for unknown fields fall to the default
     * branch.
     */
    public ItemDetail(e_2 input, g_2 extensionRegistry, AccessMarker marker) {
        initFields();
        boolean done = false;
        while (!done) {
            try {
            	int tag = input.ˋ();
                switch (tag) {
                    // A tag of 0 ends parsing.
                    case 0:
                        {
                            done = true;
                            break;
                        }
                    default: {
                        // Any other tag is handed to input.ˆ, and parsing stops when that returns
                        // false; otherwise the loop moves on to the next tag.
                        if (!input.ˆ(tag)) {
                        	done = true;
                        }
                        break;
                    }
                    case 10: {
                        // Each case sets bit 1 << (n - 1) for field n before storing the value, so
                        // field 1 sets bit 1 and field 7 sets bit 64; only fields whose bit is set
                        // are sized and emitted.
                        this.bitField0 |= 1;
                        name = input.ʿ();
                        break;
                    }
                    case 18: {
                        this.bitField0 |= 1 << 1;
                        type = input.ʿ();
                        break;
                    }
                    case 26: {
                        this.bitField0 |= 1 << 2;
                        value = input.ʿ();
                        break;
                    }
                    case 34: {
                        this.bitField0 |= 1 << 3;
                        description = input.ʿ();
                        break;
                    }
                    case 42: {
                        this.bitField0 |= 1 << 4;
                        label = input.ʿ();
                        break;
                    }
                    // Field 6 is the only int field, so it is the only one taken through ˊ instead
                    // of ʿ.
                    case 48: {
                        this.bitField0 |= 1 << 5;
                        count = input.ˊ();
                        break;
                    }
                    case 58: {
                        this.bitField0 |= 1 << 6;
                        extra = input.ʿ();
                        break;
                    }
                }
            } catch (l_2 e) {
                // rethrow lets l_2 escape even though the constructor declares no checked
                // exceptions.
                throw rethrow(e);
            } catch (IOException e) {
                // An IOException is wrapped in a new l_2 that keeps only its message, so callers
                // see a single exception type.
                throw rethrow(
                    new l_2(
                        e.getMessage()));
            }
        }
    }

    /**
     * Returns the slot as is when it already holds a String; otherwise it converts the d_2 with
     * ˆ() and caches the result in the field only when ʿ() is true, so in the other case every
     * call converts again.
     */
    public String getDescription() {
      java.lang.Object ref = description;
      if (ref instanceof String) {
        return (String) ref;
      } else {
    	d_2 bs = 
            (d_2) ref;
        java.lang.String s = bs.ˆ();
        if (bs.ʿ()) {
          description = s;
        }
        return s;
      }
    }
    /**
     * Same lazy conversion as getDescription, applied to the value slot.
     */
    public String getValue() {
        java.lang.Object ref = value;
        if (ref instanceof java.lang.String) {
          return (java.lang.String) ref;
        } else {
        	d_2 bs = 
              (d_2) ref;
          java.lang.String s = bs.ˆ();
          if (bs.ʿ()) {
            value = s;
          }
          return s;
        }
      }

    public static ItemDetailBuilder newBuilder() { return ItemDetailBuilder.create(); }
    /**
     * Passes the builder to the superclass constructor and sets no fields itself.
     */
    public ItemDetail(h_2 builder, AccessMarker marker) { super(builder); }
    public String getName() {
      java.lang.Object ref = name;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
    	d_2 bs = 
              (d_2) ref;
        java.lang.String s = bs.ˆ();
        if (bs.ʿ()) {
          name = s;
        }
        return s;
      }
    }
    public String getExtra() {
      java.lang.Object ref = extra;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        d_2 bs =
              (d_2) ref;
        java.lang.String s = bs.ˆ();
        if (bs.ʿ()) {
          extra = s;
        }
        return s;
      }
    }
    /**
     * Memoizes the check in memoizedIsInitialized, where -1 means not yet computed; no field is
     * required, so the first call stores 1 and every call returns true.
     */
    @Override
    public final boolean a() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
      }
    /**
     * Returns the cached size when it isn't -1, without reading the fields again; otherwise it
     * computes the size once and stores it.
     */
    @Override
    public int b() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each set string slot is turned into a d_2 and stored back, so a later a(f_2) reuses it
        // instead of converting again, while the getters turn it back into a String on demand.
        if ((bitField0 & 1) == 1) {
          java.lang.Object ref = name;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            name = bs;
          } else {
            bs = (d_2) ref;
          }
          size += f_2.ʾ(1, bs);
        }
        if ((bitField0 & 2) == 2) {
          java.lang.Object ref = type;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            type = bs;
          } else {
            bs = (d_2) ref;
          }
          size += f_2.ʾ(2, bs);
        }
        if ((bitField0 & 4) == 4) {
          java.lang.Object ref = value;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            value = bs;
          } else {
            bs = (d_2) ref;
          }
          size += f_2.ʾ(3, bs);
        }
        if ((bitField0 & 8) == 8) {
          java.lang.Object ref = description;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            description = bs;
          } else {
            bs = (d_2) ref;
          }
          size += f_2.ʾ(4, bs);
        }
        if ((bitField0 & 16) == 16) {
          java.lang.Object ref = label;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            label = bs;
          } else {
            bs = (d_2) ref;
          }
          size += f_2.ʾ(5, bs);
        }
        // count is sized with f_2.ˋ rather than ʾ because it holds an int, not a d_2.
        if ((bitField0 & 32) == 32) {
          size += f_2.ˋ(6, count);
        }
        if ((bitField0 & 64) == 64) {
          java.lang.Object ref = extra;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            extra = bs;
          } else {
            bs = (d_2) ref;
          }
          size += f_2.ʾ(7, bs);
        }
        memoizedSerializedSize = size;
        return size;
      }
    /**
     * Fills memoizedSerializedSize first if b() has not run, then passes each set field to output
     * in field-number order, 1 through 7.
     */
    @Override
    public void a(f_2 output)
                        throws IOException {
        // This is the same sum as in b(), converting String slots to d_2 along the way.
        int size = memoizedSerializedSize;
        if (size == -1) {
          size = 0;
          if ((bitField0 & 1) == 1) {
            java.lang.Object ref = name;
            d_2 bs;
            if (ref instanceof String) {
              bs = d_2.ʻ((String) ref);
              name = bs;
            } else {
              bs = (d_2) ref;
            }
            size += f_2.ʾ(1, bs);
          }
          if ((bitField0 & 2) == 2) {
            java.lang.Object ref = type;
            d_2 bs;
            if (ref instanceof String) {
              bs = d_2.ʻ((String) ref);
              type = bs;
            } else {
              bs = (d_2) ref;
            }
            size += f_2.ʾ(2, bs);
          }
          if ((bitField0 & 4) == 4) {
            java.lang.Object ref = value;
            d_2 bs;
            if (ref instanceof String) {
              bs = d_2.ʻ((String) ref);
              value = bs;
            } else {
              bs = (d_2) ref;
            }
            size += f_2.ʾ(3, bs);
          }
          if ((bitField0 & 8) == 8) {
            java.lang.Object ref = description;
            d_2 bs;
            if (ref instanceof String) {
              bs = d_2.ʻ((String) ref);
              description = bs;
            } else {
              bs = (d_2) ref;
            }
            size += f_2.ʾ(4, bs);
          }
          if ((bitField0 & 16) == 16) {
            java.lang.Object ref = label;
            d_2 bs;
            if (ref instanceof String) {
              bs = d_2.ʻ((String) ref);
              label = bs;
            } else {
              bs = (d_2) ref;
            }
            size += f_2.ʾ(5, bs);
          }
          if ((bitField0 & 32) == 32) {
            size += f_2.ˋ(6, count);
          }
          if ((bitField0 & 64) == 64) {
            java.lang.Object ref = extra;
            d_2 bs;
            if (ref instanceof String) {
              bs = d_2.ʻ((String) ref);
              extra = bs;
            } else {
              bs = (d_2) ref;
            }
            size += f_2.ʾ(7, bs);
          }
          memoizedSerializedSize = size;
        }
        // The emit pass uses the same bit tests and field numbers as the size pass, so it covers
        // exactly the fields counted in the memoized size.
        if ((bitField0 & 1) == 1) {
          java.lang.Object ref = name;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            name = bs;
          } else {
            bs = (d_2) ref;
          }
          output.ˏ(1, bs);
        }
        if ((bitField0 & 2) == 2) {
          java.lang.Object ref = type;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            type = bs;
          } else {
            bs = (d_2) ref;
          }
          output.ˏ(2, bs);
        }
        if ((bitField0 & 4) == 4) {
          java.lang.Object ref = value;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            value = bs;
          } else {
            bs = (d_2) ref;
          }
          output.ˏ(3, bs);
        }
        if ((bitField0 & 8) == 8) {
          java.lang.Object ref = description;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            description = bs;
          } else {
            bs = (d_2) ref;
          }
          output.ˏ(4, bs);
        }
        if ((bitField0 & 16) == 16) {
          java.lang.Object ref = label;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            label = bs;
          } else {
            bs = (d_2) ref;
          }
          output.ˏ(5, bs);
        }
        if ((bitField0 & 32) == 32) {
          // count is the only field passed through output.ٴ; the string slots use ˏ.
          output.ٴ(6, count);
        }
        if ((bitField0 & 64) == 64) {
          java.lang.Object ref = extra;
          d_2 bs;
          if (ref instanceof String) {
            bs = d_2.ʻ((String) ref);
            extra = bs;
          } else {
            bs = (d_2) ref;
          }
          output.ˏ(7, bs);
        }
      }
    /**
     * -1 until b() or a(f_2) stores the computed size.
     */
    public int memoizedSerializedSize = -1;
    /**
     * ItemList hands this parser to its input for each nested item.
     */
    public static n_2<ItemDetail> PARSER = new ItemParser();

    /**
     * Overwrites the whole presence mask; a field is sized and emitted only if its bit is set
     * here, so 33 selects name (1) and count (32).
     */
    public static int setBitField0(ItemDetail item, int bitField0) {
        item.bitField0 = bitField0;
        return bitField0;
    }

    /**
     * Stores count without touching bitField0, so count is emitted only if bit 32 is set
     * separately.
     */
    public static int setCount(ItemDetail item, int count) {
        item.count = count;
        return count;
    }

    /**
     * Returns the raw slot, a String or a d_2 depending on whether a getter or the sizing code
     * last stored into it.
     */
    public static Object getTypeRef(ItemDetail item) {
        return item.type;
    }

    public static Object getValueRef(ItemDetail item) {
        return item.value;
    }

    public static Object getDescriptionRef(ItemDetail item) {
        return item.description;
    }

    public static Object getLabelRef(ItemDetail item) {
        return item.label;
    }

    public static Object getExtraRef(ItemDetail item) {
        return item.extra;
    }

    public static Object getNameRef(ItemDetail item) {
        return item.name;
    }

    /**
     * Stores any object without a type check; the getters and the sizing code expect a String and
     * cast anything else to d_2.
     */
    public static Object setTypeRef(ItemDetail item, Object type) {
        item.type = type;
        return type;
    }

    public static Object setValueRef(ItemDetail item, Object value) {
        item.value = value;
        return value;
    }

    public static Object setDescriptionRef(ItemDetail item, Object description) {
        item.description = description;
        return description;
    }

    public static Object setLabelRef(ItemDetail item, Object label) {
        item.label = label;
        return label;
    }

    public static Object setExtraRef(ItemDetail item, Object extra) {
        item.extra = extra;
        return extra;
    }

    public static Object setNameRef(ItemDetail item, Object name) {
        item.name = name;
        return name;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(e), and no value is ever
        // returned.
        throw (T) thrown;
    }
      
    public Object label;
    /**
     * Presence mask with name 1, type 2, value 4, description 8, label 16, count 32 and extra 64;
     * parsing and setBitField0 write it, and initFields leaves it alone.
     */
    public int bitField0;
    public Object value;
    public Object extra;
    /**
     * -1 until a() first runs, then 1.
     */
    public byte memoizedIsInitialized = -1;
    public Object type;
    public Object name;
    public int count;
    public Object description;
}

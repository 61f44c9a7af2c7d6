/*
 * Holds a batch of Record messages plus eight single fields, and reads and writes them in the
 * protobuf wire format the same way Record does. bitField marks which single fields are present,
 * while the records list, field 6, has no presence bit and all its elements are written. Parsing
 * collects nested records with Record.PARSER into a local ArrayList and wraps it as unmodifiable
 * before the object is complete. Static get and set helpers reach the fields directly without
 * touching bitField or the cached size, so callers must set presence bits themselves through
 * setBitField.
 */
package app.core.data.model.record;

import do_.c_2;
import do_.d_2;
import do_.e_2;
import do_.f_2;
import do_.g_2;
import do_.h_2;
import do_.n_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.data.message.base.AbstractMessage;
import app.core.data.message.base.InvalidProtocolBufferException;

import protocol.ExtensionRegistry;
import protocol.RecordBatchBuilder;
import protocol.RecordBatchOrBuilder;
import protocol.RecordBatchParser;

/**
 * Field numbers run from 1 to 9, with the repeated records at 6.
 */
public final class RecordBatch extends AbstractMessage implements RecordBatchOrBuilder {
    public static n_2<RecordBatch> PARSER = new RecordBatchParser();
    /**
     * Gets its defaults from the static block at the end, which runs after this line.
     */
    public static final RecordBatch DEFAULT_INSTANCE = new RecordBatch(true);
    public byte memoizedIsInitialized = -1;
    /**
     * Presence bits: 1 key, 2 title, 4 count, 8 label, 16 enabled, 32 size, 64 note, 128 source.
     */
    public int bitField;
    public Object note;
    public Object source;
    public boolean enabled;
    public int size;
    public Object label;
    public int count;
    public Object key;
    public Object title;
    public int memoizedSerializedSize = -1;
    /**
     * After initFields this is a shared empty list, after parsing an unmodifiable list, and after
     * setRecords whatever list was passed in.
     */
    public List<Record> records;

    /**
     * Passes the builder to the superclass and sets no fields, so records must be set, for example
     * through setRecords, before the size or write walk runs, because both loop over it.
     */
    public RecordBatch(h_2 builder, ExtensionRegistry marker) {
        super(builder);
    }

    /**
     * There are no checks, so the result is always true, cached as 1.
     */
    @Override
    public final boolean isInitialized() {
        byte isInit = this.memoizedIsInitialized;
        if(isInit != -1) {
            return isInit == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Sums the present single fields and every record in the list, then caches the total.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if(size != -1) {
            return size;
        } else {
            size = 0;
            Object ref;
            if((this.bitField & 1) == 1) {
                ref = this.key;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.key = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(1, bytes);
            }

            if((this.bitField & 2) == 2) {
                ref = this.title;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.title = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(2, bytes);
            }

            if((this.bitField & 4) == 4) {
                size += f_2.ˋ(3, this.count);
            }

            if((this.bitField & 8) == 8) {
                ref = this.label;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.label = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(4, bytes);
            }

            if((this.bitField & 16) == 16) {
                // Adds the f_2.ˑ(5) value plus one byte, because protobuf encodes a boolean as a
                // single-byte varint.
                size += f_2.ˑ(5) + 1;
            }

            // Repeated field: each element adds its own size through f_2.ʽ with field number 6,
            // and an empty list adds nothing.
            for(int i = 0; i < this.records.size(); ++i) {
                size += f_2.ʽ(6, this.records.get(i));
            }

            if((this.bitField & 32) == 32) {
                size += f_2.ˋ(7, this.size);
            }

            if((this.bitField & 64) == 64) {
                ref = this.note;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.note = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(8, bytes);
            }

            if((this.bitField & 128) == 128) {
                ref = this.source;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.source = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(9, bytes);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Returns the stored flag even when bit 16 is clear.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Reads tags until tag 0 or an unknown tag that input.ˆ rejects; fields not seen keep the
     * values from initFields.
     */
    public RecordBatch(e_2 input, g_2 extensionRegistry, ExtensionRegistry marker) {
        try {
            // Bit 32 here only records that records now holds a fresh ArrayList; it is separate
            // from bitField, where 32 marks size.
            int mutable_bitField0_ = 0;
            this.initFields();
            boolean done = false;

            while(!done) {
                try {
                    try {
                        int tag = input.ˋ();
                        switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.bitField |= 1;
                            this.key = input.ʿ();
                            break;
                        case 18:
                            this.bitField |= 2;
                            this.title = input.ʿ();
                            break;
                        case 24:
                            this.bitField |= 4;
                            this.count = input.ˊ();
                            break;
                        case 34:
                            this.bitField |= 8;
                            this.label = input.ʿ();
                            break;
                        case 40:
                            this.bitField |= 16;
                            this.enabled = input.ʽ();
                            break;
                        // Tag 50 is field 6, length-delimited. The first occurrence replaces the
                        // shared immutable empty list with a new list before anything is added.
                        case 50:
                            if((mutable_bitField0_ & 32) != 32) {
                                this.records = new ArrayList<>();
                                mutable_bitField0_ |= 32;
                            }

                            // Each nested record is parsed with Record.PARSER and the same
                            // registry; repeated tags append in input order.
                            this.records.add(input.ʻ(Record.PARSER, extensionRegistry));
                            break;
                        case 56:
                            this.bitField |= 32;
                            this.size = input.ˊ();
                            break;
                        case 66:
                            this.bitField |= 64;
                            this.note = input.ʿ();
                            break;
                        case 74:
                            this.bitField |= 128;
                            this.source = input.ʿ();
                            break;
                        default:
                            if(!input.ˆ(tag)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw ex;
                    } catch (IOException ex) {
                        throw new InvalidProtocolBufferException(ex.getMessage());
                    }
                } catch (Throwable ex) {
                    // The list is wrapped even when parsing fails, the same as on the normal path,
                    // before the exception propagates.
                    if((mutable_bitField0_ & 32) == 32) {
                        this.records = Collections.unmodifiableList(this.records);
                    }

                    throw ex;
                }
            }

            // Wraps the list only if this parse built it; otherwise it is already the immutable
            // empty list.
            if((mutable_bitField0_ & 32) == 32) {
                this.records = Collections.unmodifiableList(this.records);
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave a constructor that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Leaves records null and the text fields null until initFields runs.
     */
    public RecordBatch(boolean noInit) {
    }

    /**
     * Sets absent-field values without touching bitField; records becomes the shared empty list,
     * so adding to it requires replacing it first, as the parser does.
     */
    public final void initFields() {
        this.key = "";
        this.title = "";
        this.count = 0;
        this.label = "";
        this.enabled = false;
        this.records = Collections.emptyList();
        this.size = 0;
        this.note = "";
        this.source = "";
    }

    public static RecordBatch parseFrom(InputStream stream) {
        // Delegates to PARSER through c_2's ʼ and declares no checked exceptions.
        return (RecordBatch)((c_2)PARSER).ʼ(stream);
    }

    public static RecordBatchBuilder newBuilder() {
        return RecordBatchBuilder.create();
    }

    public int getSize() {
        return this.size;
    }

    public int getCount() {
        return this.count;
    }

    // Static field accessors.
    public static int setCount(RecordBatch batch, int count) {
        // Setters store only the field: the value is written only if its bit is also set through
        // setBitField, and a size that was already cached is not recomputed.
        batch.count = count;
        return count;
    }

    public static int setSize(RecordBatch batch, int size) {
        batch.size = size;
        return size;
    }

    /**
     * Replaces the whole mask; for example 4 | 32 = 36 marks only count and size as present.
     */
    public static int setBitField(RecordBatch batch, int bitField) {
        batch.bitField = bitField;
        return bitField;
    }

    public static Object setNote(RecordBatch batch, Object note) {
        // Any Object is accepted, but the size and write walks cast anything that is not a String
        // to d_2, so only a String or a d_2 works here.
        batch.note = note;
        return note;
    }

    public static Object getSource(RecordBatch batch) {
        return batch.source;
    }

    public static Object getKey(RecordBatch batch) {
        return batch.key;
    }

    public static Object getTitle(RecordBatch batch) {
        return batch.title;
    }

    public static Object getLabel(RecordBatch batch) {
        return batch.label;
    }

    public static List getRecords(RecordBatch batch) {
        // Returns the raw list, which is unmodifiable after parsing.
        return batch.records;
    }

    public static Object getNote(RecordBatch batch) {
        return batch.note;
    }

    public static Object setKey(RecordBatch batch, Object key) {
        // Like setNote, key must be a String or a d_2 to survive the size and write walks.
        batch.key = key;
        return key;
    }

    public static Object setTitle(RecordBatch batch, Object title) {
        batch.title = title;
        return title;
    }

    public static Object setLabel(RecordBatch batch, Object label) {
        batch.label = label;
        return label;
    }

    public static Object setSource(RecordBatch batch, Object source) {
        batch.source = source;
        return source;
    }

    public static List setRecords(RecordBatch batch, List records) {
        // Stores the given list reference; its elements must be Record, since both walks read them
        // as Record.
        batch.records = records;
        return records;
    }

    public static boolean setEnabled(RecordBatch batch, boolean enabled) {
        // The flag is written only when bit 16 is set.
        batch.enabled = enabled;
        return enabled;
    }

    @Override
    public void writeTo(f_2 output) throws IOException {
        // Fills the size cache with the same walk as getSerializedSize; here the first present
        // field sets total and the else branch starts it at zero.
        if(this.memoizedSerializedSize == -1) {
            int total;
            if((this.bitField & 1) == 1) {
                Object ref = this.key;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.key = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                total = f_2.ʾ(1, bytes);
            } else {
                total = 0;
            }

            if((this.bitField & 2) == 2) {
                Object ref = this.title;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.title = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                total += f_2.ʾ(2, bytes);
            }

            if((this.bitField & 4) == 4) {
                total += f_2.ˋ(3, this.count);
            }

            if((this.bitField & 8) == 8) {
                Object ref = this.label;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.label = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                total += f_2.ʾ(4, bytes);
            }

            if((this.bitField & 16) == 16) {
                total += f_2.ˑ(5) + 1;
            }

            // Counts the records between fields 5 and 7, the same place where they are written
            // below.
            for(int i = 0; i < this.records.size(); i++) {
                total += f_2.ʽ(6, this.records.get(i));
            }

            if((this.bitField & 32) == 32) {
                total += f_2.ˋ(7, this.size);
            }

            if((this.bitField & 64) == 64) {
                Object ref = this.note;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.note = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                total += f_2.ʾ(8, bytes);
            }

            if((this.bitField & 128) == 128) {
                Object ref = this.source;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.source = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                total += f_2.ʾ(9, bytes);
            }

            this.memoizedSerializedSize = total;
        }

        // Writes fields in ascending number, with the repeated records placed between field 5 and
        // field 7.
        if((this.bitField & 1) == 1) {
            Object ref = this.key;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.key = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(1, bytes);
        }

        if((this.bitField & 2) == 2) {
            Object ref = this.title;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.title = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(2, bytes);
        }

        if((this.bitField & 4) == 4) {
            output.ٴ(3, this.count);
        }

        if((this.bitField & 8) == 8) {
            Object ref = this.label;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.label = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(4, bytes);
        }

        if((this.bitField & 16) == 16) {
            // Written only when bit 16 is set, matching the fixed extra byte counted in the size
            // walk.
            output.ˈ(5, this.enabled);
        }

        for(int i = 0; i < this.records.size(); i++) {
            // Each record is written with field number 6 in list order; there is no presence
            // check, so an empty list writes nothing.
            output.ˎ(6, this.records.get(i));
        }

        if((this.bitField & 32) == 32) {
            output.ٴ(7, this.size);
        }

        if((this.bitField & 64) == 64) {
            Object ref = this.note;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.note = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(8, bytes);
        }

        if((this.bitField & 128) == 128) {
            Object ref = this.source;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.source = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(9, bytes);
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, so the shared instance has an empty records
        // list rather than null.
        DEFAULT_INSTANCE.initFields();
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at the call site, so checked
        // exceptions pass through without a throws clause.
        throw (T) thrown;
    }
}

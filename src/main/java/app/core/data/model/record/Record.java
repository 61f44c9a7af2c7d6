/*
 * Holds one record of eleven optional fields and converts it to and from the protobuf wire format.
 * Each field has a presence bit in bitField. The parsing constructor sets a field's bit when it
 * reads that field's tag, and getSerializedSize and writeTo count and emit only fields whose bit
 * is set, in ascending field number. Text fields are typed Object so they can hold either a String
 * or the d_2 value made from it. The size and write paths swap a String for its d_2 form in place,
 * and getName swaps name back, while the size and initialization results are cached in the
 * memoized fields.
 */
package app.core.data.model.record;

import do_.d_2;
import do_.e_2;
import do_.f_2;
import do_.g_2;
import do_.n_2;

import java.io.IOException;

import app.core.data.message.base.AbstractMessage;
import app.core.data.message.base.InvalidProtocolBufferException;

import protocol.ExtensionRegistry;
import protocol.RecordOrBuilder;
import protocol.RecordParser;

/**
 * Field numbers run from 2 to 12; no field 1 is read or written by this class.
 */
public final class Record extends AbstractMessage implements RecordOrBuilder {
    /**
     * RecordBatch passes this parser to its input when it reads nested records under tag 50, so
     * its type must stay compatible with that call.
     */
    public static n_2<Record> PARSER = new RecordParser();
    /**
     * Built with the no-op constructor; its defaults come from the static block at the end, which
     * runs after this initializer because static initializers run in textual order.
     */
    public static final Record DEFAULT_INSTANCE = new Record(true);
    /**
     * -1 means not yet computed and 1 means true; nothing in this class stores 0.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Presence bits: 1 name, 2 title, 4 author, 8 year, 16 month, 32 summary, 64 rank, 128
     * language, 256 version, 512 timestamp, 1024 priority.
     */
    public int bitField;
    /**
     * Holds either a String or a d_2; every reader here checks with instanceof before casting, and
     * any other type fails at the d_2 cast.
     */
    public Object author;
    public int priority;
    public int month;
    public Object summary;
    public Object name;
    public Object language;
    public long timestamp;
    public Object version;
    /**
     * -1 until the first size walk; nothing here resets it, so changing a field or a bit after the
     * size is computed leaves the cached value stale.
     */
    public int memoizedSerializedSize = -1;
    public int year;
    public int rank;
    public Object title;

    /**
     * There are no required-field checks, so the answer is always true; the first call caches 1
     * and later calls return it from the cache.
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
     * Adds up the encoded size of each present field on the first call and caches the sum, so
     * later calls cost only the field read.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if(size != -1) {
            return size;
        } else {
            size = 0;
            Object ref;
            // The String is converted once and the d_2 is stored back into the field, so writeTo
            // and later walks take the else branch and reuse it instead of converting again.
            if((this.bitField & 1) == 1) {
                ref = this.name;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.name = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                // The field number passed here must match the tag read in the constructor: 18 is 2
                // << 3 | 2, field 2 with the length-delimited wire type.
                size += f_2.ʾ(2, bytes);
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

                size += f_2.ʾ(3, bytes);
            }

            if((this.bitField & 4) == 4) {
                ref = this.author;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.author = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(4, bytes);
            }

            if((this.bitField & 8) == 8) {
                // year is field 5, read under tag 40, which is 5 << 3 with wire type 0.
                size += f_2.ˋ(5, this.year);
            }

            if((this.bitField & 16) == 16) {
                size += f_2.ˋ(6, this.month);
            }

            if((this.bitField & 32) == 32) {
                ref = this.summary;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.summary = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(7, bytes);
            }

            if((this.bitField & 64) == 64) {
                size += f_2.ˋ(8, this.rank);
            }

            if((this.bitField & 128) == 128) {
                ref = this.language;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.language = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(9, bytes);
            }

            if((this.bitField & 256) == 256) {
                ref = this.version;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.version = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(10, bytes);
            }

            // The timestamp size is worked out inline instead of through a helper, so this ladder
            // must keep agreeing with how writeTo emits field 11.
            if((this.bitField & 512) == 512) {
                long value = this.timestamp;
                int tagSize = f_2.ˑ(11);
                // Number of bytes needed to encode the value as a varint.
                byte varintSize = 1;
                // Each mask keeps only the bits above the lowest 7k bits, so the first mask that
                // leaves nothing gives k bytes; for example 300 & -128 is 256, which is nonzero,
                // but 300 & -16384 is 0, so 300 takes 2 bytes.
                if((value & -128L) != 0L) {
                    if((value & -16384L) == 0L) {
                        varintSize = 2;
                    } else if((value & -2097152L) == 0L) {
                        varintSize = 3;
                    } else if((value & -268435456L) == 0L) {
                        varintSize = 4;
                    } else if((value & -34359738368L) == 0L) {
                        varintSize = 5;
                    } else if((value & -4398046511104L) == 0L) {
                        varintSize = 6;
                    } else if((value & -562949953421312L) == 0L) {
                        varintSize = 7;
                    } else if((value & -72057594037927936L) == 0L) {
                        varintSize = 8;
                    } else if((value & Long.MIN_VALUE) == 0L) {
                        varintSize = 9;
                    } else {
                        varintSize = 10;
                    }
                }

                size += tagSize + varintSize;
            }

            if((this.bitField & 1024) == 1024) {
                size += f_2.ˋ(12, this.priority);
            }

            // The cache is filled only here and in writeTo, and both fill it with the same kind of
            // walk.
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Calls initFields first so that fields absent from the input keep their defaults, then reads
     * tags until tag 0 or until input.ˆ returns false for an unknown tag.
     */
    public Record(e_2 input, g_2 extensionRegistry, ExtensionRegistry marker) {
        try {
            this.initFields();
            boolean done = false;

            while(!done) {
                try {
                    int shift;
                    byte rawByte;
                    try {
                        int tag = input.ˋ();
                        switch(tag) {
                        // Tag 0 ends the message.
                        case 0:
                            done = true;
                            break;
                        // The raw value from input.ʿ is stored without converting it to a String;
                        // getName converts it only when asked.
                        case 18:
                            this.bitField |= 1;
                            this.name = input.ʿ();
                            break;
                        case 26:
                            this.bitField |= 2;
                            this.title = input.ʿ();
                            break;
                        case 34:
                            this.bitField |= 4;
                            this.author = input.ʿ();
                            break;
                        // Tag 40 is field 5 with wire type 0, so it is read as a plain integer.
                        case 40:
                            this.bitField |= 8;
                            this.year = input.ˊ();
                            break;
                        case 48:
                            this.bitField |= 16;
                            this.month = input.ˊ();
                            break;
                        case 58:
                            this.bitField |= 32;
                            this.summary = input.ʿ();
                            break;
                        case 64:
                            this.bitField |= 64;
                            this.rank = input.ˊ();
                            break;
                        case 74:
                            this.bitField |= 128;
                            this.language = input.ʿ();
                            break;
                        case 82:
                            this.bitField |= 256;
                            this.version = input.ʿ();
                            break;
                        // Tag 88 is field 11 with wire type 0, and it is decoded here as a varint
                        // of up to 64 bits.
                        case 88:
                            this.bitField |= 512;
                            // Reads a varint of up to 64 bits.
                            long value = 0L;
                            boolean complete = false;

                            // Shifts of 0, 7, …, 63 allow at most ten bytes; for example bytes
                            // 0xAC then 0x02 give 44 | 2 << 7 = 300.
                            for(shift = 0; shift < 64; shift += 7) {
                                rawByte = input.ˈ();
                                value |= (long)(rawByte & 127) << shift;
                                if((rawByte & 128) == 0) {
                                    this.timestamp = value;
                                    complete = true;
                                    break;
                                }
                            }

                            // Ten bytes that all have the continuation bit set make the varint
                            // malformed.
                            if(!complete) {
                                throw InvalidProtocolBufferException.malformedVarint();
                            }
                            break;
                        case 96:
                            this.bitField |= 1024;
                            this.priority = input.ˊ();
                            break;
                        // Other tags go to input.ˆ, and a false result stops the loop just as tag
                        // 0 does.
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
                    throw ex;
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave a constructor that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the size cache first if it is empty, then writes each present field in the same order
     * and with the same field numbers as the size walk. A change to one walk needs the same change
     * in the other.
     */
    @Override
    public void writeTo(f_2 output) throws IOException {
        if(this.memoizedSerializedSize == -1) {
            int size = 0;
            Object ref;
            if((this.bitField & 1) == 1) {
                ref = this.name;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.name = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(2, bytes);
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

                size += f_2.ʾ(3, bytes);
            }

            if((this.bitField & 4) == 4) {
                ref = this.author;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.author = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(4, bytes);
            }

            if((this.bitField & 8) == 8) {
                size += f_2.ˋ(5, this.year);
            }

            if((this.bitField & 16) == 16) {
                size += f_2.ˋ(6, this.month);
            }

            if((this.bitField & 32) == 32) {
                ref = this.summary;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.summary = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(7, bytes);
            }

            if((this.bitField & 64) == 64) {
                size += f_2.ˋ(8, this.rank);
            }

            if((this.bitField & 128) == 128) {
                ref = this.language;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.language = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(9, bytes);
            }

            if((this.bitField & 256) == 256) {
                ref = this.version;
                d_2 bytes;
                if(ref instanceof String) {
                    bytes = d_2.ʻ((String)ref);
                    this.version = bytes;
                } else {
                    bytes = (d_2)ref;
                }

                size += f_2.ʾ(10, bytes);
            }

            if((this.bitField & 512) == 512) {
                long value = this.timestamp;
                int tagSize = f_2.ˑ(11);
                // Number of bytes needed to encode the value as a varint.
                byte varintSize = 1;
                if((value & -128L) != 0L) {
                    if((value & -16384L) == 0L) {
                        varintSize = 2;
                    } else if((value & -2097152L) == 0L) {
                        varintSize = 3;
                    } else if((value & -268435456L) == 0L) {
                        varintSize = 4;
                    } else if((value & -34359738368L) == 0L) {
                        varintSize = 5;
                    } else if((value & -4398046511104L) == 0L) {
                        varintSize = 6;
                    } else if((value & -562949953421312L) == 0L) {
                        varintSize = 7;
                    } else if((value & -72057594037927936L) == 0L) {
                        varintSize = 8;
                    } else if((value & Long.MIN_VALUE) == 0L) {
                        varintSize = 9;
                    } else {
                        varintSize = 10;
                    }
                }

                size += tagSize + varintSize;
            }

            if((this.bitField & 1024) == 1024) {
                size += f_2.ˋ(12, this.priority);
            }

            this.memoizedSerializedSize = size;
        }

        // The write phase reuses the d_2 values that the size walk may already have stored, and
        // converts any field that is still a String.
        if((this.bitField & 1) == 1) {
            Object ref = this.name;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.name = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(2, bytes);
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

            output.ˏ(3, bytes);
        }

        if((this.bitField & 4) == 4) {
            Object ref = this.author;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.author = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(4, bytes);
        }

        if((this.bitField & 8) == 8) {
            output.ٴ(5, this.year);
        }

        if((this.bitField & 16) == 16) {
            output.ٴ(6, this.month);
        }

        if((this.bitField & 32) == 32) {
            Object ref = this.summary;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.summary = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(7, bytes);
        }

        if((this.bitField & 64) == 64) {
            output.ٴ(8, this.rank);
        }

        if((this.bitField & 128) == 128) {
            Object ref = this.language;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.language = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(9, bytes);
        }

        if((this.bitField & 256) == 256) {
            Object ref = this.version;
            d_2 bytes;
            if(ref instanceof String) {
                bytes = d_2.ʻ((String)ref);
                this.version = bytes;
            } else {
                bytes = (d_2)ref;
            }

            output.ˏ(10, bytes);
        }

        // Field 11 goes out through output.ˆ, while the size side uses the inline ladder above.
        if((this.bitField & 512) == 512) {
            output.ˆ(11, this.timestamp);
        }

        if((this.bitField & 1024) == 1024) {
            output.ٴ(12, this.priority);
        }

    }

    /**
     * Leaves every field at its Java default, with null text and zero numbers and bits; the
     * default instance uses it and gets real defaults from the static block.
     */
    public Record(boolean noInit) {
    }

    /**
     * Sets the values that absent fields report and leaves bitField alone, so none of these
     * defaults is serialized. language and version start as non-empty strings, unlike the other
     * text fields.
     */
    public final void initFields() {
        this.name = "";
        this.title = "";
        this.author = "";
        this.year = 0;
        this.month = 0;
        this.summary = "";
        this.rank = 0;
        this.language = "1";
        this.version = "0";
        this.timestamp = 0L;
        this.priority = 0;
    }

    /**
     * Returns the stored String directly, or decodes the d_2 form through bs.ˆ().
     */
    public String getName() {
        Object ref = this.name;
        if(ref instanceof String) {
            return (String)ref;
        } else {
            d_2 bs = (d_2)ref;
            String newRef = bs.ˆ();
            // The decoded String replaces the bytes only when bs.ʿ() is true; otherwise every call
            // decodes again.
            if(bs.ʿ()) {
                this.name = newRef;
            }

            return newRef;
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, so the shared instance carries the defaults.
        DEFAULT_INSTANCE.initFields();
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at the call site, so the compiler
        // does not require a throws clause; returning RuntimeException lets callers write throw
        // sneakyThrow(x) so that branch ends.
        throw (T) thrown;
    }
}

/*
 * Represents one record of seven optional fields, six text values and one integer count, and
 * converts it to and from the protobuf wire format. The parsing constructor reads tags until tag 0
 * or until input.ˆ returns false, storing each field raw and setting its bit in bitField0. Text
 * fields hold either a String or a d_2 value: getters turn a d_2 into a String, while b() and
 * a(output) turn Strings back into d_2, caching the result in the same field. b() memoizes the
 * encoded size of the marked fields, and a(output) writes those fields in field-number order.
 */
package app.proto.records;

import do_.d_2;
import do_.e_2;
import do_.f_2;
import do_.g_2;
import do_.n_2;

import java.io.IOException;

import protos.ConstructorAccess;
import protos.TextRecordOrBuilder;
import protos.TextRecordParser;

import u141d.u141d.u37a.u2d1.u640.j_2;
import u141d.u141d.u37a.u2d1.u640.l_2;

public final class TextRecord extends j_2
        implements TextRecordOrBuilder {
    public static n_2<TextRecord> PARSER = new TextRecordParser();

    public TextRecord(boolean noInit) {}

    public static final TextRecord DEFAULT_INSTANCE;

    static {
        // All text fields are set to empty strings and count to zero by initFields, and no
        // presence bits are set, so serialising this instance writes no fields.
        DEFAULT_INSTANCE = new TextRecord(true);
        DEFAULT_INSTANCE.initFields();
    }

    @Override
    public final boolean a() {
        // Same cache as in RecordList: -1 unchecked, 1 true, anything else false. The first check
        // always stores 1.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized != -1) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Each text field holds a String or a d_2 value, depending on whether it was last read as text
     * or prepared for encoding.
     */
    public Object title;

    public String getTitle() {
        // A String is returned directly. A d_2 is decoded with bs.ˆ(), and the String is stored
        // back only when bs.ʿ() returns true; otherwise every call decodes again.
        Object ref = title;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            d_2 bs = (d_2) ref;
            String s = bs.ˆ();
            if (bs.ʿ()) {
                title = s;
            }
            return s;
        }
    }

    public Object author;

    public Object summary;

    public String getSummary() {
        // Same decode-and-cache rule as getTitle, applied to summary.
        Object ref = summary;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            d_2 bs = (d_2) ref;
            String s = bs.ˆ();
            if (bs.ʿ()) {
                summary = s;
            }
            return s;
        }
    }

    public Object link;

    public String getLink() {
        // Same decode-and-cache rule as getTitle, applied to link.
        Object ref = link;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            d_2 bs = (d_2) ref;
            String s = bs.ˆ();
            if (bs.ʿ()) {
                link = s;
            }
            return s;
        }
    }

    public Object image;

    /**
     * count is field 6, the only varint field. It is read with input.ˊ and passed to f_2.ˋ in b()
     * and to output.ٴ in a().
     */
    public int count;

    public Object note;

    public String getNote() {
        // Same decode-and-cache rule as getTitle, applied to note.
        Object ref = note;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            d_2 bs = (d_2) ref;
            String s = bs.ˆ();
            if (bs.ʿ()) {
                note = s;
            }
            return s;
        }
    }


    public TextRecord(
            e_2 input,
            g_2 extensionRegistry,
            ConstructorAccess access) {
        try {
            initFields();
            boolean done = false;
            try {
                while (!done) {
                    // each tag is the field number shifted left by three, plus the wire type
                    int tag = input.ˋ();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed goes to input.ˆ; a false result stops the loop, as
                        // tag 0 does.
                        default: {
                            if (!input.ˆ(tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tags 10, 18, 26, 34, 42 and 58 are fields 1 to 5 and 7 with wire type 2,
                        // for example 26 is 3 times 8 plus 2. Each case sets the presence bit
                        // before storing, so a field repeated in the input keeps its last value
                        // and stays marked.
                        case 10: {
                            bitField0 |= 0x00000001;
                            title = input.ʿ();
                            break;
                        }
                        case 18: {
                            bitField0 |= 0x00000002;
                            author = input.ʿ();
                            break;
                        }
                        case 26: {
                            bitField0 |= 0x00000004;
                            summary = input.ʿ();
                            break;
                        }
                        case 34: {
                            bitField0 |= 0x00000008;
                            link = input.ʿ();
                            break;
                        }
                        case 42: {
                            bitField0 |= 0x00000010;
                            image = input.ʿ();
                            break;
                        }
                        // Tag 48 is field 6 with wire type 0, since 6 times 8 plus 0 is 48, so
                        // count is read as a varint rather than as bytes.
                        case 48: {
                            bitField0 |= 0x00000020;
                            count = input.ˊ();
                            break;
                        }
                        case 58: {
                            bitField0 |= 0x00000040;
                            note = input.ʿ();
                            break;
                        }
                    }
                }
            } catch (l_2 e) {
                // An l_2 passes through unchanged; any other IOException is wrapped in a new l_2
                // that carries only its message.
                throw e;
            } catch (IOException e) {
                throw new l_2(e.getMessage());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * Bit n-1 marks field n as present: with only title and count read, the value is 0x01 | 0x20 =
     * 0x21. Only marked fields are sized and written.
     */
    public int bitField0;
    public final void initFields() {
        // Unread fields keep these defaults but stay unmarked, so they are neither sized nor
        // written.
        title = "";
        author = "";
        summary = "";
        link = "";
        image = "";
        count = 0;
        note = "";
    }
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    @Override
    public int b() {
        int size = memoizedSerializedSize;
        // -1 means uncomputed; the first result is kept and returned from then on.
        if (size != -1) return size;

        // string fields are replaced by their encoded bytes on first use
        size = 0;
        // Title contributes f_2.ʾ(1, bs); each following text field follows the same shape with
        // its own field number from 2 to 7.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            Object ref = title;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                title = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2
                    .ʾ(1, bs);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            Object ref = author;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                author = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2
                    .ʾ(2, bs);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            Object ref = summary;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                summary = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2
                    .ʾ(3, bs);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            Object ref = link;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                link = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2
                    .ʾ(4, bs);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            Object ref = image;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                image = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2
                    .ʾ(5, bs);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            // count contributes through f_2.ˋ with field number 6 and needs no string conversion.
            size += f_2
                    .ˋ(6, count);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            Object ref = note;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                note = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2
                    .ʾ(7, bs);
        }
        // Storing the total here is what makes the b() call at the start of a() cheap after the
        // first time.
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void a(f_2 output)
            throws IOException {
        // b() runs first so the size is memoized before writing. The per-field String checks below
        // are still needed because a getter may have put a decoded String back into a field after
        // b() converted it.
        b();
        // Fields are written in field-number order 1 to 7, using the same presence bits as b().
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            Object ref = title;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                title = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(1, bs);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            Object ref = author;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                author = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(2, bs);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            Object ref = summary;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                summary = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(3, bs);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            Object ref = link;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                link = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(4, bs);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            Object ref = image;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                image = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(5, bs);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            // count goes through output.ٴ with field number 6, matching the varint tag 48 that the
            // parser reads.
            output.ٴ(6, count);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            Object ref = note;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                note = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(7, bs);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

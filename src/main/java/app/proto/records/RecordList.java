/*
 * Holds a repeated list of TextRecord messages as field number 1 and converts it to and from the
 * protobuf wire format. The parsing constructor reads tags until tag 0 or until input.ˆ returns
 * false. It collects each field-1 entry through TextRecord.PARSER into a list that is then made
 * unmodifiable. b() sums and caches the encoded size, and a(output) calls b() first and then
 * writes every record under field 1. recordsOf and assignRecords give static read and write access
 * to the records field.
 */
package app.proto.records;

import do_.e_2;
import do_.f_2;
import do_.g_2;
import do_.h_2;
import do_.n_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import protos.ConstructorAccess;
import protos.RecordListBuilder;
import protos.RecordListOrBuilder;
import protos.RecordListParser;

import u141d.u141d.u37a.u2d1.u640.j_2;
import u141d.u141d.u37a.u2d1.u640.l_2;

public final class RecordList extends j_2
        implements RecordListOrBuilder {
    public static n_2<RecordList> PARSER = new RecordListParser();

    public RecordList(boolean noInit) {}

    public static final RecordList DEFAULT_INSTANCE;

    static {
        // Built with the constructor that skips field setup and then given an empty list by
        // initFields, so its records are empty rather than null.
        DEFAULT_INSTANCE = new RecordList(true);
        DEFAULT_INSTANCE.initFields();
    }

    public static List recordsOf(RecordList message) {
        return message.records;
    }

    public static RecordListBuilder newBuilder() {
        return RecordListBuilder.create();
    }

    @Override
    public final boolean a() {
        // memoizedIsInitialized caches the answer: -1 means not yet checked, 1 means true and any
        // other value false. The first check here always succeeds and stores 1.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized != -1) return false;

        memoizedIsInitialized = 1;
        return true;
    }


    public RecordList(
            e_2 input,
            g_2 extensionRegistry,
            ConstructorAccess access) {
        try {
            initFields();
            int mutable_bitField0_ = 0;
            try {
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.ˋ();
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
                            // Tag 10 is field 1 with wire type 2 (1 times 8 plus 2), so each
                            // length-delimited field-1 entry is one record.
                            case 10: {
                                // The bit keeps the shared empty list from initFields out of use:
                                // the first record swaps in a fresh ArrayList and later records
                                // append to it, so three field-1 entries yield a list of three in
                                // wire order.
                                if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                    records = new ArrayList<TextRecord>();
                                    mutable_bitField0_ |= 0x00000001;
                                }
                                records.add(input.ʻ(TextRecord.PARSER, extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (l_2 e) {
                    // A parse error of type l_2 passes through unchanged, while any other
                    // IOException is wrapped in a new l_2 that carries only its message.
                    throw e;
                } catch (IOException e) {
                    throw new l_2(e.getMessage());
                }
            } finally {
                // a list filled while parsing is frozen, also when parsing fails
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    records = Collections.unmodifiableList(records);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static List assignRecords(RecordList message, List records) {
        // Stores the given list as is and returns that same list.
        message.records = records;
        return records;
    }

    public RecordList(h_2 builder, ConstructorAccess access) {
        super(builder);
    }

    public List<TextRecord> records;

    public TextRecord getRecords(int index) {
        // Delegates to List.get, so an index outside 0 to size minus one throws
        // IndexOutOfBoundsException.
        return records.get(index);
    }
    public final void initFields() {
        // Collections.emptyList is immutable, which is why the parser swaps in its own ArrayList
        // before adding.
        records = Collections.emptyList();
    }

    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    @Override
    public int b() {
        // -1 marks an uncomputed size; once computed, the value is returned on every later call,
        // so the list should not change after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < records.size(); i++) {
            size += f_2
                    .ʽ(1, records.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public RecordListBuilder toBuilder() {
        // The builder starts empty and is then merged with this message's contents.
        return newBuilder().mergeFrom(this);
    }

    @Override
    public void a(f_2 output)
            throws IOException {
        // Calling b() first makes sure memoizedSerializedSize is filled before any record is
        // written.
        b();
        for (int i = 0; i < records.size(); i++) {
            output.ˎ(1, records.get(i));
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Round-trip tests for message classes. Each byte table is parsed, its fields are checked, and
 * writing the parsed message must reproduce the table byte for byte. That last check catches a
 * lost field, a changed field order and a wrong size all at once. Bad input is covered too: an
 * overlong value must fail to parse, and an unknown enum value must be dropped.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.core.data.message.base.InvalidProtocolBufferException;
import app.core.data.model.record.Record;
import app.core.data.model.record.RecordBatch;
import app.pages.model.Organization;
import app.pages.model.PageGroup;
import app.pages.model.PageRange;
import app.pages.model.RecordList;
import app.proto.ItemList;
import app.proto.records.TextRecord;

import com.google.protobuf.CodedOutputStream;

import do_.c_2;
import do_.d_2;
import do_.f_2;
import do_.n_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;

import u141d.u141d.u37a.u2d1.u640.j_2;

/** Each message is read from bytes written out here by hand, then written again. */
public class MessagesTest {

    @Test
    public void recordBatchReadsAndWritesItsRecords() throws IOException {
        byte[] input = bytes(0x0A, 2, 'k', '1', 0x12, 1, 'T', 0x18, 5, 0x28, 1,
                0x32, 10, 0x12, 1, 'a', 0x58, 0x80, 0x80, 0x80, 0x80, 0x80, 0x02,
                0x32, 6, 0x12, 1, 'b', 0x28, 0xE8, 0x0F);
        RecordBatch batch = RecordBatch.parseFrom(new ByteArrayInputStream(input));
        assertEquals("k1", ((d_2) RecordBatch.getKey(batch)).ˆ());
        assertEquals("T", ((d_2) RecordBatch.getTitle(batch)).ˆ());
        assertEquals(5, batch.getCount());
        assertTrue(batch.isEnabled());
        List<?> records = RecordBatch.getRecords(batch);
        assertEquals(2, records.size());
        Record first = (Record) records.get(0);
        Record second = (Record) records.get(1);
        assertEquals("a", first.getName());
        // 1L << 36 is 68719476736, larger than any int, so the timestamp must be read as a full
        // 64-bit value.
        assertEquals(1L << 36, first.timestamp);
        assertEquals("b", second.getName());
        assertEquals(2024, second.year);
        // The buffer is sized exactly by getSerializedSize. A size that is too small makes writeTo
        // fail, and one that is too large leaves trailing zeros that break the array comparison.
        byte[] output = new byte[batch.getSerializedSize()];
        batch.writeTo(new f_2(CodedOutputStream.newInstance(output)));
        assertArrayEquals(input, output);

        byte[] overlong = bytes(0x32, 12, 0x58, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x01);
        // Parsing must throw InvalidProtocolBufferException instead of returning a batch.
        assertThrows(InvalidProtocolBufferException.class,
                () -> RecordBatch.parseFrom(new ByteArrayInputStream(overlong)));
    }

    @Test
    public void pagesMessagesReadAndWrite() throws IOException {
        byte[] input = bytes(0x0A, 1, 'g', 0x18, 0,
                0x22, 12, 0x08, 1, 0x10, 9, 0x1A, 1, 'p', 0x22, 1, 'L', 0x28, 0,
                0x22, 4, 0x08, 10, 0x10, 20);
        PageGroup group = parse(PageGroup.parser, input);
        assertEquals("g", group.getName());
        // A field absent from the bytes must report false from its has method.
        assertFalse(group.hasDescription());
        assertTrue(group.hasType());
        PageRange first = (PageRange) PageGroup.getPages(group).get(0);
        PageRange second = (PageRange) PageGroup.getPages(group).get(1);
        assertEquals(9, first.pageEnd_);
        assertEquals("p", first.getName());
        assertEquals("L", first.getLabel());
        // assertSame requires the shared enum constant itself, not an equal copy.
        assertSame(Organization.ORGANIZED_REMOTE, first.getType());
        assertTrue(first.hasType());
        assertEquals(10, second.pageStart_);
        assertFalse(second.hasName());
        assertArrayEquals(input, write(group));

        // An unknown enum value parses without error but leaves hasType false. Writing the message
        // then gives zero bytes, so the value is dropped rather than kept.
        PageGroup unknownType = parse(PageGroup.parser, bytes(0x18, 7));
        assertFalse(unknownType.hasType());
        assertEquals(0, write(unknownType).length);

        byte[] list = bytes(0x0A, 1, 'n', 0x20, 1, 0x2A, 16, 0x0A, 1, 'x', 0x20, 0,
                0x30, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01);
        RecordList records = RecordList.PARSER.parseFrom(list);
        assertEquals("n", records.getName());
        assertTrue(records.getActive());
        assertFalse(records.hasStatus());
        app.pages.model.Record record = records.records.get(0);
        assertEquals("x", record.getLabel());
        assertTrue(record.hasStatus());
        // A negative priority must come back as -1 and be written again identically, so the sign
        // survives both reading and writing.
        assertEquals(-1, record.getPriority());
        assertArrayEquals(list, records.toByteArray());
    }

    @Test
    public void itemsAndTextRecordsReadWriteAndRebuild() throws IOException {
        byte[] input = bytes(0x0A, 8, 0x0A, 1, 'n', 0x30, 3, 0x3A, 1, 'e', 0x0A, 3, 0x1A, 1, 'v');
        ItemList items = parse(ItemList.PARSER, input);
        assertEquals("n", items.getItems(0).getName());
        assertEquals(3, items.getItems(0).count);
        assertEquals("e", items.getItems(0).getExtra());
        assertEquals("v", items.getItems(1).getValue());
        assertArrayEquals(input, write(items));
        // A copy made through toBuilder and build must write the same bytes as the parsed message.
        assertArrayEquals(input, write(items.toBuilder().build()));

        byte[] text = bytes(0x0A, 8, 0x12, 1, 'a', 0x22, 1, 'l', 0x30, 2, 0x0A, 3, 0x3A, 1, 'z');
        app.proto.records.RecordList records = parse(app.proto.records.RecordList.PARSER, text);
        TextRecord first = records.getRecords(0);
        assertEquals("l", first.getLink());
        assertEquals(2, first.count);
        assertEquals("z", records.getRecords(1).getNote());
        assertArrayEquals(text, write(records));
        assertArrayEquals(text, write(records.toBuilder().build()));
    }

    /**
     * Taking ints lets the tables be written as unsigned numbers. The cast keeps the low eight
     * bits, so 0xFF becomes the byte -1.
     */
    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    /**
     * An unchecked cast from n_2 to c_2, so that one helper can parse any message type from a byte
     * array.
     */
    @SuppressWarnings("unchecked")
    private static <T> T parse(n_2<T> parser, byte[] data) {
        return ((c_2<T>) parser).ʼ(new ByteArrayInputStream(data));
    }

    /**
     * The array length comes from message.b(), so a round-trip check passes only when both that
     * length and the written bytes match the expected table.
     */
    private static byte[] write(j_2 message) throws IOException {
        byte[] data = new byte[message.b()];
        message.a(new f_2(CodedOutputStream.newInstance(data)));
        return data;
    }
}

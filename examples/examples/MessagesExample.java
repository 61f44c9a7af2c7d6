/*
 * Parses one message of each family from a hand-built byte array, prints its fields, serializes it
 * again and reports whether the output equals the input byte for byte. RecordBatch is written
 * through its own writeTo into a buffer of getSerializedSize bytes, the pages Record through
 * toByteArray, and the other messages through writeAgain. Some are read with the static PARSER or
 * parseFrom, others through their parser field cast to c_2.
 */
package examples;

import app.core.data.model.record.Record;
import app.core.data.model.record.RecordBatch;
import app.pages.model.PageGroup;
import app.pages.model.PageRange;
import app.proto.ItemDetail;
import app.proto.ItemList;
import app.proto.records.RecordList;
import app.proto.records.TextRecord;

import com.google.protobuf.CodedOutputStream;

import do_.c_2;
import do_.d_2;
import do_.f_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import u141d.u141d.u37a.u2d1.u640.j_2;

/**
 * The caller's part for the protocol-buffer messages: one message of each family is read from
 * bytes, its fields printed, and written again.
 */
public class MessagesExample {

    @Test
    public void run() throws IOException {
        byte[] batchBytes = {0x0A, 3, 'b', 'a', 't', 0x18, 2, 0x28, 1, 0x32, 6, 0x12, 2, 'r', '1', 0x58, 0x7F};
        RecordBatch batch = RecordBatch.parseFrom(new ByteArrayInputStream(batchBytes));
        // getRecords is a static accessor that takes the message; its element is cast to Record.
        Record record = (Record) RecordBatch.getRecords(batch).get(0);
        System.out.println("RecordBatch key=" + ((d_2) RecordBatch.getKey(batch)).ˆ() + " count=" + batch.getCount()
                + " enabled=" + batch.isEnabled() + " record name=" + record.getName() + " timestamp=" + record.timestamp);
        // The buffer is exactly as long as the serialized message, so report can compare it with
        // the input directly.
        byte[] out = new byte[batch.getSerializedSize()];
        batch.writeTo(new f_2(CodedOutputStream.newInstance(out)));
        report(batchBytes, out);

        byte[] groupBytes = {0x0A, 5, 'g', 'r', 'o', 'u', 'p', 0x18, 0, 0x22, 9, 0x08, 1, 0x10, 12, 0x1A, 3, 'o', 'n', 'e'};
        // The parser field is cast to c_2 and read from a stream.
        PageGroup group = ((c_2<PageGroup>) PageGroup.parser).ʼ(new ByteArrayInputStream(groupBytes));
        PageRange range = (PageRange) PageGroup.getPages(group).get(0);
        System.out.println("PageGroup name=" + group.getName() + " hasType=" + group.hasType() + " range name="
                + range.getName() + " pages=" + range.pageStart_ + ".." + range.pageEnd_ + " type=" + range.getType());
        writeAgain(groupBytes, group);

        byte[] pagesRecordBytes = {0x0A, 4, 'n', 'o', 't', 'e', 0x20, 0, 0x30, 7};
        // Written with its full name because app.core.data.model.record.Record is imported under
        // the short name.
        app.pages.model.Record pagesRecord = app.pages.model.Record.PARSER.parseFrom(pagesRecordBytes);
        System.out.println("pages Record label=" + pagesRecord.getLabel() + " hasStatus=" + pagesRecord.hasStatus()
                + " priority=" + pagesRecord.getPriority());
        report(pagesRecordBytes, pagesRecord.toByteArray());

        byte[] itemBytes = {0x0A, 11, 0x0A, 4, 'i', 't', 'e', 'm', 0x1A, 1, 'v', 0x30, 42};
        ItemList items = ((c_2<ItemList>) ItemList.PARSER).ʼ(new ByteArrayInputStream(itemBytes));
        ItemDetail item = items.getItems(0);
        System.out.println("ItemList item name=" + item.getName() + " value=" + item.getValue() + " count=" + item.count);
        // The message is rebuilt through its builder, and that copy is what gets written.
        writeAgain(itemBytes, items.toBuilder().build());

        byte[] textBytes = {0x0A, 9, 0x0A, 5, 't', 'i', 't', 'l', 'e', 0x30, 3};
        RecordList texts = ((c_2<RecordList>) RecordList.PARSER).ʼ(new ByteArrayInputStream(textBytes));
        TextRecord text = texts.getRecords(0);
        System.out.println("RecordList text title=" + text.getTitle() + " count=" + text.count);
        writeAgain(textBytes, texts);
    }

    /**
     * Writes the message through f_2 into a new array and reports it against the input.
     */
    private static void writeAgain(byte[] in, j_2 message) throws IOException {
        byte[] out = new byte[message.b()];
        message.a(new f_2(CodedOutputStream.newInstance(out)));
        report(in, out);
    }

    /**
     * Arrays.equals is false both for differing bytes and for differing lengths.
     */
    private static void report(byte[] in, byte[] out) {
        System.out.println("  written again: " + Arrays.toString(out) + ", same bytes: " + Arrays.equals(in, out));
    }
}

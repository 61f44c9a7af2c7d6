// Stands in for the coded output of the obfuscated protocol-buffer runtime; protobuf-java's
// CodedOutputStream does the work. Nested messages may extend either message base.
package do_;

import app.core.data.message.base.AbstractMessage;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

import u141d.u141d.u37a.u2d1.u640.j_2;

public final class f_2 {
    private final CodedOutputStream out;

    public f_2(CodedOutputStream out) {
        this.out = out;
    }

    public static int ʾ(int field, d_2 value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    public static int ˋ(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int ʽ(int field, Object message) {
        int size = sizeOf(message);
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }

    public static int ˑ(int field) {
        return CodedOutputStream.computeTagSize(field);
    }

    public static int ʼ(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    public void ˏ(int field, d_2 value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    public void ٴ(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void ˎ(int field, Object message) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeRawVarint32(sizeOf(message));
        if (message instanceof j_2) {
            ((j_2) message).a(this);
        } else {
            ((AbstractMessage) message).writeTo(this);
        }
    }

    public void ˆ(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void ˈ(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    public void י(int field, int value) throws IOException {
        out.writeEnum(field, value);
    }

    private static int sizeOf(Object message) {
        return message instanceof j_2 ? ((j_2) message).b() : ((AbstractMessage) message).getSerializedSize();
    }
}

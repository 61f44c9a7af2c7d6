// Stands in for the coded input of the obfuscated protocol-buffer runtime; protobuf-java's
// CodedInputStream does the work.
package do_;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class e_2 {
    private final CodedInputStream in;

    public e_2(CodedInputStream in) {
        this.in = in;
    }

    public int ˋ() throws IOException {
        return in.readTag();
    }

    public boolean ˆ(int tag) throws IOException {
        return in.skipField(tag);
    }

    public d_2 ʿ() throws IOException {
        return new d_2(in.readBytes());
    }

    public int ˊ() throws IOException {
        return in.readInt32();
    }

    public byte ˈ() throws IOException {
        return in.readRawByte();
    }

    public boolean ʽ() throws IOException {
        return in.readBool();
    }

    /** Reads a length-delimited message: the parser sees only the message's own bytes. */
    public <T> T ʻ(n_2<T> parser, g_2 extensionRegistry) throws IOException {
        int oldLimit = in.pushLimit(in.readRawVarint32());
        T message = parser.parsePartialFrom(this, extensionRegistry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
        return message;
    }
}

// Stands in for the byte string of the obfuscated protocol-buffer runtime; protobuf-java's
// ByteString does the work.
package do_;

import com.google.protobuf.ByteString;

public final class d_2 {
    final ByteString bytes;

    d_2(ByteString bytes) {
        this.bytes = bytes;
    }

    public static d_2 ʻ(String text) {
        return new d_2(ByteString.copyFromUtf8(text));
    }

    public String ˆ() {
        return bytes.toStringUtf8();
    }

    public boolean ʿ() {
        return bytes.isValidUtf8();
    }
}

// Stands in for the abstract parser of the obfuscated protocol-buffer runtime; protobuf-java's
// CodedInputStream reads the stream.
package do_;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;

public abstract class c_2<T> implements n_2<T> {
    /** Parses a whole stream. A parse error is thrown as it is, though it is not declared. */
    public T ʼ(InputStream input) {
        try {
            CodedInputStream in = CodedInputStream.newInstance(input);
            T message = parsePartialFrom(new e_2(in), g_2.EMPTY);
            in.checkLastTagWas(0);
            return message;
        } catch (IOException e) {
            throw c_2.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

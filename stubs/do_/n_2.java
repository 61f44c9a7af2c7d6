// Stands in for the parser interface of the obfuscated protocol-buffer runtime.
package do_;

import java.io.IOException;

public interface n_2<T> {
    /** Reads one message from input, up to tag 0 or the end of the input. */
    T parsePartialFrom(e_2 input, g_2 extensionRegistry) throws IOException;
}

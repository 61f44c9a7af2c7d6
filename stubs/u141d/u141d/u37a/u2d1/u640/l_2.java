// Stands in for the parse exception of the obfuscated protocol-buffer runtime (the messages
// that extend j_2 throw it).
package u141d.u141d.u37a.u2d1.u640;

import java.io.IOException;

public class l_2 extends IOException {
    public l_2(String message) {
        super(message);
    }
}

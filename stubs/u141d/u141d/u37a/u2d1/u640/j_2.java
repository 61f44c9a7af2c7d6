// Stands in for the message base of the obfuscated protocol-buffer runtime. do_.f_2 sizes and
// writes nested messages through b() and a(f_2).
package u141d.u141d.u37a.u2d1.u640;

import do_.f_2;
import do_.h_2;

import java.io.IOException;

public abstract class j_2 {
    public j_2() {
    }

    public j_2(h_2 builder) {
    }

    /** Whether every required field is set. */
    public abstract boolean a();

    /** The size in bytes that a(f_2) writes. */
    public abstract int b();

    /** Writes the message's fields, without a tag or length of its own. */
    public abstract void a(f_2 output) throws IOException;
}

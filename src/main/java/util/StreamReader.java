/*
 * Turns a whole stream into one String; malformed UTF-8 sequences become replacement characters
 * rather than errors.
 */
package util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StreamReader {

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readString(InputStream input) throws IOException {
        return new String(FileUtils.readAll(input), StandardCharsets.UTF_8);
    }
}

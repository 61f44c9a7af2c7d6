package token;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stands in for the device-security service that issues guard and apdid tokens for a certify id:
 * each token is derived from its kind and the certify id (hex SHA-256). No id gives no token ("").
 */
public class TokenProvider {

    public static String getGuardToken(String certifyId) {
        return derive("guard", certifyId);
    }

    public static String getApdidToken(String certifyId) {
        return derive("apdid", certifyId);
    }

    static String derive(String kind, String certifyId) {
        if (certifyId == null || certifyId.isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder(kind).append('-');
            for (byte b : MessageDigest.getInstance("SHA-256").digest((kind + ":" + certifyId).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

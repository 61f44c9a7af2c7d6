/*
 * One static call signs the request from its own values and then sends those same values as
 * headers, so what is signed and what is sent always agree. It reports the outcome in a result
 * object and never throws to the caller.
 */
package util;

import android.util.Base64;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Puts a file into the OSS object store: an HTTP PUT of the bytes to endPoint/bucketName/fileName,
 * signed with the access key (HMAC-SHA1 over verb, type, date, security token and resource).
 * An endpoint without a scheme is reached over https.
 */
public class OssUploader {

    public static class UploadResult {
        public boolean success;
    }

    public static UploadResult upload(String endPoint, String accessKeyId, String accessKeySecret, String securityToken, String bucketName, String fileName, byte[] data) {
        UploadResult result = new UploadResult();
        HttpURLConnection connection = null;
        try {
            String base = endPoint.contains("://") ? endPoint : "https://" + endPoint;
            String resource = "/" + bucketName + "/" + fileName;
            String contentType = "application/octet-stream";
            // This is the HTTP date form in GMT. Locale.US keeps day and month names in English
            // whatever the device locale is, and the same string is both signed and sent.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());
            // With a token, its line ends in a newline so the resource follows on a line of its
            // own. Without a token, nothing is added to the signed text.
            String tokenHeader = StringUtil.isEmpty(securityToken) ? "" : "x-oss-security-token:" + securityToken + "\n";
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
            // The signed text is the verb, an empty line, the content type, the date, the optional
            // token line and then the resource path.
            byte[] signature = mac.doFinal(("PUT\n\n" + contentType + "\n" + date + "\n" + tokenHeader + resource).getBytes("UTF-8"));

            connection = (HttpURLConnection) new URL(base + resource).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // The exact body length is declared up front so the body streams without buffering.
            // Writing a different number of bytes fails, and the upload then ends as false.
            connection.setFixedLengthStreamingMode(data.length);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("Authorization", "OSS " + accessKeyId + ":" + Base64.encodeToString(signature, Base64.NO_WRAP));
            if (!tokenHeader.isEmpty()) {
                connection.setRequestProperty("x-oss-security-token", securityToken);
            }
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // Any 2xx status counts as success: 204 / 100 is 2, while 403 / 100 is 4.
            result.success = connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            result.success = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}

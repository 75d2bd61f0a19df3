/*
 * Sends a player name and score to a highscore service as query parameters of an HTTP request. One
 * shared instance is created lazily by getInstance. The result is true only when the server
 * answers HTTP 200. Any other status, or any exception, closes the connection if it was opened and
 * returns false.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HighscoreUploader {
    private static HighscoreUploader instance;
    private HttpConnection connection;

    private HighscoreUploader() {
        this.connection = null;
    }

    public static HighscoreUploader getInstance() {
        if (instance == null) {
            instance = new HighscoreUploader();
        }
        return instance;
    }

    public final boolean uploadScore(String playerName, int points) {
        try {
            // The name is percent-encoded and the integer score is appended as decimal digits.
            String path = new StringBuffer().append("http://highscores.example/jawa/uploadHighscoreQwerty.php?name=").append(encode(playerName)).append("&score=").append(points).toString();

            System.out.println(path);

            this.connection = (HttpConnection) Connector.open(path);

            int responseCode = this.connection.getResponseCode();

            // The connection is closed on both paths, and only HTTP_OK yields true.
            switch (responseCode) {
                case HttpConnection.HTTP_OK:
                    this.connection.close();
                    return true;
                default:
                    this.connection.close();
                    break;
            }
        } catch (Exception e) {
            // Closing may itself fail; that failure is printed and the method still returns false.
            try {
                if (this.connection != null) {
                    this.connection.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
        return false;
    }

    // Percent-encodes a query value so it cannot change the request's parameters.
    private static String encode(String text) throws UnsupportedEncodingException {
        // String.valueOf turns a null name into the text "null"; the bytes are UTF-8, so a
        // non-ASCII character becomes several escaped bytes.
        byte[] bytes = String.valueOf(text).getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative Java bytes into 0 to 255, so the shifts below index
            // the hex digits correctly.
            int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
                out.append((char) c);
            } else {
                // Writes the byte as a percent sign and two uppercase hex digits; for example, a
                // space (0x20) becomes %20.
                out.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 0xF));
            }
        }
        return out.toString();
    }
}

/*
 * Stand-in for the outside Decoder library (no registry serves it): only the member that the
 * project calls, handed on to java.util.Base64's MIME decoder.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}

package com.peldario.sdk.core.tools;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede) in ECB mode with PKCS5 padding, as the SDK's config assets are stored.
 */
public class Des3Util {

    public static byte[] des3DecodeECB(byte[] key, byte[] data) throws Exception {
        SecretKey deskey = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key));
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, deskey);
        return cipher.doFinal(data);
    }
}

package com.talvilia.sport.test;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/* The app's own AES ciphers for EncryFileUtil (AES/CBC/PKCS5Padding). The 128-bit key is the MD5
 * of the package name and the IV the MD5 of the key, so an encrypt/decrypt pair always matches. */
public class AesHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String SEED = "com.talvilia.sport";

    private static Cipher getCipher(int mode) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] key = md5.digest(SEED.getBytes(Charset.forName("UTF-8")));
        byte[] iv = MessageDigest.getInstance("MD5").digest(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static Cipher getEncryptCipher() throws Exception {
        return getCipher(Cipher.ENCRYPT_MODE);
    }

    public static Cipher getDecryptCipher() throws Exception {
        return getCipher(Cipher.DECRYPT_MODE);
    }
}

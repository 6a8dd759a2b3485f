/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the 16-byte digest as lowercase
 * hexadecimal text, with toHex doing the byte-to-character step.
 */
package com.talvilia.sport.ui.json.api;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TalviliaMd5 {
    /**
     * Returns 32 hex characters, or null when either exception is caught, because both are only
     * printed; a null text throws.
     */
    public static String encrypt(String text){
        String bytes=null;
        try {

            MessageDigest messageDigest=MessageDigest.getInstance("MD5");
            byte bytes1[]=messageDigest.digest(text.getBytes("utf-8"));
            //将字节数组转换为十六进制的字符串
            System.err.println(bytes1.toString());
            bytes=toHex(bytes1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;

    }
    /**
     * 将字节数组转换为十六进制字符串
     */
    public static String toHex(byte[] byteArray) {
        final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        final StringBuilder result = new StringBuilder(byteArray.length * 2);
        for (byte uint :byteArray){
                // The mask before the shift handles negative bytes: byte -1 gives 0xf0 >> 4 = 15,
                // so 'f', and then 'f' again from the low nibble.
                result.append(hexDigits[(uint & 0xf0) >>4]);
                result.append(hexDigits[uint & 0x0f]);
        }
        return result.toString();

    }
}

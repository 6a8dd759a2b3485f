/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex, with toHex
 * turning each byte into two characters.
 */
package com.talvilia.sport.ui.json;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密，系统自带32位,返回32位
 */
public class TalviliaMd5 {

    public static String encrypt(String strSrc) {
        MessageDigest md = null;
        String strDes = null;

        try {
            md = MessageDigest.getInstance("MD5");
            byte[] bt = strSrc.getBytes("utf-8");
            byte[] digest = md.digest(bt);
            System.err.println(digest.toString());
            //to HexString
            strDes = toHex(digest);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Stays null if MD5 or UTF-8 is unavailable, so callers get null rather than an exception;
        // otherwise the 16 digest bytes become 32 characters.
        return strDes;
    }


    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        String s = "0123456789abcdef";
        char[] hexs = s.toCharArray();
        for (int i = 0; i < buffer.length; i++) {
            byte b = buffer[i];
            // High nibble first, then low, each masked to 0..15 so negative bytes index correctly:
            // -1 (0xff) gives "ff", and 10 gives "0a", keeping the leading zero.
            sb.append(hexs[(b >> 4) & 0xf]);
            sb.append(hexs[b & 0xf]);
        }
        return sb.toString();
    }
}

/*
 * Encrypts a file by zipping it into a single entry and passing the zip bytes through a cipher
 * from AesHelper. Decryption reverses the chain: it decrypts first, then copies the first zip
 * entry out to the target file. Both directions copy in 1024-byte chunks.
 */
package com.talvilia.sport.test;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public class EncryFileUtil {

    /**
     * 加密文件
     * 参数 inputFile: 写入加密结果的文件.
     * 参数 outputFile: 需要加密的原文件.
     */
    public static void encryptFile(String inputFile, String outputFile) throws Exception {

        File in = new File(outputFile);
        OutputStream fi = new FileOutputStream(new File(inputFile));

        Cipher cipher = AesHelper.getEncryptCipher();

        OutputStream out = new CipherOutputStream(fi, cipher);
        ZipOutputStream zos = new ZipOutputStream(out);
        // The entry name is the source path string exactly as given, and it is the only entry
        // written.
        zos.putNextEntry(new ZipEntry(outputFile));

        in = new File(outputFile);
        InputStream fis = new FileInputStream(in);
        BufferedInputStream bfi = new BufferedInputStream(fis);

        BufferedOutputStream bfo = new BufferedOutputStream(zos);
        int i;
        byte[] buff = new byte[1024];
        try {
            while ((i = bfi.read(buff)) != -1) {
                bfo.write(buff, 0, i);
            }
            bfo.flush();
            // Closing the buffered stream also closes the zip stream and then the cipher stream,
            // which writes the zip trailer and the cipher's final block. Without this close the
            // encrypted file would be cut short.
            bfo.close();
        } finally {
            bfi.close();
            fis.close();
            fi.close();
        }

    }

    /**
     * 解密文件
     */
    public static void decryptFile(String inputFile, String outputFile) throws Exception {

        InputStream fi = new FileInputStream(new File(inputFile));

        Cipher cipher = AesHelper.getDecryptCipher();

        InputStream in = new CipherInputStream(fi, cipher);
        ZipInputStream zis = new ZipInputStream(in);
        // Only the first entry is read, which for files from encryptFile is the whole content.
        ZipEntry zp = zis.getNextEntry();

        // An archive with no entry returns here, before the output file is created.
        if (zp == null) {
            zis.close();
            return;
        }

        // 写入解密文件.

        OutputStream out = new FileOutputStream(new File(outputFile));
        BufferedInputStream bfi = new BufferedInputStream(zis);

        BufferedOutputStream bfo = new BufferedOutputStream(out);

        int i;
        byte[] buff = new byte[1024];
        try {
            // Reads through the zip stream stop at the end of the current entry.
            while ((i = bfi.read(buff)) != -1) {
                bfo.write(buff, 0, i);
            }
            bfo.flush();
            bfo.close();
        } finally {
            out.close();
            bfi.close();

            zis.close();
            in.close();
            fi.close();
        }

    }

}

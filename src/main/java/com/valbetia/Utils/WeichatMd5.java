/*
 * Computes an MD5 digest of a string and renders it as 32 lowercase hexadecimal characters.
 * MD5Encode chooses the charset and hashes, byteArrayToHexString walks the digest, and
 * byteToHexString turns each byte into two characters from hexDigits.
 */
package com.valbetia.Utils;

import java.security.MessageDigest;

public class WeichatMd5 {
    /**
     * Lookup table indexed by a nibble value, 0 through 15.
     */
    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};


    //生成MD5
    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name uses the platform default charset. An unknown charset
            // or a null origin is caught and rethrown as IllegalArgumentException.
            if (charsetname == null || "".equals(charsetname))
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            else
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes(charsetname)));
        } catch (Exception exception) {
            throw new IllegalArgumentException("MD5 encoding failed", exception);
        }
        return resultString;
    }

    private static String byteArrayToHexString(byte b[]) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            resultSb.append(byteToHexString(b[i]));
        return resultSb.toString();
    }

    //单个字节转为两位十六进制字符串
    private static String byteToHexString(byte b) {
        // Adds 256 to negative bytes to get 0 to 255, then splits the value into high and low
        // nibbles; for example byte -1 becomes 255, which gives "f" and "f".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }


}

/*
 * Computes MD5 digests and renders them as 32 lowercase hex characters, two per digest byte. The
 * String form encodes the text and defers to the byte-array form.
 */
package com.valbetia.Utils;

import java.security.MessageDigest;

public class MD5 {

    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * 返回字符串的32位MD5值
     */
    public static String hexdigest(String rawstr) {
        String md5str = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // where that charset differs. A null rawstr throws inside the try, and the method then
            // returns null.
            byte[] buffer = rawstr.getBytes();
            md5str = hexdigest(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5str;
    }

    /** The middle version's form (com.valbetia.utils.CommonUtil): hexdigest(String) on an instance. */
    public String getMD5ofStr(String rawstr) {
        return hexdigest(rawstr);
    }

    /**
     * 返回字节数组的32位MD5值
     */
    public static String hexdigest(byte[] bytes) {
        String md5str = null;
        try {

            /* 获得MD5摘要算法的 MessageDigest 对象 */
            MessageDigest mdInst = MessageDigest.getInstance("MD5");

            /* 使用指定的字节更新摘要 */
            mdInst.update(bytes);

            /* 完成摘要计算 */
            byte[] md = mdInst.digest();

            /* 把16个byte的数组转变成16进制的字符串 */
            char str[] = new char[16 * 2];
            int k = 0;
            // MD5 always yields 16 bytes. Each byte is sign-extended to int, but masking with 0xf
            // keeps one nibble. For example, -85 (0xAB) gives indexes 10 and 11, which write 'a'
            // and 'b'.
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            md5str = new String(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5str;
    }

}

/*
 * Turns a byte array into lowercase hex, two characters per byte with the high nibble first, so
 * the result is always twice the input length.
 */
package com.alibaba.sdk.android.feedback.xblink.i;

/**
 * [十六进制编码类]
 */
public class HexUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字节数组转小写十六进制字符串
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits of a negative byte: 0xAB (-85) shifts to
            // -6, masks to 10 and gives 'a', and the next line's 11 gives 'b'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}

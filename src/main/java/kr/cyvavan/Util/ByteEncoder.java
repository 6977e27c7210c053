/*
 * Turns each byte into two lowercase hex digits, high nibble first; an empty array gives an empty
 * string.
 */
package kr.cyvavan.Util;

// 바이트 배열을 URL 에 그대로 넣을 수 있는 16진수 문자열로 바꾼다.
public final class ByteEncoder {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String encode(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask clears the sign bits the shift copies from negative bytes: byte -91 (0xA5)
			// gives 'a' and then '5'.
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}

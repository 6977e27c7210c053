/*
 * Encrypts a string with Triple DES (ECB, PKCS5 padding) and returns the ciphertext as text
 * produced by ByteEncoder.encode. The key is rebuilt from secretKey on every call, so no cipher
 * state carries over between calls.
 */
package kr.cyvavan.Util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class DesCipher {
	String secretKey = "REPLACE_WITH_24_BYTE_KEY";
	public final String encrypt(String result) throws UnsupportedEncodingException, 
			InvalidKeyException, 
			NoSuchAlgorithmException, 
			InvalidKeySpecException, 
			BadPaddingException, 
			IllegalBlockSizeException, 
			NoSuchPaddingException
	{
		// Null or empty input returns an empty string without encrypting, so an empty result means
		// there was no input, not an encrypted empty string.
		if(result == null || result.equals("")) return "";
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// DESedeKeySpec uses the first 24 bytes of the array and throws InvalidKeyException if
		// there are fewer; getBytes here uses the platform default charset.
		DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, skf.generateSecret(spec));
		// The plaintext, unlike the key, is explicitly encoded as UTF-8.
		byte[] plainText = result.getBytes("UTF-8");
		byte[] encryptedText = cipher.doFinal(plainText);
		return ByteEncoder.encode(encryptedText);
	}
	
}

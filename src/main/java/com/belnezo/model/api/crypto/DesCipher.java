/*
 * Encrypts and decrypts strings with DES using a text key. encrypt turns UTF-8 text into cipher
 * bytes and then into URL-safe Base64, and decrypt runs the same steps in reverse. Both public
 * methods catch every failure and return an empty string. An empty result can therefore mean empty
 * input, a bad key or data that does not decrypt.
 */
package com.belnezo.model.api.crypto;

import android.util.Base64;

import com.belnezo.util.StringUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

	// 加密
	public static String encrypt(String d, String k) {

		if (StringUtils.isEmpty(d)) {
			return "";
		}

		try {
			byte[] i = d.getBytes("UTF-8");
			// URL_SAFE writes '-' and '_' in place of '+' and '/', and NO_WRAP keeps the output on
			// a single line. decrypt must decode with the same flags.
			return Base64.encodeToString(encryptBytes(i, k), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e1) {
			e1.printStackTrace();
			return "";
		}
	}

	/**
	 * The key is made with k.getBytes(), which uses the platform default charset. DESKeySpec reads
	 * only the first 8 bytes, so the key "abcdefgh12" acts as "abcdefgh". A key shorter than 8
	 * bytes throws InvalidKeyException.
	 */
	private static byte[] encryptBytes(byte[] br, String k)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// 创建一个密钥恩转换对象
		SecretKeyFactory keyFacotry_des = SecretKeyFactory
				.getInstance("DES");
		// 从原始密钥数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(k.getBytes());
		// 将DESKeySpec对象转换成SecretKey对象
		SecretKey key = keyFacotry_des.generateSecret(dks);
		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密钥初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, key);

		// Plain "DES" takes the provider's default mode and padding, so encryption and decryption
		// must run on the same provider to match.
		byte enc[] = cipher.doFinal(br);

		return enc;
	}

	// 解密
	public static String decrypt(String d, String k) {

		if (StringUtils.isEmpty(d)) {
			return "";
		}

		try {
			// Base64.decode throws IllegalArgumentException on malformed input, and the catch
			// below turns that into "".
			byte enc[] = Base64.decode(d, Base64.URL_SAFE | Base64.NO_WRAP);
			byte[] dr = decryptBytes(enc, k);
			return (new String(dr, "UTF-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
			return "";
		}
	}

	private static byte[] decryptBytes(byte[] br, String k)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// 创建一个密钥恩转换对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

		// This key must be built exactly as in encryptBytes, from the same string and the same
		// default charset, or doFinal fails or returns other bytes.
		DESKeySpec dks = new DESKeySpec(k.getBytes());

		// 将DESKeySpec对象转换成SecretKey对象
		SecretKey key = keyFactory.generateSecret(dks);

		Cipher cipher = Cipher.getInstance("DES");

		cipher.init(Cipher.DECRYPT_MODE, key);

		byte dc[] = cipher.doFinal(br);

		return dc;
	}
}

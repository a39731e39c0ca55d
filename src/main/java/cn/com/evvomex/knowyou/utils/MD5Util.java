/*
 * Hashes a string's UTF-8 bytes with the named MessageDigest algorithm, MD5 when none is given,
 * and returns lowercase hex with two digits per byte.
 */
package cn.com.evvomex.knowyou.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * 加密字符串
	 *
	 * @param strSrc 原文
	 * @param encName 算法名称，为空时用 MD5
	 * @return 十六进制摘要
	 */
	public static String Encrypt(String strSrc, String encName) {
		if (encName == null || encName.equals("")) {
			encName = "MD5";
		}
		try {
			MessageDigest md = MessageDigest.getInstance(encName);
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(strSrc.getBytes(StandardCharsets.UTF_8))) {
				// Masking turns a negative byte such as -1 into 255, which formats as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name surfaces as an unchecked exception.
			throw new IllegalArgumentException(e);
		}
	}
}

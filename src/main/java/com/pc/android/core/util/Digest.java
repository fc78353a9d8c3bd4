/*
 * Hashes the UTF-8 bytes of a text with the named MessageDigest algorithm and returns lowercase
 * hex, two digits per byte.
 */
package com.pc.android.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests (MD5, SHA1) of text.
 */
public class Digest {

	public static String hash(String algorithm, String text) {
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name is treated as the caller's error.
			throw new IllegalArgumentException(algorithm, e);
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 support is required of every Java platform, so this is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}

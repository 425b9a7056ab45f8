/*
 * Static helpers that compute the lowercase hex MD5 digest of a string and turn certificate text
 * into a Certificate through a CertificateFactory.
 */
package ru.vellanix.apps.khl.utils.crypto;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import ru.vellanix.apps.khl.utils.Utils;

public final class Crypto {

	private static final String TAG = Utils.tag(Crypto.class);

	private static final String MD5 = "MD5";

	/**
	 * Throws even when reached through reflection, so the class is never instantiated.
	 */
	private Crypto() {
		throw new AssertionError();
	}

	public static String getMd5Hash(@NonNull String input) {
		try {
			final MessageDigest digest = MessageDigest.getInstance(MD5);
			digest.update(input.getBytes());
			final byte[] messageDigest = digest.digest();
			final StringBuilder hexString = new StringBuilder();
			for (int i = 0, n = messageDigest.length; i < n; ++i) {
				// Masking with 0xFF stops sign extension, and the loop pads each byte to two
				// digits. Byte -1 gives 255, written "ff", and byte 5 gives "5", padded to "05".
				// The 16 digest bytes therefore always give 32 characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2) {
					h = "0" + h;
				}
				hexString.append(h);
			}
			return hexString.toString().toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "" + e.getMessage());
		}
		return null;
	}

	public static Certificate parseX509Certificate(@NonNull String certificate) throws CertificateException {
		return parseCertificate(CertificateFactory.getInstance("X.509"), certificate);
	}

	public static Certificate parseCertificate(@NonNull CertificateFactory certificateFactory, @NonNull String certificate) throws CertificateException {
		// The string is encoded with the platform default charset before the factory reads it.
		return certificateFactory.generateCertificate(new ByteArrayInputStream(certificate.getBytes()));
	}
}

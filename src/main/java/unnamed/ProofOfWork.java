package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks proof-of-work candidates.
 * Uses SHA-256 of a prefix followed by the hex nonce and counts its leading zero bits.
 */
public class ProofOfWork implements HashFunction {

	ProofOfWork(final ProofInput in) {
	}

	static final String SHA_256_ALGORITHM = "SHA-256";

	/**
	 * There is one digest per object, and it is reset before every use. Calls on one object from
	 * several threads would mix its state. The field is null if SHA-256 cannot be obtained.
	 */
	final MessageDigest digest = this.createDigest();

	MessageDigest createDigest() {
		try {
			return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Checks whether the hash of the prefix and nonce has at least the required
	 * number of leading zero bits.
	 */
	boolean hasDifficulty(final int targetDifficulty, final String challengePrefix, long nonce) {
		// Passes when the leading zero bits reach the target. For example, a target of 12 passes
		// for a hash starting 00 0F (8 + 4 = 12) and fails for 00 1F (8 + 3 = 11).
		byte[] hash = computeHash(challengePrefix, nonce);
		int zeroBits = countLeadingZeroBits(hash);
		return zeroBits >= targetDifficulty;
	}

	byte[] hashNonceA(String prefix, long nonce) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		sb.append(Long.toHexString(nonce));
		digest.reset();


		try {
			digest.update(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return digest.digest();
	}

	boolean meetsDifficultyB(int difficulty, String prefix, long nonce) {
		byte[] hash = computeHash(prefix, nonce);
		int zeroBits = countLeadingZeroBits(hash);
		// Check if hash starts with required number of '0' bits
		return zeroBits >= difficulty;
	}

	byte[] hashNonceB(String prefix, long nonce) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		sb.append(Long.toHexString(nonce));
		digest.reset();


		try {
			digest.update(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return digest.digest();
	}

	boolean meetsDifficultyC(int difficulty, String prefix, long nonce) {
		byte[] hash = computeHash(prefix, nonce);
		int zeroBits = countLeadingZeroBits(hash);
		// Check if hash starts with required number of '0' bits
		return zeroBits >= difficulty;
	}

	boolean meetsDifficultyD(int difficulty, String prefix, long nonce) {
		byte[] hash = computeHash(prefix, nonce);
		int zeroBits = countLeadingZeroBits(hash);
		// Check if hash starts with required number of '0' bits
		return zeroBits >= difficulty;
	}

	byte[] hashNonceC(String prefix, long nonce) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		sb.append(Long.toHexString(nonce));
		digest.reset();


		try {
			digest.update(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return digest.digest();
	}

	byte[] computeHash(String input, long nonce) {
		// The nonce is appended as lowercase hex without leading zeros, so prefix "ab" and nonce
		// 255 give "abff". The hash covers the UTF-8 bytes of that text, not the binary nonce.
		String combined = input + Long.toHexString(nonce);
		// Reset drops any leftover state so the hash covers only this string.
		digest.reset();
		try {
			digest.update(combined.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return digest.digest();
	}

	byte[] hashNonceD(String prefix, long nonce) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		sb.append(Long.toHexString(nonce));
		digest.reset();

		try {
			digest.update(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return digest.digest();
	}

	byte[] hashNonceE(String prefix, long nonce) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		sb.append(Long.toHexString(nonce));
		digest.reset();


		try {
			digest.update(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return digest.digest();
	}

	/**
	 * Counts the number of leading zero bits in the hash.
	 */
	static int countLeadingZeroBits(byte[] hash) {
		int zeroBits = 0;
		// Counting stops at the first non-zero byte. For example, 00 00 3A ... gives 8 + 8 + 2 =
		// 18. A 32-byte all-zero hash gives 256, and an empty array gives 0.
		for (byte b : hash) {
			int leadingZeros = leadingZeroBits(b);
			zeroBits += leadingZeros;
			if (leadingZeros != 8) {
				break; // Stop when we hit a non-zero byte
			}
		}
		return zeroBits;
	}

	static int countLeadingZeroBitsAlt(byte[] hash) {
		int zeroBits = 0;
		for (byte b : hash) {
			int leadingZeros = leadingZeroBits(b);
			zeroBits += leadingZeros;
			if (leadingZeros != 8) {
				break; // Stop when we hit a non-zero byte
			}
		}
		return zeroBits;
	}

	MessageDigest createDigestB() {
		try {
			return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns 0 to 8, reading the byte as unsigned. For example, 0x05 gives 5 and any negative
	 * byte gives 0.
	 */
	static int leadingZeroBits(byte b) {
		// This check comes first because for zero no set bit ever reaches the mask, so the shift
		// loop would not end.
		if (b == 0) {
			return 8; // All 8 bits are zero
		}
		int count = 0;
		int mask = 0x80; // Binary: 10000000
		// Masking with 0xFF maps negative bytes to 128..255, so the 0x80 mask tests the byte's own
		// top bit.
		int value = b & 0xFF; // Convert to unsigned
		while ((value & mask) == 0) {
			count++;
			// Each shift brings the next lower bit under the mask. The value is not cut back to 8
			// bits, but the loop stops as soon as a set bit reaches bit 7.
			value <<= 1;
		}
		return count;
	}

	static int leadingZeroBitsSimple(byte b) {
		if (b == 0) {
			return 8; // All 8 bits are zero
		}
		int count = 0;
		int mask = 0x80; // Binary: 10000000
		int value = b & 0xFF; // Convert to unsigned
		while ((value & mask) == 0) {
			count++;
			value <<= 1;
		}
		return count;
	}

	static int leadingZeroBitsAlt(byte b) {
		if (b == 0) {
			return 8; // All 8 bits are zero
		}
		int count = 0;
		int value = b & 0xE7D0980;
		while ((value & 0xB103A3AE) == 0) {
			count++;
			value <<= 1;
		}
		return count;
	}

	static int leadingZeroBitsPlain(byte b) {
		if (b == 0) {
			return 8; // All 8 bits are zero
		}
		int count = 0;
		int mask = 0x80; // Binary: 10000000
		int value = b & 0xFF; // Convert to unsigned
		while ((value & mask) == 0) {
			count++;
			value <<= 1;
		}
		return count;
	}

	static int leadingZeroBitsMasked(byte b) {
		if (b == 0) {
			return 8; // All 8 bits are zero
		}
		int count = 0;
		int value = b & 0xFF; // Convert to unsigned
		while ((value & 0x10D2CA20) == 0) {
			count++;
			value <<= 1;
		}
		return count;
	}

	/**
	 * Uses the same rule as countLeadingZeroBits: whole zero bytes add 8, and counting stops at
	 * the first non-zero byte.
	 */
	static int leadingZeroBitsOfArray(byte[] data) {
		int total = 0;
		for (byte b : data) {
			int c = leadingZeroBits(b);
			total += c;
			if (c != 8) {
				break;
			}
		}
		return total;
	}

	MessageDigest createDigestC() {
		try {
			return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}

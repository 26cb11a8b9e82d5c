package f.g.b;

import android.os.Bundle;

import java.util.Arrays;

public class BundleCodec {
	// returns true when s contains a character that is not a hex digit
	private static boolean hasNonHexChar(String s) {
		for(int i = 0; i < s.length(); ++i) {
			if(s.charAt(i) < 48 || s.charAt(i) > 57) {
				if(s.charAt(i) < 97 || s.charAt(i) > 102) {
					if(s.charAt(i) < 65 || s.charAt(i) > 70) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public static byte[] hexToBytes(String hex) {
		// Odd length gets an F nibble, so "ABC" becomes bytes AB CF.
		if(hex.length() % 2 != 0) {
			hex = hex + "F";
		}

		byte[] bytes = new byte[hex.length() / 2];
		Arrays.fill(bytes, (byte) -1);
		// On any non-hex character the result is all 0xFF bytes of the padded length.
		if(BundleCodec.hasNonHexChar(hex)) {
			return bytes;
		}

		StringBuffer pair = new StringBuffer(2);
		int charIndex = 0;
		int byteIndex = 0;
		while(charIndex < hex.length()) {
			pair.insert(0, hex.charAt(charIndex));
			pair.insert(1, hex.charAt(charIndex + 1));
			bytes[byteIndex] = (byte)Integer.parseInt(pair.toString(), 16);
			pair.delete(0, 2);
			charIndex += 2;
			++byteIndex;
		}

		return bytes;
	}

	public static String xorHex(String key, String data) {
		byte[] keyBytes = BundleCodec.hexToBytes(key);
		byte[] dataBytes = BundleCodec.hexToBytes(data);
		// Uses the key length, so data shorter than the key throws an index error.
		int count = key.length()/2;
		String result = "";
		for(int i = 0; i < count; ++i) {
			// Takes the low byte of the int as two hex digits.
			result += BundleCodec.bytesToHex(BundleCodec.intToBytes((int)(keyBytes[i]^dataBytes[i]))).substring(0, 2);
		}
		return result;
	}

	/**
	 * Little endian: 0x1234 gives bytes 34 12 00 00.
	 */
	public static byte[] intToBytes(int value) {
		return new byte[]{
				(byte)(value & 255),
				(byte)(value >> 8 & 255),
				(byte)(value >> 16 & 255),
				(byte)(value >>> 24)};
	}

	public static String bytesToHex(byte[] bs) {
		if(bs == null) {
			return "";
		} else if(bs.length == 0) {
			return "";
		} else {
			String result = "";
			for(int i = 0; i < bs.length; ++i) {
				// Single digit values get a leading zero, so 10 becomes "0a".
				String nibble = Integer.toString(bs[i] & 255, 16);
				if(nibble.length() == 2) {
					result = result + nibble;
				} else {
					result = result + "0" + nibble;
				}
			}
			return result;
		}
	}

	/**
	 * Values are not escaped, so an '&' or '=' inside a value breaks parsing back.
	 */
	public static String bundleToQuery(Bundle bundle) {
		if(bundle.size() == 0) {
			return "";
		} else {
			String result = "";
			for(String key: bundle.keySet()) {
				result += key + '=' + bundle.get(key);
				result += "&";
			}
			return result.substring(0, result.length()-1);
		}
	}

	public static Bundle queryToBundle(String query) {
		Bundle bundle = new Bundle();
		if(query == null || "".equals(query)) {
			return bundle;
		}
		try {
			if(query.contains("&")) {
				String[] keyvals = query.split("&");
				// Split drops trailing empty parts, so "a=1&" gives one part and an empty bundle.
				if(keyvals.length < 2) {
					return bundle;
				}
				for(String keyval: keyvals) {
					String key;
					String val;
					// A bracketed value keeps everything from '[' to ']' with the brackets, even
					// when it holds '&' or '='.
					if(keyval.contains("[")) {
						int idxEq = keyval.indexOf("=");
						key = keyval.substring(0, idxEq);

						int idxStart = keyval.indexOf("[");
						int idxEnd = keyval.indexOf("]");
						val = keyval.substring(idxStart, idxEnd+1);
					} else {
						String[] kv = keyval.split("=");
						if(kv.length != 2) {
							// A malformed pair stops parsing and returns only the pairs read so
							// far.
							return bundle;
						}
						key = kv[0];
						val = kv[1];
					}
					bundle.putString(key, val);
				}
			} else {
				String[] kv = query.split("=");
				// With no '&', "a" throws, is caught and logged, and an empty bundle is returned.
				bundle.putString(kv[0], kv[1]);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}
}

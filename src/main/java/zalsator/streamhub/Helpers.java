package zalsator.streamhub;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Helpers {
	
	// Util method to generate a  base64 string from string.
	public static String generateBase64String(String str) throws UnsupportedEncodingException {
		  // NO_WRAP keeps the output on one line with no trailing newline, e.g. "hi" becomes
		  // "aGk=".
		  return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
	}
}

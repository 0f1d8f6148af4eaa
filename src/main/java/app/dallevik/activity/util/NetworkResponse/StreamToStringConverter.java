/*
 * Decodes a byte array into a String with the platform default charset, copying 8192 chars at a
 * time into a StringBuilder. An IOException is passed to the caller. An OutOfMemoryError is logged
 * to analytics and the method returns an empty string instead of partial text.
 */
package app.dallevik.activity.util.NetworkResponse;

import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamToStringConverter {

	public static String convert( byte[] bytes ) throws IllegalStateException, IOException {
		StringBuilder s = new StringBuilder();
		InputStream is = new ByteArrayInputStream(bytes);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
		int size = 8192;
		char[] buffer = new char[size];
		try {
			int read;
			while ((read = bufferedReader.read(buffer, 0, size)) != -1) {
				s.append(buffer, 0, read);
			}
		} catch (OutOfMemoryError ex) {
			FirebaseAnalyticsUtils.registroError("StreamToStringConverter", ex.toString());
			return "";
		}

		return s.toString();
	}
}

/*
 * Two static loaders that return a Bitmap or null: one reads a file on the device, the other
 * fetches an address over HTTP.
 */
package zsz.com.commonlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures from a file or from the network.
 */
public class ShareTools {

	/**
	 * The picture in that file, or null when the file is missing or is not a picture.
	 */
	public static Bitmap getDiskBitmap(String path) {
		// A missing path or a folder returns null without calling the decoder.
		if (!new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The picture at that address, or null when it cannot be had.
	 */
	public static Bitmap getURLBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Only status 200 is decoded; any other status returns null, and the finally still
				// disconnects.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			// A malformed address or a network error lands here and becomes null after the stack
			// trace is printed.
			e.printStackTrace();
			return null;
		}
	}
}

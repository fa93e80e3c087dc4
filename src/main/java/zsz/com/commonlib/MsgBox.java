/*
 * Static helpers for dialogs and text: the showAlert overloads return a builder with title,
 * message and icon set, which the caller completes with buttons and shows, and readFile turns a
 * stream into a string.
 */
package zsz.com.commonlib;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Message dialogs and the reading of text files for them.
 */
public class MsgBox {

	/**
	 * A dialog builder with the title, message and icon; the caller adds its buttons.
	 */
	public static AlertDialog.Builder showAlert(int titleId, String msg, int iconId,
			Context context) {
		return new AlertDialog.Builder(context).setTitle(titleId).setMessage(msg)
				.setIcon(iconId);
	}

	/**
	 * As above, with the second drawable shown under the message.
	 */
	public static AlertDialog.Builder showAlert(int titleId, String msg, int iconId,
			int iconId2, Context context) {
		// The second overload builds on the first and puts the extra picture in the dialog's view
		// area below the message.
		ImageView image = new ImageView(context);
		image.setImageResource(iconId2);
		return showAlert(titleId, msg, iconId, context).setView(image);
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readFile(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Copies in 4096-byte chunks until read returns -1; a 10000-byte stream takes reads of
			// 4096, 4096 and 1808 bytes.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Closed in finally, even when a read throws, so the caller never closes the stream
			// itself.
			in.close();
		}
		// The bytes are decoded only once all have arrived, so a multi-byte UTF-8 character split
		// across two chunks still decodes whole.
		return out.toString("UTF-8");
	}
}

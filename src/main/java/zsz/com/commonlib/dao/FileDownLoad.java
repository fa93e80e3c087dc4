/*
 * Fetches one address into a File. The static save does an HTTP GET into a ".part" file and
 * renames it once the whole body has arrived. The instance method downLoad runs save on a worker
 * thread behind a dialog that cannot be cancelled, then posts the dismiss and the listener to the
 * main looper. DownLoadManager calls save directly for its files.
 */
package zsz.com.commonlib.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file in the background. BASEURL serves the picture books, the app files and the
 * version file; PLAYURL serves the single-file stories. Both can be pointed at another server.
 */
public class FileDownLoad {

	/**
	 * Public and not final, so other code can reassign both addresses at run time.
	 */
	public static String BASEURL = "http://www.kidsapps.example";
	public static String PLAYURL = "http://www.kidsapps.example";

	public interface OnDownFinishListerner {
		void onDownFinish();
	}

	private Context mContext;
	private OnDownFinishListerner mDownFinishListerner;

	public FileDownLoad(Context context) {
		mContext = context;
	}

	/**
	 * Read when the download ends, so it may be set after downLoad is called.
	 */
	public void setDownFinishListerner(OnDownFinishListerner listerner) {
		mDownFinishListerner = listerner;
	}

	/**
	 * Saves the item's downUrl to downPath/downFileName behind a progress dialog. The listener is
	 * told on the main thread when it ends, also when it failed.
	 */
	public void downLoad(final DownFileItem item) {
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setTitle(item.getDownTitle());
		dialog.setMessage(item.getDownMsg());
		dialog.setCancelable(false);
		dialog.show();
		// Bound to the main looper so the dialog is dismissed and the listener runs on the UI
		// thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				save(item.getDownUrl(), new File(item.getDownPath(), item.getDownFileName()));
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (mDownFinishListerner != null) {
							mDownFinishListerner.onDownFinish();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Saves the file at url, creating its folder. The file appears only once all of it has come,
	 * so a failed download leaves no file. Returns whether it was saved.
	 */
	public static boolean save(String url, File file) {
		// For a target named story.mp3 the body is written to story.mp3.part in the same folder.
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any status but 200 returns false before anything is written, and the finally
				// still disconnects.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				// Creates the folder tree so the stream can be opened; if the folder cannot be
				// made, FileOutputStream throws and the catch below cleans up.
				file.getParentFile().mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					// The output is closed before the input, and both are closed even when a read
					// or write throws.
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			// Reached only after the whole body was written and the streams were closed, so the
			// final name never holds part of a file.
			return part.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			// Removes any partial ".part" file so the next attempt starts from nothing.
			part.delete();
			return false;
		}
	}
}

/*
 * Downloads every file of a DownFiles set, one after another, on a background thread behind a
 * horizontal progress dialog that cannot be cancelled. The weights of the files are totalled into
 * the bar's maximum. Each file is saved with FileDownLoad.save, and its weight is then posted to
 * the main looper as progress. A last post closes the dialog and calls the finish listener.
 */
package zsz.com.commonlib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import zsz.com.commonlib.dao.DownFileItem;
import zsz.com.commonlib.dao.DownFiles;
import zsz.com.commonlib.dao.FileDownLoad;

/**
 * Downloads all files of a story, one after another, into
 * {external storage}/download/{item's downPath}/{downFileName}.
 */
public class DownLoadManager {

	public interface DownFinishListerner {
		void onDownFinishListerner();
	}

	private Context mContext;
	private DownFinishListerner mDownFinishListerner;

	public DownLoadManager(Context context) {
		mContext = context;
	}

	/**
	 * Read when the download ends, so it may be set after startDownLoad is called.
	 */
	public void setDownFinishListerner(DownFinishListerner listerner) {
		mDownFinishListerner = listerner;
	}

	/**
	 * The progress bar advances by each item's weight. A file that cannot be had is passed over;
	 * the listener is told on the main thread when all have been tried.
	 */
	public void startDownLoad(final DownFiles downFiles) {
		final String root = Environment.getExternalStorageDirectory() + "/download/";
		// The bar's maximum is the sum of the weights: files weighing 30 and 70 give 100, and the
		// bar moves from 0 to 30 and then to 100.
		int total = 0;
		for (DownFileItem item : downFiles.getList()) {
			total += item.getDownWeight();
		}
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setTitle(downFiles.getDownTitle());
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(total);
		dialog.setCancelable(false);
		dialog.show();
		// Bound to the main looper so that dialog updates and the listener run on the UI thread
		// while the loop runs on the worker.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				for (final DownFileItem item : downFiles.getList()) {
					// The result of save is not checked, so a file that fails still adds its
					// weight and the bar always reaches its maximum.
					FileDownLoad.save(item.getDownUrl(), new File(root + item.getDownPath(),
							item.getDownFileName()));
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.incrementProgressBy(item.getDownWeight());
						}
					});
				}
				// Posted after all the increments, and the looper runs posts in order, so the
				// dialog is full before it closes.
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (mDownFinishListerner != null) {
							mDownFinishListerner.onDownFinishListerner();
						}
					}
				});
			}
		}.start();
	}
}

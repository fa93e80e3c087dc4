/*
 * Checks for a newer version of an installed app. The caller sets the package name and the address
 * of the version file, then calls checkUpdateInfo. That method does nothing when offline;
 * otherwise a worker thread reads the installed versionCode and the file's version and url. Only
 * when the file's number is greater is a dialog posted to the main thread, and its confirm button
 * opens the APK address with ACTION_VIEW. The Context is used to show that dialog.
 */
package zsz.com.commonlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Compares the installed version with the version file on the server and offers the newer APK.
 * The version file: {@code <update><version>2</version><url>http://…/app.apk</url></update>}
 */
public class UpdateManager {

	private Context mContext;
	/**
	 * Package whose installed versionCode is compared; it must be set before checkUpdateInfo.
	 */
	private String mPackageName;
	/**
	 * Address of the version file, read by readVersionXml.
	 */
	private String mVersionXml;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public void setVersionXml(String versionXml) {
		mVersionXml = versionXml;
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean CheckNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, hence the null check before isConnected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Reads the version file in the background; only a newer version brings the dialog. No
	 * network or an unreadable file shows nothing.
	 */
	public void checkUpdateInfo() {
		if (!CheckNetWork(mContext)) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					// getPackageInfo throws when the package is not installed, and the catch below
					// then ends the check quietly.
					int installed = mContext.getPackageManager().getPackageInfo(mPackageName,
							0).versionCode;
					String[] update = readVersionXml();
					// A file version of 5 against an installed 4 shows the dialog, and 4 or lower
					// shows nothing; a missing or non-numeric version throws into the catch, so no
					// dialog.
					if (Integer.parseInt(update[0].trim()) > installed) {
						final String apkUrl = update[1].trim();
						handler.post(new Runnable() {
							@Override
							public void run() {
								showNoticeDialog(apkUrl);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Returns the version and the APK's address named in the version file.
	 */
	private String[] readVersionXml() throws Exception {
		// Index 0 holds the version text and index 1 the APK address; either stays null when its
		// tag is absent.
		String[] update = new String[2];
		HttpURLConnection conn = (HttpURLConnection) new URL(mVersionXml).openConnection();
		try {
			InputStream in = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Walks every parse event up to the end of the document and acts only on start tags.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				// Tags are matched by name wherever they are nested; a tag that appears twice
				// leaves the later value.
				if ("version".equals(parser.getName())) {
					// nextText reads the element's text and moves the parser to its end tag.
					update[0] = parser.nextText();
				} else if ("url".equals(parser.getName())) {
					update[1] = parser.nextText();
				}
			}
			in.close();
		} finally {
			conn.disconnect();
		}
		return update;
	}

	private void showNoticeDialog(final String apkUrl) {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新")
				.setMessage("有新版本的软件，要下载吗？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the APK address with ACTION_VIEW, and the system chooses which app
						// handles it.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				}).setNegativeButton("以后再说", null).show();
	}
}

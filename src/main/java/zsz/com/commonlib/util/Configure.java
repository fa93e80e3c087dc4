/*
 * Static values shared across the app: init records the screen width in pixels, and countPages
 * stays 0 until other code assigns it; MenuActivity builds that many pages.
 */
package zsz.com.commonlib.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size and page count of the home screen.
 */
public class Configure {

	public static int screenWidth = 0;
	public static int countPages = 0;

	public static void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}
}

/*
 * Drives the "more apps" screen through its UI and checks the app catalogue directly. The first
 * test taps btnMore on the home screen and builds the AppListActivity that was started. It then
 * checks that the list leaves this app out, that a row's two actions start ACTION_VIEW intents for
 * a product page and for an APK under the test server, and that back finishes the screen. The
 * second test checks AppItemDAO's counts, ordering and lookups without any UI.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import zsz.com.commonlib.AppListActivity;
import zsz.com.commonlib.dao.AppItem;
import zsz.com.commonlib.dao.AppItemDAO;

public class AppListActivityTest extends AppTestBase {

	@Test
	public void listsTheOtherAppsToBrowseOrDownload() {
		MainActivity main = home();
		tap(main.findViewById(R.id.btnMore));
		AppListActivity apps = next(main, AppListActivity.class);
		ListView list = apps.findViewById(R.id.appList);
		// 20 rows, because the catalogue holds 21 entries and this app's own entry is dropped, as
		// catalogueRules checks.
		assertEquals(20, list.getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			assertTrue(!"幼儿睡前故事".equals(((AppItem) list.getAdapter().getItem(i)).getAppTitle()));
		}
		// getView with a null convertView inflates a fresh row, so its children can be clicked
		// without laying out the ListView.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("幼儿启蒙算术", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

		tap(row.findViewById(R.id.txtBrowse));
		Intent intent = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.kidsapps.example/product/enlighten.html", intent.getDataString());
		tap(row.findViewById(R.id.txtDown));
		// The APK address is built on base, which AppTestBase put into FileDownLoad.BASEURL, so
		// this shows the link is derived from that field.
		assertEquals(base + "/find/apk/Enlighten.apk", shadowOf(apps).getNextStartedActivity().getDataString());

		View back = apps.findViewById(R.id.btnBack);
		// The back button's label is the second child of the button's parent layout, not text on
		// the button itself.
		assertEquals("返回", ((TextView) ((ViewGroup) back.getParent()).getChildAt(1)).getText().toString());
		tap(back);
		assertTrue(apps.isFinishing());
	}

	@Test
	public void catalogueRules() {
		AppItemDAO dao = new AppItemDAO();
		AppItem self = new AppItem();
		self.setAppTitle("幼儿睡前故事");
		assertEquals(21, dao.size());
		assertEquals(20, dao.getOtherItems(self).size());
		List<AppItem> others = dao.getOtherItems(self, 0);
		assertEquals(20, others.size());
		assertEquals("三字经视频版", others.get(0).getAppTitle());
		// Row 0 on screen is the item at index 14 here, so the screen does not list items in the
		// order getOtherItems(self, 0) returns them.
		assertEquals("幼儿启蒙算术", others.get(14).getAppTitle());
		// self has only its title set, so position finds the entry by that title alone.
		assertEquals(9, dao.position(self));
		AppItem unknown = new AppItem();
		unknown.setAppTitle("?");
		// An unknown title removes nothing, so all 21 come back and position reports -1.
		assertEquals(21, dao.getOtherItems(unknown).size());
		assertEquals(-1, dao.position(unknown));
	}
}

/*
 * Checks the home screen: a ScrollLayout of three pages of story-card grids, with a page label
 * that follows flings and the home button. A card click starts AudioActivity or VideoPlayActivity
 * with the story as a serialized BaseItem extra, unless there is no network, when an alert is
 * shown and nothing starts. The tests also cover the help text from an asset, exit confirmation,
 * the options menu, and a log entry during start. grid is shared with the other tests to reach a
 * page's card grid.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import zsz.com.commonlib.model.BaseItem;
import zsz.com.commonlib.util.ScrollLayout;

public class MainActivityTest extends AppTestBase {

	static GridView grid(MainActivity main, int page) {
		ScrollLayout pages = main.findViewById(R.id.scrollLayouts);
		// Each page is a ViewGroup whose first child is its GridView; page counts from 0.
		return (GridView) ((ViewGroup) pages.getChildAt(page)).getChildAt(0);
	}

	@Test
	public void homeScreenShowsTheStoriesInPages() {
		MainActivity main = home();
		ScrollLayout pages = main.findViewById(R.id.scrollLayouts);
		assertEquals(3, pages.getChildCount());
		// The second page holds 8 cards and the third 7; the other tests click by these positions.
		assertEquals(8, grid(main, 1).getAdapter().getCount());
		assertEquals(7, grid(main, 2).getAdapter().getCount());
		View card = grid(main, 0).getChildAt(0);
		assertEquals("自相矛盾", ((TextView) card.findViewById(R.id.tvCardTitle)).getText().toString());
		// The wait spinner is already gone after the 200 ms that home runs, so loading finished
		// within that time.
		assertEquals(View.GONE, main.findViewById(R.id.progressBarWait).getVisibility());
		TextView page = main.findViewById(R.id.tv_page);
		assertEquals("1", page.getText().toString());

		fling(pages, 400, 50);
		assertEquals("2", page.getText().toString());
		tap(main.findViewById(R.id.btnHome));
		assertEquals("1", page.getText().toString());
		// The home button also scrolls the layout back to x 0, not only the label.
		assertEquals(0, pages.getScrollX());
		fling(pages, 50, 400);
		// A rightward fling on the first page stays on page 1, so the home screen does not wrap.
		assertEquals("1", page.getText().toString());

		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void cardsOpenTheirPlayers() {
		MainActivity main = home();
		// page 3, first card: 三个和尚 (id 100)
		grid(main, 2).performItemClick(null, 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());
		// The story travels under the key com.qualeza.baseitem; id 100 shows the clicked card's
		// own item was sent.
		assertEquals(100, ((BaseItem) intent.getSerializableExtra("com.qualeza.baseitem")).getId());

		grid(main, 0).performItemClick(null, 0, 0);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
		// The default here is true, so false proves the activity put isdown=false into the intent,
		// as nothing is on disk in this test.
		assertFalse(intent.getBooleanExtra("isdown", true));

		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		grid(main, 0).performItemClick(null, 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("请检查上网是否正常？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void helpShowsTheHelpText() throws Exception {
		MainActivity main = home();
		tap(main.findViewById(R.id.tvHelp));
		String text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The dialog shows the gamerule asset unchanged, read with the same MsgBox.readFile
		// helper.
		assertEquals(zsz.com.commonlib.MsgBox.readFile(main.getAssets().open("gamerule")), text);
		assertTrue(text.contains("下载"));
	}

	@Test
	public void exitAsksFirst() {
		MainActivity main = home();
		tap(main.findViewById(R.id.btnExit));
		// The negative button cancels exit; btnExit and tvExit both lead to the same confirmation,
		// whose positive button finishes the activity.
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(main.isFinishing());
		tap(main.findViewById(R.id.tvExit));
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(main.isFinishing());
	}

	@Test
	public void usageStatisticsSdkIsSetUpOnStart() {
		home();
		// Only checks that something was logged under the UMConfigure tag while the home screen
		// started.
		assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
	}
}

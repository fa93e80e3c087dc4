/*
 * Exercises the picture-book player for one story through its UI. Helpers put each page's picture
 * and clip either on disk or on the test server. open starts the story from the home screen and
 * answers the mode dialog, where the positive button picks auto play and the negative one manual.
 * page reads the current page back from the width of the background bitmap, and passTime moves the
 * fake clock so the 30 s clips end. The tests cover auto play from disk and from the network, no
 * network, flings in manual mode, and destroying the activity during play.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.qualeza.audiobook.dao.AudioDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/** 龟兔赛跑 (id 200): 7 pages, each a picture as wide as its page number and a 30 s clip. */
public class AudioActivityTest extends AppTestBase {

	private static final int PAGES = 7;

	private void onDisk() throws Exception {
		for (int i = 1; i <= PAGES; i++) {
			write(new File(downDir, "rabbit/s_0" + i + ".png"), png(i));
			// Each clip is a one-byte file; what matters to the player is its registration with a
			// 30000 ms duration.
			media(write(new File(downDir, "rabbit/c_0" + i + ".mp3"), new byte[] { 1 }).getPath(), 30000);
		}
	}

	private void onServer() {
		for (int i = 1; i <= PAGES; i++) {
			served.put("/find/music/rabbit/s_0" + i + ".png", png(i));
			// Clips are registered by URL but never put into served, so only the pictures are
			// fetched over HTTP.
			media(base + "/find/music/rabbit/c_0" + i + ".mp3", 30000);
		}
	}

	/** Opens the story from its card and picks a mode in the first dialog. */
	private AudioActivity open(int mode) {
		MainActivity main = home();
		// Position 1 of the third page is this story; a null view is enough for performItemClick
		// to call the grid's item listener.
		MainActivityTest.grid(main, 2).performItemClick(null, 1, 1);
		AudioActivity audio = next(main, AudioActivity.class);
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(mode));
		return audio;
	}

	private static int page(AudioActivity audio) {
		BitmapDrawable background = (BitmapDrawable) audio.findViewById(R.id.linearLayoutMain).getBackground();
		// Picture i is i pixels wide, so subtracting one gives the 0-based page: a width of 3
		// means page 2.
		return background.getBitmap().getWidth() - 1;
	}

	private static String text(AudioActivity audio) {
		return ((TextView) audio.findViewById(R.id.tvContent)).getText().toString();
	}

	private static void passTime(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void autoPlayFromDownloadedFiles() throws Exception {
		onDisk();
		AudioActivity audio = open(DialogInterface.BUTTON_POSITIVE);
		assertTrue(((LinearLayout) audio.findViewById(R.id.linearAd)).getChildAt(0) instanceof AdView);
		assertEquals(0, page(audio));
		assertEquals("", text(audio));
		// One clip lasts 30 s, so 31 s is past its end and the player has turned to the second
		// page.
		passTime(31);
		assertEquals(1, page(audio));
		passTime(25);
		// At 56 s on page 1 the text shows entry 0 of the list, so the first page carries no text,
		// which fits RulesTest finding one text line fewer than pages.
		assertEquals(new AudioDAO(audio.mBaseItem).getTextList().get(0), text(audio));
		// With 30 s for each remaining page the story runs to its end, stopping on the last page
		// (index 6) and asking what to do next.
		passTime(30 * (PAGES - 1));
		assertEquals(PAGES - 1, page(audio));
		assertEquals(audio.getString(R.string.select_op),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void autoPlayFromTheServer() {
		onServer();
		AudioActivity audio = open(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, page(audio));
		passTime(31);
		assertEquals(1, page(audio));
		// The second page's picture was requested from the server, so missing pictures are fetched
		// over the network.
		assertTrue(requested.contains("/find/music/rabbit/s_02.png"));
	}

	@Test
	public void noNetworkAndNotOnDiskPlaysNothing() {
		onServer();
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection: it shows the alert, sets no
		// background and sends no request to the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		AudioActivity audio = open(DialogInterface.BUTTON_POSITIVE);
		assertEquals("请检查上网是否正常？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(audio.findViewById(R.id.linearLayoutMain).getBackground());
		assertTrue(requested.isEmpty());
	}

	@Test
	public void manualModeFlingsBetweenPages() throws Exception {
		onDisk();
		AudioActivity audio = open(DialogInterface.BUTTON_NEGATIVE);
		// In manual mode the auto button is enabled and the manual one disabled, so only the
		// button for the other mode can be pressed.
		assertTrue(audio.findViewById(R.id.btnAuto).isEnabled());
		assertFalse(audio.findViewById(R.id.btnManual).isEnabled());
		passTime(31);
		// In manual mode the end of a clip does not turn the page.
		assertEquals(0, page(audio));
		fling(audio.getWindow().getDecorView(), 400, 50);
		assertEquals(1, page(audio));
		fling(audio.getWindow().getDecorView(), 50, 400);
		assertEquals(0, page(audio));
		// Flinging back from the first page wraps round to the last page, index 6.
		fling(audio.getWindow().getDecorView(), 50, 400);
		assertEquals(PAGES - 1, page(audio));

		tap(audio.findViewById(R.id.btnAuto));
		assertFalse(audio.findViewById(R.id.btnAuto).isEnabled());

		// The last clip ends; auto play picked after that stays on the last page.
		passTime(31);
		tap(audio.findViewById(R.id.btnManual));
		tap(audio.findViewById(R.id.btnAuto));
		assertEquals(PAGES - 1, page(audio));
	}

	@Test
	public void destroyedDuringAutoPlayStopsPolling() throws Exception {
		onDisk();
		MainActivity main = home();
		MainActivityTest.grid(main, 2).performItemClick(null, 1, 1);
		ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// pause, stop and destroy run in lifecycle order; the page staying at 0 after 31 s shows
		// nothing auto play posted still turns pages.
		controller.pause().stop().destroy();
		passTime(31);
		assertEquals(0, page(controller.get()));
	}
}

/*
 * Tests the single-video player opened from a home screen card. open clicks a card by page and
 * position and builds VideoPlayActivity from the started intent, keeping the controller to pause
 * and resume it. The tests check that a complete file plays from disk and a short one streams from
 * the server, that the waiting label hides once prepared, that the position survives pause and
 * resume, that completion brings the select_op dialog, and that story 900 gets its own ad
 * placement.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import zsz.com.commonlib.VideoPlayView;

/** 拔苗助长 (id 600, bmzz.pgd, 5392400 bytes), the last card of the first page. */
public class VideoPlayActivityTest extends AppTestBase {

	private ActivityController<VideoPlayActivity> open(int page, int position) {
		MainActivity main = home();
		MainActivityTest.grid(main, page).performItemClick(null, position, position);
		ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		idle();
		return controller;
	}

	@Test
	public void playsTheDownloadedFileThenOffersRestart() throws Exception {
		String path = story("bmzz.pgd", 5392400).getPath();
		// Page 0, position 7 is the story 拔苗助长.
		ActivityController<VideoPlayActivity> controller = open(0, 7);
		VideoPlayActivity player = controller.get();
		VideoPlayView view = player.findViewById(R.id.videoPlayView1);
		ShadowVideoView video = shadowOf(view);
		assertEquals(path, video.getVideoPath());
		// START shows start was called on the view right after the path was set.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		View waiting = player.findViewById(R.id.tvWaiting);
		assertEquals(View.VISIBLE, waiting.getVisibility());
		// The shadow view never prepares by itself, so the prepared listener is fired by hand.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, waiting.getVisibility());

		view.seekTo(4000);
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		// A seek to 0 while paused is undone: after resume the position is 4000 again, so the
		// activity restores the position it saved on pause.
		view.seekTo(0);
		controller.resume();
		assertEquals(4000, view.getCurrentPosition());

		video.getOnCompletionListener().onCompletion(null);
		assertEquals(player.getString(R.string.select_op),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void shortFileStreamsFromTheServer() throws Exception {
		// 1000 bytes is short of 5392400, so the file does not count as downloaded and the player
		// uses the server address instead.
		story("bmzz.pgd", 1000);
		VideoPlayActivity player = open(0, 7).get();
		assertEquals(base + "/find/music/audio/bmzz.pgd",
				shadowOf((VideoPlayView) player.findViewById(R.id.videoPlayView1)).getVideoPath());
	}

	@Test
	public void id900HasItsOwnLayout() {
		// Page 1, position 3 is story 900.
		VideoPlayActivity player = open(1, 3).get();
		assertEquals(900, player.mBaseItem.getId());
		RelativeLayout.LayoutParams ad = (RelativeLayout.LayoutParams) player.findViewById(R.id.linearAd).getLayoutParams();
		// A nonzero rule value means the ad container is aligned to the parent's right edge.
		assertNotEquals(0, ad.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
	}
}

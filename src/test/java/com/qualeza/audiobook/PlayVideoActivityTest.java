/*
 * Tests the player reached from btnShare or tvShare, which plays the downloaded single-file
 * stories one after another. With two stories on disk it starts on the first and moves to the
 * second when completion fires; with none it shows an alert titled with the opinfo string.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

public class PlayVideoActivityTest extends AppTestBase {

	@Test
	public void playsTheDownloadedStoriesInTurn() throws Exception {
		String first = story("bmzz.pgd", 5392400).getPath();
		String second = story("xmdy.pgd", 3928100).getPath();
		MainActivity main = home();
		tap(main.findViewById(R.id.btnShare));
		PlayVideoActivity player = next(main, PlayVideoActivity.class);
		ShadowVideoView video = shadowOf(player.mVideoView);
		// bmzz.pgd is the path set first.
		assertEquals(first, video.getVideoPath());
		// Firing the registered completion listener by hand acts as the end of the first video.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(second, video.getVideoPath());
	}

	@Test
	public void nothingDownloadedShowsAnAlert() {
		MainActivity main = home();
		tap(main.findViewById(R.id.tvShare));
		PlayVideoActivity player = next(main, PlayVideoActivity.class);
		assertEquals(player.getString(R.string.opinfo),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}

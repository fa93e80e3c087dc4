/*
 * Tests the download manager screen opened from the home screen's btnDown. Each row offers either
 * delete or download, depending on whether its story counts as fully on disk; onDisk reads that
 * and also asserts the two are never shown or hidden together. download taps a row's download
 * action and waits until the dialog shown for it closes, since the files arrive from the test
 * server on another thread. The tests cover the first state of the rows, partial and complete
 * downloads of a picture book and of a single-file story, and the delete confirmation.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Row 7 is 拔苗助长 (id 600, bmzz.pgd, 5392400 bytes); row 17 is 龟兔赛跑 (id 200, 7 pages). */
public class DownListActivityTest extends AppTestBase {

	private DownListActivity open() {
		MainActivity main = home();
		tap(main.findViewById(R.id.btnDown));
		return next(main, DownListActivity.class);
	}

	private static View row(DownListActivity down, int position) {
		ListView list = down.findViewById(R.id.appList);
		// Each call inflates a new row, so after any change the row must be fetched again to see
		// its current state.
		return list.getAdapter().getView(position, null, list);
	}

	/** True when the row offers delete, false when it offers download. */
	private static boolean onDisk(DownListActivity down, int position) {
		View row = row(down, position);
		assertEquals(row.findViewById(R.id.txtDelete).getVisibility() == View.VISIBLE,
				row.findViewById(R.id.txtDown).getVisibility() != View.VISIBLE);
		return row.findViewById(R.id.txtDelete).getVisibility() == View.VISIBLE;
	}

	private void download(DownListActivity down, int position) throws Exception {
		tap(row(down, position).findViewById(R.id.txtDown));
		// await sleeps and idles, up to about 10 s, until the latest dialog, the one the tap
		// opened, is no longer showing.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private void serveRabbit() {
		for (int i = 1; i <= 7; i++) {
			served.put("/find/music/rabbit/s_0" + i + ".png", png(i));
			// Each clip gets a one-byte body; only the existence of every file is checked, not its
			// contents.
			served.put("/find/music/rabbit/c_0" + i + ".mp3", new byte[] { (byte) i });
		}
	}

	@Test
	public void rowsShowWhatIsOnDisk() throws Exception {
		story("bmzz.pgd", 5392400);
		DownListActivity down = open();
		assertEquals("下载管理:23个故事", ((TextView) down.findViewById(R.id.txtTitle)).getText().toString());
		// Row 7 counts as on disk because its file has the full 5392400 bytes; rows 0 and 17 have
		// nothing on disk.
		assertTrue(onDisk(down, 7));
		assertFalse(onDisk(down, 0));
		assertFalse(onDisk(down, 17));
		View back = down.findViewById(R.id.btnBack);
		assertEquals("返回", ((TextView) ((ViewGroup) back.getParent()).getChildAt(1)).getText().toString());
		tap(back);
		assertTrue(down.isFinishing());
	}

	@Test
	public void downloadsAllFilesOfAPictureBook() throws Exception {
		serveRabbit();
		// Without this entry the last clip's request gets a 404, so that one file is never written
		// while the 13 others are.
		byte[] last = served.remove("/find/music/rabbit/c_07.mp3");
		DownListActivity down = open();
		download(down, 17);
		assertTrue(new File(downDir, "rabbit/s_07.png").isFile());
		assertFalse(new File(downDir, "rabbit/c_07.mp3").exists());
		// One missing file out of 14 is enough for the row to keep offering download.
		assertFalse(onDisk(down, 17));

		served.put("/find/music/rabbit/c_07.mp3", last);
		// A second download of the same row fetches the clip that is now served, completing the
		// story.
		download(down, 17);
		assertTrue(new File(downDir, "rabbit/c_07.mp3").isFile());
		assertTrue(onDisk(down, 17));
	}

	@Test
	public void downloadsASingleFileStoryWhenComplete() throws Exception {
		served.put("/find/music/audio/bmzz.pgd", new byte[1000]);
		DownListActivity down = open();
		download(down, 7);
		assertEquals(1000, new File(downDir, "audio/bmzz.pgd").length());
		// 1000 of 5392400 bytes: the file is saved, but the row still offers download because its
		// length is short.
		assertFalse(onDisk(down, 7));

		served.put("/find/music/audio/bmzz.pgd", new byte[5392400]);
		download(down, 7);
		assertTrue(onDisk(down, 7));
	}

	@Test
	public void deleteAsksThenRemovesTheStory() throws Exception {
		serveRabbit();
		DownListActivity down = open();
		download(down, 17);
		tap(row(down, 17).findViewById(R.id.txtDelete));
		// The negative button cancels, so the story stays on disk.
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(onDisk(down, 17));

		tap(row(down, 17).findViewById(R.id.txtDelete));
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// The positive button removes the story's whole folder, not only the files in it.
		assertFalse(new File(downDir, "rabbit").exists());
		assertFalse(onDisk(down, 17));
	}
}

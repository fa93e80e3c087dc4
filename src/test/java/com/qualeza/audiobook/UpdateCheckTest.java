/*
 * Checks the update check MainActivity runs on start: it fetches audiobook_version.xml from the
 * test server, and when the version there calls for it, shows a dialog whose positive button opens
 * the APK address given in that file. serveVersion writes that XML with a chosen version; version
 * 2 brings the dialog, version 1 does not.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;

public class UpdateCheckTest extends AppTestBase {

	private void serveVersion(int version) {
		served.put("/find/apk/audiobook_version.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
				+ "<version>" + version + "</version>\n<url>" + base + "/find/apk/Audiobook.apk</url>\n</update>\n")
				.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void newerVersionOffersTheApk() throws Exception {
		serveVersion(2);
		MainActivity main = home();
		// The check runs off the main thread, so await sleeps and idles until the dialog appears.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(base + "/find/apk/Audiobook.apk", intent.getDataString());
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		serveVersion(1);
		home();
		await(() -> requested.contains("/find/apk/audiobook_version.xml"));
		// The request being seen does not mean its reply has been handled, so the extra 300 ms and
		// idle give a dialog time to appear before asserting there is none.
		Thread.sleep(300);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

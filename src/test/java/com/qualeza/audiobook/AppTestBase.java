/*
 * Base for the Robolectric tests of this app. Before each test it starts a local HTTP server on a
 * free port, points the app's download and play addresses at it, and finds the download folder
 * under external storage; after each test it stops the server. Tests fill served before the app
 * makes its requests and read requested afterwards. The helpers put files on disk, register media
 * with the shadow player, and drive the paused main looper: tap and fling idle it after input,
 * home lets 200 ms of startup work run, and next builds whatever activity was started last.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import zsz.com.commonlib.dao.FileDownLoad;

/**
 * Shared by the tests: an HTTP server on 127.0.0.1 that FileDownLoad.BASEURL and PLAYURL point
 * at, serving the bytes put into served; the app's download folder; and the media registrations.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Keyed by request path without query, such as /find/music/rabbit/s_01.png; a path that has no
	 * entry is answered with 404.
	 */
	protected final Map<String, byte[]> served = new HashMap<String, byte[]>();
	/**
	 * Appended on the server's thread while the test thread reads it inside await conditions,
	 * hence a concurrent list.
	 */
	protected final List<String> requested = new CopyOnWriteArrayList<String>();
	protected HttpServer server;
	protected String base;
	protected File downDir;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose any free port; the port actually bound is read back to
		// build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().getPath());
			byte[] body = served.get(exchange.getRequestURI().getPath());
			// A length of -1 tells HttpServer no body follows, which the 404 needs; a known length
			// sends a fixed Content-Length.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			// Closing the exchange completes the response; without it the app's request would wait
			// for more data.
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Both are static, so every address the app builds from them afterwards reaches this
		// server; each test sets them again with its own port.
		FileDownLoad.BASEURL = base;
		FileDownLoad.PLAYURL = base;
		// The tests place story files under this folder, such as rabbit/s_01.png or
		// audio/bmzz.pgd.
		downDir = new File(Environment.getExternalStorageDirectory(), "download");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** A small PNG picture of the given size. */
	protected static byte[] png(int width) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The height is fixed at 10 and only the width varies, so tests tell pictures apart by
		// reading the width back.
		Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	protected static File write(File file, byte[] data) throws IOException {
		// Missing parent folders are made first, so nested paths such as rabbit/c_01.mp3 can be
		// written into empty storage.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		return file;
	}

	/** A single-file story on disk, of the given length. */
	protected File story(String name, long length) throws IOException {
		// The file is created empty and then extended with setLength, so a story of several
		// megabytes costs no written data; only its length matters to the checks.
		File file = write(new File(downDir, "audio/" + name), new byte[0]);
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.setLength(length);
		}
		return file;
	}

	/** Lets MediaPlayer and VideoView open this path or address, playing for duration ms. */
	protected static void media(String source, int duration) {
		// The second MediaInfo argument is the preparation delay, so 0 makes the source ready at
		// once; the shadow player only accepts sources registered this way.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source),
				new ShadowMediaPlayer.MediaInfo(duration, 0));
	}

	protected static void idle() {
		// Runs only the tasks that are due now; tasks posted with a delay wait until the clock is
		// advanced.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// 500 rounds of a 20 ms sleep bound the wait at about 10 s; the sleep lets background
		// threads progress, and idle runs what they posted back.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		// Checked once more after the loop, so a timeout fails the test instead of passing
		// silently.
		assertEquals(true, condition.call());
	}

	protected static MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idleFor moves the fake clock forward 200 ms, running the delayed posts the home screen
		// makes while starting.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		return main;
	}

	protected static void tap(View view) {
		// performClick calls the click listener directly; the idle afterwards runs whatever that
		// listener posted.
		view.performClick();
		idle();
	}

	/** A quick horizontal swipe across the view. */
	protected static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// All three events sit at y 300 within 20 ms, so the gesture is fast and horizontal; going
		// from 400 to 50 moves leftwards, which the tests use to reach the next page.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
		idle();
	}

	/** Starts the activity that from asked for, which must be of class cls. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start,
		// and a start of the wrong class fails here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs the activity through create, start and resume, and passing the same intent
		// means its extras reach the new activity.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}
}

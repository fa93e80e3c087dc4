/*
 * Builds a full-screen, landscape playlist of downloaded stories and plays them one after another
 * in a single VideoPlayView. onCreate filters the home screen's items into mDownItems, attaches
 * the controls and a completion listener, then starts the first story. Each time a story ends, the
 * listener moves mPlaying forward and calls play again until the list runs out. When nothing
 * qualifies, only an alert is shown and the player is never set up.
 */
package com.qualeza.audiobook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import com.qualeza.audiobook.dao.DataItemDAO;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import zsz.com.commonlib.MsgBox;
import zsz.com.commonlib.VideoMediaController;
import zsz.com.commonlib.VideoPlayView;
import zsz.com.commonlib.model.BaseItem;

/**
 * Plays the downloaded single-file stories one after another, in the home screen's order.
 */
public class PlayVideoActivity extends Activity {

	/**
	 * Stays null when onCreate returned early because no story was ready, which is why onDestroy
	 * checks it.
	 */
	VideoPlayView mVideoView;
	String downFilePath;
	List<BaseItem> mDownItems = new ArrayList<BaseItem>();
	/**
	 * Index into mDownItems of the story now playing; only the completion listener moves it
	 * forward.
	 */
	int mPlaying = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature and window flags are set before setContentView, since Android throws when a
		// window feature is requested after content has been added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.play_video);
		// Ends with a slash so that play can append "audio/" and a file name directly.
		downFilePath = Environment.getExternalStorageDirectory() + "/download/";

		for (BaseItem item : new DataItemDAO(this).getDataItems()) {
			// Keeps, in the DAO's order, only items whose id is 600 or more and that
			// DownListActivity.isDownReady accepts for this folder.
			if (item.getId() >= 600 && DownListActivity.isDownReady(downFilePath, item)) {
				mDownItems.add(item);
			}
		}
		if (mDownItems.isEmpty()) {
			AlertDialog.Builder builder = MsgBox.showAlert(R.string.opinfo,
					"还没有下载的故事，请先到“下载”里下载。", R.drawable.info, this);
			builder.setPositiveButton(R.string.ok, null).create().show();
			// Leaving here skips all player setup, so mVideoView stays null for the rest of the
			// activity's life.
			return;
		}

		mVideoView = (VideoPlayView) findViewById(R.id.surface);
		mVideoView.setMediaController(new VideoMediaController(this));
		mVideoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// 播放下一个故事
				if (++mPlaying < mDownItems.size()) {
					// Reached only while the incremented index is still in range: with 3 stories,
					// the end of the third makes mPlaying 3, the test fails and playback stops.
					play();
				}
			}
		});
		play();
	}

	private void play() {
		// The path is the download folder, then "audio/", then the item's picFilename, so every
		// story file must sit in that one subfolder.
		mVideoView.setmDataSouceFile(downFilePath + "audio/" + mDownItems.get(mPlaying).getPicFilename());
		mVideoView.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (mVideoView != null) {
			// Releases the player as the activity goes away; skipped when no player was ever set
			// up.
			mVideoView.stopPlayback();
		}
		super.onDestroy();
	}
}

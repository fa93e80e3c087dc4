/*
 * Plays one item's media full screen in landscape, choosing the source from intent extras: a file
 * under external storage when "isdown" is true, otherwise a remote path built from
 * FileDownLoad.PLAYURL. onCreate sets up the controller and the prepared and completion listeners
 * before beginPlay starts playback, so the waiting label can hide once the media is ready.
 * mPositionWhenPaused is shared by onPause, onResume and the completion listener, and -1 means no
 * saved position.
 */
package com.qualeza.audiobook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;

import zsz.com.commonlib.VideoMediaController;
import zsz.com.commonlib.VideoPlayView;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;

public class VideoPlayActivity extends AdActivity {

	BaseItem mBaseItem;
	VideoPlayView mVideoView;
	TextView tvWaiting;
	String downFilePath;
	Boolean mIsDown;
	// 保存VideoView播放的位置
	private int mPositionWhenPaused = -1;
	// 播放控制
	private VideoMediaController mMediaController;
	String mPath;

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, because Android rejects feature
		// requests once content has been added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mBaseItem = (BaseItem) getIntent().getSerializableExtra("com.qualeza.baseitem");
		// Both layouts must define tvWaiting and videoPlayView1, since the lookups below assume
		// them.
		if (mBaseItem.getId() == 900) {
			setContentView(R.layout.video_paly_bottomright);
		} else {
			setContentView(R.layout.video_play);
		}
		tvWaiting = (TextView) findViewById(R.id.tvWaiting);
		downFilePath = Environment.getExternalStorageDirectory() + "/download/";
		mIsDown = getIntent().getBooleanExtra("isdown", false);
		mVideoView = (VideoPlayView) findViewById(R.id.videoPlayView1);
		mMediaController = new VideoMediaController(this);
		mVideoView.setMediaController(mMediaController);
		mVideoView.setOnMediaPreparedListener(onMediaPreparedListener);

		mVideoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// 播放结束，重置保存的播放位置
				mPositionWhenPaused = -1;
				// On "restart", start is called again on the same data source. On "exit", the
				// activity finishes.
				new AlertDialog.Builder(VideoPlayActivity.this).setIcon(R.drawable.message).setTitle(R.string.prompt)
						.setMessage(R.string.select_op).setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 重新开始播放
								mVideoView.start();
							}
						}).setNegativeButton(R.string.gameexit, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 点击后退出
								finish();
							}
						}).show();
			}
		});
		beginPlay();

		AddAdView("2433129");
	}

	/**
	 * This listener only hides the waiting label, because beginPlay has already called start.
	 */
	private VideoPlayView.OnMediaPreparedListener onMediaPreparedListener = new VideoPlayView.OnMediaPreparedListener() {
		public void OnMediaPrepared(MediaPlayer mp) {
			tvWaiting.setVisibility(View.GONE);
		}
	};

	private void beginPlay() {
		if (mIsDown) {
			// For example, with isdown true and a file name of a.mp4, the path is the external
			// storage root followed by /download/audio/a.mp4.
			mPath = Environment.getExternalStorageDirectory() + "/download/audio/" + mBaseItem.getPicFilename();
		} else {
			mPath = FileDownLoad.PLAYURL + "/find/music/audio/" + mBaseItem.getPicFilename();
		}
		mVideoView.setmDataSouceFile(mPath);
		mVideoView.start();
		// The controller stays visible for 5000 ms.
		mMediaController.show(5000);
	}

	@Override
	protected void onPause() {
		// 离开界面时保存播放位置并暂停播放
		if (mVideoView != null) {
			// The position is saved before pausing so onResume can seek back. For example, leaving
			// at 42000 ms stores 42000.
			mPositionWhenPaused = mVideoView.getCurrentPosition();
			mVideoView.pause();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// 返回时恢复播放位置
		if (mPositionWhenPaused >= 0 && mVideoView != null) {
			mVideoView.seekTo(mPositionWhenPaused);
			// The position is cleared after restoring so that a second resume without a pause does
			// not seek again.
			mPositionWhenPaused = -1;
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// 销毁时停止播放
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
		super.onDestroy();
	}

}

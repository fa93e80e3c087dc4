/*
 * Plays an illustrated audio story page by page. Each page index has a background image and an
 * audio clip, read from the download folder when the item is fully downloaded and from the network
 * otherwise. Pages advance either through a 20 ms poll on RefreshHandler that moves on once the
 * current clip stops, or through horizontal flings. Pages after the first also reveal their text
 * one character every 300 ms through TextHandler, after a delay. The fields count, index, players,
 * isRun and autoPlay carry this state between handlers, listeners and dialogs, and the last page's
 * completion listener offers restart or exit.
 */
package com.qualeza.audiobook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.qualeza.audiobook.dao.AudioDAO;

import zsz.com.commonlib.MsgBox;
import zsz.com.commonlib.ShareTools;
import zsz.com.commonlib.UpdateManager;
import zsz.com.commonlib.model.BaseItem;

@SuppressLint("HandlerLeak")
public class AudioActivity extends AdActivity {
	private TextView tvContent;
	private LinearLayout linearLayoutMain;
	/**
	 * One player slot per page, sized from totalCount in init. A slot is null until loadPlayer
	 * fills it and is set back to null by freeMediaPlayer.
	 */
	private MediaPlayer[] players;

	private Button btnAuto;
	private Button btnManual;
	private GestureDetector mGestureDetector;

	/**
	 * Holds the current page text as one-character strings. doShowText appends chars[index] and
	 * then advances index.
	 */
	private String[] chars;
	private RefreshHandler refreshHandler;
	private TextHandler textHandler;
	private String strShow;
	/**
	 * Replaced in onCreate by the DAO's count before init sizes the arrays, so the 10 never sizes
	 * players.
	 */
	private int totalCount = 10;// 图/音总数
	private int index = 0;// 显示的字符索引
	private int count = 0;// 图、音索引
	/**
	 * Gates the poll in run. It is cleared on reaching the last page, on Back and in onDestroy,
	 * and a queued tick then does nothing.
	 */
	private boolean isRun = false;
	private boolean autoPlay = false;

	AudioDAO audio;
	String downFilePath;
	BaseItem mBaseItem;
	/**
	 * Chooses disk or network in both loaders.
	 */
	Boolean mIsDown;

	/**
	 * Order matters here: the window feature is requested before setContentView, and the DAO
	 * exists before init, because init sizes players from totalCount. AddAdView needs the inflated
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 屏幕竖屏
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		// Local files are looked up as this folder plus the DAO's download path plus "/" plus the
		// URL's last segment.
		downFilePath = Environment.getExternalStorageDirectory()
				+ "/download/";

		Intent mIntent = getIntent();
		mBaseItem = (BaseItem) mIntent.getSerializableExtra("com.qualeza.baseitem");
		mIsDown = DownListActivity.isDownReady(downFilePath,mBaseItem);

		audio = new AudioDAO(mBaseItem);
		totalCount = audio.getTotalCount();
		init();
		AddAdView("YOUR_AD_PLACE_ID");
	}

	/**
	 * Wires up the views and handlers, then asks for a mode. Nothing plays until a dialog button
	 * calls restart.
	 */
	private void init() {
		tvContent = (TextView) findViewById(R.id.tvContent);
		textHandler = new TextHandler();
		linearLayoutMain = (LinearLayout) findViewById(R.id.linearLayoutMain);
		players = new MediaPlayer[totalCount];
		mGestureDetector = new GestureDetector(this, new TouchGestureListener());
		refreshHandler = new RefreshHandler();
		btnAuto = (Button) this.findViewById(R.id.btnAuto);
		btnManual = (Button) this.findViewById(R.id.btnManual);
		btnAuto.setOnClickListener(listener);
		btnManual.setOnClickListener(listener);
		tvContent.setText("");
		new AlertDialog.Builder(AudioActivity.this).setIcon(R.drawable.message)
				.setTitle(R.string.prompt).setMessage(R.string.play_model)
				.setPositiveButton(R.string.auto_play,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								autoPlay = true;
								restart();
								setButtonState(true);
							}
						})
				.setNegativeButton(R.string.manual_glide,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								autoPlay = false;
								restart();
								setButtonState(false);
							}
						}).show();
	}

	/**
	 * Auto mode resumes the poll from the current page, not from page 0. Manual mode only clears
	 * autoPlay, which makes the next tick in run do nothing, so the poll stops.
	 */
	public void setAutoPlay(boolean autoPlay) {
		setButtonState(autoPlay);
		this.autoPlay = autoPlay;
		if (this.autoPlay) {
			isRun = true;
			run();
		}

	}

	/**
	 * Message 0 drives run. Sleep removes any pending 0 before posting, so at most one tick is
	 * queued even when restart and run both schedule one.
	 */
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				run();
			}
		}

		public void Sleep(long delayMillis) {

			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	/**
	 * 用于显示文字符号
	 */
	class TextHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			doShowText();
		}

		/**
		 * Every message this handler receives calls doShowText. Removing message 1 first keeps a
		 * single reveal pending.
		 */
		public void Sleep(long delayMillis) {

			this.removeMessages(1);
			sendMessageDelayed(obtainMessage(1), delayMillis);
		}
	}

	/**
	 * Reveals one character and reschedules itself until index reaches the length. A 5-character
	 * page shows its last character 1.2 s after the first. setShowData resets index, so a new page
	 * restarts the reveal.
	 */
	private void doShowText() {

		if (index < strShow.length()) {
			tvContent.append(chars[index]);
			index++;

			textHandler.Sleep(300);
		}

	}

	/**
	 * 释放内存
	 */
	private void freeMediaPlayer(int index) {
		// Stop errors are ignored so that release still runs. The slot is nulled so that
		// loadPlayer builds a fresh player next time.
		if (players[index] != null) {
			try {
				while (players[index].isPlaying()) {
					players[index].stop();
				}
			} catch (Exception e) {
			}
			players[index].release();
			players[index] = null;
		}
	}

	/**
	 * This is an auto-play poll every 20 ms. When the current clip is not playing and it is not the
	 * last page, it moves to the next page. A failed load returns before the poll is rescheduled, so
	 * auto play halts.
	 */
	private void run() {

		if (isRun && autoPlay) {
			// Only a non-final page whose player is absent or finished advances. With totalCount
			// 4, pages 0 to 2 can advance and page 3 never does.
			if (count < totalCount - 1 && (players[count] == null || !players[count].isPlaying())) {
				// 释放内存
				freeMediaPlayer(count);

				// count moves before the loads, so after a failed load it already points at the
				// new page.
				count++;
				// 加载音频、图片
				if (!loadBackgroud(count))
					return;
				if (!loadPlayer(count))
					return;

				// Page text is taken from entry count - 1, because page 0 has no text. The reveal
				// starts after the DAO's delay.
				if (count > 0) {
					setShowData(count);
					textHandler.Sleep(audio.getDelayTime());// 延迟进入
				}
				// Only the last clip gets the completion listener that raises the restart-or-exit
				// dialog.
				if (count == totalCount - 1)// 结束消息
				{
					players[count].setOnCompletionListener(completionListener);
				}
				players[count].start();

			}
			// The tick is queued before the end test, so one tick still runs after the last page
			// starts. It finds isRun false and stops.
			refreshHandler.Sleep(20);

			if (count >= totalCount - 1) {
				isRun = false;
			}

		}

	}

	/**
	 * Callers pass only pages above 0. The text entry which - 1 is split into single characters,
	 * and the view is cleared for the new reveal.
	 */
	private void setShowData(int which) {
		index = 0;// 索引复位
		strShow = audio.getTextList().get(which - 1);
		chars = new String[strShow.length()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = strShow.substring(i, i + 1);

		}
		tvContent.setText("");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back stops the poll before finishing, so no queued tick loads pages while the activity
		// closes. The key still reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isRun = false;
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 播放完毕后显示的对话框
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		// Fires only for the last page's clip. It frees that player, then offers either a restart
		// from page 0 or finishing the activity.
		public void onCompletion(MediaPlayer mp) {
			freeMediaPlayer(count);
			new AlertDialog.Builder(AudioActivity.this)
					.setIcon(R.drawable.message).setTitle(R.string.prompt)
					.setMessage(R.string.select_op)

					.setPositiveButton(R.string.restart,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									restart();
								}
							})

					.setNegativeButton(R.string.gameexit,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									finish();
								}
							}).show();

		}
	};

	/**
	 * 重新开始播放
	 */
	private void restart() {
		// The old page-0 player is freed before loading, because loadPlayer reuses any non-null
		// slot. Its clip starts directly, and the poll begins after 30 ms; in manual mode that
		// tick does nothing. If either load fails, isRun is left as it was and nothing plays.
		count = 0;
		tvContent.setText("");
		if (loadBackgroud(count)) {
			// 释放内存
			freeMediaPlayer(count);
			if (loadPlayer(count)) {
				players[count].start();
				isRun = true;
				refreshHandler.Sleep(30);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// This is cleared so that a queued tick does nothing after destroy.
		isRun = false;
		// Slots already freed are null and skipped. Every remaining player is stopped and
		// released.
		for (int i = 0; i < totalCount; i++) {
			if (players[i] != null) {
				while (players[i].isPlaying()) {
					players[i].stop();
				}
				players[i].release();
			}
		}

		super.onDestroy();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every touch goes to the gesture detector; only its fling handler changes pages.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 实现拖动手势的监听接口
	 * 构造函数中使用，可避免onTouchEvent中每次都需要新建GestureDetector类
	 */
	class TouchGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		// 两次监测点坐标间的距离阈值
		private static final float FLING_MIN_DISTANCE = 50;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A move of more than 50 px to the left goes to the next page and wraps from the last
			// page to 0. A move to the right goes back and wraps from 0 to the last. With 4 pages,
			// left from 3 gives 0 and right from 0 gives 3. Flings work in either mode, and a poll
			// that is still running continues from the new page.
			if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
				// Left Slide
				freeMediaPlayer(count);
				if (count < totalCount - 1) {
					count++;
				} else {
					count = 0;
				}
				if (loadBackgroud(count)) {
					if (loadPlayer(count)) {
						if (count > 0) {
							setShowData(count);
							textHandler.Sleep(audio.getDelayTime());
						} else {
							// Page 0 has no text entry. Emptying strShow also makes any pending
							// reveal tick stop at once.
							strShow = "";
							tvContent.setText("");
						}

						if (count == totalCount - 1)// 结束消息
						{
							players[count]
									.setOnCompletionListener(completionListener);
						}
						players[count].start();

					}

				}

			} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE) {
				// Right Slide
				freeMediaPlayer(count);
				if (count > 0) {
					count--;
				} else {
					count = totalCount - 1;
				}
				if (loadBackgroud(count)) {
					if (loadPlayer(count)) {
						if (count > 0) {
							setShowData(count);
							textHandler.Sleep(audio.getDelayTime());
						} else {
							strShow = "";
							tvContent.setText("");
						}

						if (count == totalCount - 1)// 结束消息
						{
							players[count]
									.setOnCompletionListener(completionListener);
						}
						players[count].start();
					}
				}

			}
			// Returns false even after a page change, so the touch is reported as not consumed.
			return false;
		}

	}

	/**
	 * Sets page count's image as the layout background and returns false when no bitmap is
	 * obtained. For downloaded items, a URL whose last segment is p3.jpg is read as the local file
	 * p3.jpg. Otherwise the network is checked first, and a dialog is shown when it is down.
	 */
	private Boolean loadBackgroud(int count) {
		Bitmap bitmap;
		Drawable drawable;

		String url = audio.getBackgroudListUrl().get(count);

		if (mIsDown) {
			String strStoryPath = audio.getDownFiles().getDownPath();
			// 如果是本地文件
			String strFileName = url.substring(url.lastIndexOf("/") + 1);
			bitmap = ShareTools.getDiskBitmap(downFilePath+strStoryPath + "/"
					+ strFileName);
			if (bitmap == null) {
				return false;
			} else {
				drawable = new BitmapDrawable(bitmap);
				linearLayoutMain.setBackgroundDrawable(drawable);
				return true;
			}
		} else {
			if (!UpdateManager.CheckNetWork(AudioActivity.this)) {
		
				String msg = "请检查上网是否正常？";
				AlertDialog.Builder builder = MsgBox.showAlert(
						R.string.opinfo, msg, R.drawable.info,
						AudioActivity.this);
				AlertDialog alert = builder
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {

									}
								}).create();
				alert.show();
				return false;
			} else {
				bitmap = ShareTools.getURLBitmap(url);
				if (bitmap == null) {
					return false;
				} else {
					drawable = new BitmapDrawable(bitmap);
					linearLayoutMain.setBackgroundDrawable(drawable);
					return true;
				}
			}

		}
	}

	/**
	 * A player is created and prepared only when the slot is null; an existing player is reused
	 * and counts as success. prepare blocks until the source is ready. Without a network, the
	 * dialog is shown and false returned even if the slot already holds a player.
	 */
	private Boolean loadPlayer(int count) {
		String url = audio.getPlayerListUrl().get(count);
		Boolean bResult = true;
		if (mIsDown) {
			String strStoryPath = audio.getDownFiles().getDownPath();
			// 如果是本地文件
			String strFileName = url.substring(url.lastIndexOf("/") + 1);

			if (players[count] == null) {
				players[count] = new MediaPlayer();
				// 加载音频
				try {
					players[count].setDataSource(downFilePath+strStoryPath + "/"
							+ strFileName);
					players[count].prepare();
					bResult = true;
				} catch (Exception e) {
					bResult = false;
					e.printStackTrace();

				}
			}
		} else {
			if (!UpdateManager.CheckNetWork(AudioActivity.this)) {
				String msg = "请检查上网是否正常？";
				AlertDialog.Builder builder = MsgBox.showAlert(
						R.string.opinfo, msg, R.drawable.info,
						AudioActivity.this);
				AlertDialog alert = builder
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								}).create();
				alert.show();
				return false;
			} else {
				bResult = true;
				if (players[count] == null) {
					players[count] = new MediaPlayer();
					// 加载音频
					try {
						players[count].setDataSource(url);
						players[count].prepare();
						bResult = true;
					} catch (Exception e) {
						bResult = false;
						e.printStackTrace();

					}

				}
			}
		}
		return bResult;

	}

	/**
	 * Only the button for the other mode stays enabled: auto mode disables Auto and enables
	 * Manual.
	 */
	private void setButtonState(boolean autoPlay) {
		btnAuto.setEnabled(!autoPlay);
		btnManual.setEnabled(autoPlay);

	}

	/**
	 * Routes the two mode buttons to setAutoPlay; clicks on other views are ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnAuto:

				setAutoPlay(true);

				break;
			case R.id.btnManual:

				setAutoPlay(false);

				break;

			default:
				break;

			}
		}
	};

	/**
	 * 友盟会话统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Kept paired with the onResume call above.
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

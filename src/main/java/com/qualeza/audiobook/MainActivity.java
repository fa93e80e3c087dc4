/*
 * Home screen that shows items in a paged grid and routes taps to players, the download list and
 * helper screens. onCreate sets the layout, initialises analytics and runs init. init binds every
 * button and its text label to one shared listener, creates the DataItemDAO, sets page margins
 * from the screen width and computes the page count. A RefreshHandler is then started with a 100
 * ms delay. clickMenuItem opens AudioActivity for ids below 600. For other ids it first asks
 * DownListActivity.isDownReady whether the file is local, and blocks playback with an alert only
 * when it is not local and there is no network.
 */
package com.qualeza.audiobook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.qualeza.audiobook.dao.DataItemDAO;

import java.io.IOException;
import java.util.ArrayList;

import zsz.com.commonlib.AppListActivity;
import zsz.com.commonlib.MenuActivity;
import zsz.com.commonlib.MsgBox;
import zsz.com.commonlib.UpdateManager;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;
import zsz.com.commonlib.util.Configure;
import zsz.com.commonlib.util.ScrollLayout;

public class MainActivity extends MenuActivity {

	/**
	 * Holds the last download check made in clickMenuItem; it is passed on to VideoPlayActivity as
	 * "isdown".
	 */
	Boolean mIsDown;
	public static final String APP_KEY = "YOUR_APP_KEY";
	private UpdateManager mUpdateManager;
	private ImageButton btnDown;
	private ImageButton btnMore;
	private TextView tvDown;
	private TextView tvMore;

	/**
	 * Checks for an app update by pointing UpdateManager at a version XML on the
	 * FileDownLoad.BASEURL server and this package name.
	 */
	@Override
	protected void afterRefreshHandler() {// 检测软件更新

		mUpdateManager = new UpdateManager(this);
		mUpdateManager.setPackageName("com.qualeza.audiobook");
		mUpdateManager.setVersionXml(FileDownLoad.BASEURL
				+ "/find/apk/audiobook_version.xml");
		mUpdateManager.checkUpdateInfo();
	}

	/**
	 * gridIndex picks the page and position picks the item on that page, both indexing
	 * lstEveryPageDataItems.
	 */
	@Override
	protected void clickMenuItem(int gridIndex, int position) {
		BaseItem baseItem = lstEveryPageDataItems.get(gridIndex).get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.qualeza.baseitem", baseItem);
		// Uses the same 600 split as DownListActivity: lower ids have no download check before
		// opening their player.
		if (baseItem.getId() < 600) {

			Intent intentDetail = new Intent();
			intentDetail.setClass(MainActivity.this, AudioActivity.class);
			intentDetail.putExtras(bundle);
			startActivity(intentDetail);
		} else {

			// The base path must match DownListActivity's downFilePath, or this check would look
			// at different files than the download screen writes.
			mIsDown = DownListActivity.isDownReady(
					Environment.getExternalStorageDirectory() + "/download/",
					baseItem);
			// A downloaded item opens even offline; an item that is not downloaded opens only when
			// the network check passes.
			if (!mIsDown && !UpdateManager.CheckNetWork(MainActivity.this)) {
				String msg = "请检查上网是否正常？";
				AlertDialog.Builder builder = MsgBox.showAlert(
						R.string.opinfo, msg, R.drawable.info, this);
				AlertDialog alert = builder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							// Empty handler, so OK simply closes the alert and nothing opens.
							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						}).create();
				alert.show();
			} else {

				Intent intentDetail = new Intent();
				intentDetail.setClass(MainActivity.this,
						VideoPlayActivity.class);
				intentDetail.putExtras(bundle);
				intentDetail.putExtra("isdown", mIsDown);
				startActivity(intentDetail);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
		init();

		RefreshHandler aRefreshHandler = new RefreshHandler();
		aRefreshHandler.Sleep(100);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed with no action; any other item falls through to the base
		// class.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each icon button and its text label share a case, so tapping either does the same thing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		// Reused across clicks; each branch that navigates assigns a fresh Intent before using it.
		Intent intent;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btnHome:
			case R.id.tvHome:
				// Home scrolls the paged grid back to its first page instead of opening a new
				// screen.
				scrollLayouts.setToScreen(0);
				break;
			case R.id.btnShare:
			case R.id.tvShare: {
				intent = new Intent();
				intent.setClass(MainActivity.this, PlayVideoActivity.class);
				MainActivity.this.startActivity(intent);
				break;
			}
			case R.id.btnDown:
			case R.id.tvDown: {
				intent = new Intent();
				intent.setClass(MainActivity.this, DownListActivity.class);
				MainActivity.this.startActivity(intent);
				break;
			}
			case R.id.btnHelp:
			case R.id.tvHelp:

				// The help text is read from the "gamerule" asset each time. If reading fails the
				// error is only printed and no dialog is shown.
				try {
					String msg = MsgBox.readFile(getAssets()
							.open("gamerule"));
					AlertDialog.Builder builder = MsgBox.showAlert(
							R.string.prompt, msg, R.drawable.message,
							R.drawable.alert, MainActivity.this);
					AlertDialog alert = builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							}).create();
					alert.show();
				} catch (IOException e) {

					e.printStackTrace();
				}

				break;

			case R.id.btnMore:
			case R.id.tvMore: {

				intent = new Intent();
				intent.setClass(MainActivity.this, AppListActivity.class);
				intent.putExtra("selfTitle", "幼儿睡前故事");
				MainActivity.this.startActivity(intent);
				break;
			}
			case R.id.btnExit:
			case R.id.tvExit:

				doExit();
				break;
			}
		}
	};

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

	/**
	 * Must run after setContentView, since every findViewById here needs the inflated layout. It
	 * also fills fields declared by MenuActivity.
	 */
	void init() {

		Configure.init(MainActivity.this);
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		progressBarWait = (ProgressBar) findViewById(R.id.progressBarWait);
		relateRight = (RelativeLayout) findViewById(R.id.relateRight);
		btnHome = (ImageButton) this.findViewById(R.id.btnHome);
		btnHelp = (ImageButton) this.findViewById(R.id.btnHelp);
		btnExit = (ImageButton) this.findViewById(R.id.btnExit);
		btnShare = (ImageButton) this.findViewById(R.id.btnShare);

		tvHelp = (TextView) findViewById(R.id.tvHelp);
		tvExit = (TextView) findViewById(R.id.tvExit);
		tvShare = (TextView) findViewById(R.id.tvShare);
		tvHome = (TextView) findViewById(R.id.tvHome);

		btnMore = (ImageButton) this.findViewById(R.id.btnMore);
		tvMore = (TextView) findViewById(R.id.tvMore);

		btnDown = (ImageButton) this.findViewById(R.id.btnDown);
		tvDown = (TextView) findViewById(R.id.tvDown);
		btnDown.setOnClickListener(listener);
		tvDown.setOnClickListener(listener);

		btnHome.setOnClickListener(listener);
		btnHelp.setOnClickListener(listener);
		btnExit.setOnClickListener(listener);
		btnShare.setOnClickListener(listener);

		tvHome.setOnClickListener(listener);
		tvShare.setOnClickListener(listener);
		tvExit.setOnClickListener(listener);
		tvHelp.setOnClickListener(listener);

		btnMore.setOnClickListener(listener);
		tvMore.setOnClickListener(listener);

		// Supplies the item count that the page count below is based on.
		dataItemDAO = new DataItemDAO(MainActivity.this);

		dragGridViews = new ArrayList<>();
		lstEveryPageDataItems = new ArrayList<>();
		scrollLayouts = (ScrollLayout) findViewById(R.id.scrollLayouts);
		tv_page = (TextView) findViewById(R.id.tv_page);
		tv_page.setText("1");
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		// Margins scale from a 320-wide base. For example, a 720 width is above 490, so the right
		// margin is 720*65/320 = 146 and the left is 720*15/320 = 33 after integer division.
		if (Configure.screenWidth > 490) {
			param.rightMargin = Configure.screenWidth * 65 / 320;
			param.leftMargin = Configure.screenWidth * 15 / 320;
		} else if (Configure.screenWidth > 330) {
			param.rightMargin = Configure.screenWidth * 75 / 320;
			param.leftMargin = Configure.screenWidth * 20 / 320;
		} else {
			param.rightMargin = Configure.screenWidth * 80 / 320;
			param.leftMargin = Configure.screenWidth * 25 / 320;
		}

		// Uses 8.0f so the division is not truncated, which gives eight items per page rounded up.
		// For example, 17 items gives 2.125, which rounds up to 3 pages, and 0 items gives 0
		// pages.
		Configure.countPages = (int) Math.ceil(dataItemDAO.size() / 8.0f);
	}

}

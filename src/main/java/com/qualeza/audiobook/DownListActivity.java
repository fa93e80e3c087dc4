/*
 * Lists every data item with a flag saying whether its audio is fully on the device, and lets the
 * user delete or download each item. isDownReady decides that flag. For ids below 600 it checks
 * that every file AudioDAO lists exists under the item's download folder. For other ids it checks
 * one file under "audio/" against a minimum byte length chosen by id. onCreate computes the flag
 * for every item, stores it with setIsShow and hands the list to DownListAdapter. The delete and
 * download callbacks re-run isDownReady on the touched item and call notifyDataSetChanged so its
 * row is redrawn.
 */
package com.qualeza.audiobook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeza.audiobook.dao.AudioDAO;
import com.qualeza.audiobook.dao.DataItemDAO;

import java.io.File;

import zsz.com.commonlib.DownListAdapter;
import zsz.com.commonlib.DownLoadManager;
import zsz.com.commonlib.dao.DownFileItem;
import zsz.com.commonlib.dao.DownFiles;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;

public class DownListActivity extends Activity {

	/**
	 * Starts from true and only ever clears it, so a missing or short file anywhere makes the
	 * answer false. strDownPath must end with a separator, because folder and file names are
	 * appended to it directly. MainActivity also calls this statically with the same base path.
	 */
	public static Boolean isDownReady(String strDownPath, BaseItem aBaseItem) {

		Boolean isDown = true;
		// Ids below 600 are multi-file items described by AudioDAO; all other ids are a single
		// file named by getPicFilename.
		if (aBaseItem.getId() < 600) {
			AudioDAO audioDAO = new AudioDAO(aBaseItem);
			DownFiles downFiles = audioDAO.getDownFiles();
			// Stops at the first missing file. An empty list never enters the loop and leaves the
			// result true.
			for (int j = 0; j < downFiles.getList().size(); j++) {
				DownFileItem downFileItem = downFiles.getList().get(j);
				File aFile = new File(strDownPath + downFiles.getDownPath(),
						downFileItem.getDownFileName());
				if (!aFile.exists()) {
					isDown = false;
					break;
				}
			}

		} else {
			// Single-file items live in a fixed "audio/" subfolder; onCreate's download branch
			// saves to the same folder.
			File file = new File(strDownPath + "audio/",
					aBaseItem.getPicFilename());
			if (!file.exists()) {
				isDown = false;
			} else {
				// a file smaller than the expected size counts as incomplete
				switch (aBaseItem.getId()) {
				case 600:
					if (file.length() < 5392400) {
						isDown = false;
					}
					break;

				case 700:
					if (file.length() < 3928100) {
						isDown = false;
					}
					break;
				case 800:
					if (file.length() < 3738300) {
						isDown = false;
					}
					break;

				case 900:
					if (file.length() < 5799100) {
						isDown = false;
					}
					break;

				case 1000:
					if (file.length() < 4654800) {
						isDown = false;
					}
					break;

				case 1100:
					if (file.length() < 6348000) {
						isDown = false;
					}
					break;

				case 1200:
					if (file.length() < 5066500) {
						isDown = false;
					}
					break;

				case 1300:
					if (file.length() < 5333990) {
						isDown = false;
					}
					break;

				case 1400:
					if (file.length() < 7274460) {
						isDown = false;
					}
					break;

				case 1500:
					if (file.length() < 3772570) {
						isDown = false;
					}
					break;

				case 1600:
					if (file.length() < 6011930) {
						isDown = false;
					}
					break;

				case 1700:
					if (file.length() < 5053650) {
						isDown = false;
					}
					break;

				case 1800:
					if (file.length() < 6139685) {
						isDown = false;
					}
					break;

				case 1900:
					if (file.length() < 5751972) {
						isDown = false;
					}
					break;

				case 2000:
					if (file.length() < 4289608) {
						isDown = false;
					}
					break;

				case 2100:
					if (file.length() < 6525769) {
						isDown = false;
					}
					break;

				case 2200:
					if (file.length() < 3663896) {
						isDown = false;
					}
					break;
				// An id of 600 or more with no case here counts as ready as soon as the file
				// exists, whatever its size. For example, id 600 at 5,000,000 bytes is below
				// 5392400 and gives false, while an unlisted id with a 1-byte file gives true.
				default:
					break;
				}
			}
		}

		return isDown;
	}

	/**
	 * Its getDataItems list is the one the adapter shows, so row indices from the adapter
	 * callbacks index straight into it.
	 */
	DataItemDAO dataItemDAO;
	private ListView appList;
	DownListAdapter adapter;
	/**
	 * Base folder shared by every check, delete and download in this screen, built once in
	 * onCreate.
	 */
	String downFilePath;
	private ImageButton btnBack;
	private TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.down_list);
		downFilePath = Environment.getExternalStorageDirectory()
				+ "/download/";
		appList = (ListView) this.findViewById(R.id.appList);
		txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		dataItemDAO = new DataItemDAO(this);
		// The title shows the total item count, not how many items are downloaded.
		txtTitle.setText("下载管理:" + String.valueOf(dataItemDAO.getDataItems().size())
				+ "个故事");

		// Precomputes each row's downloaded flag before the adapter is built, so the first draw is
		// already correct.
		for (int i = 0; i < dataItemDAO.getDataItems().size(); i++) {

			Boolean isDown = isDownReady(downFilePath,
					dataItemDAO.getDataItems().get(i));
			dataItemDAO.getDataItems().get(i).setIsShow(isDown);
		}
		adapter = new DownListAdapter(dataItemDAO.getDataItems(), this);
		adapter.setDeleteClickListerner(new DownListAdapter.DeleteClickListerner() {

			@Override
			public void onDeleteClickListerner(int nIndex) {
				// Copied into a final local so the inner dialog listener can capture the row
				// index.
				final int clickIndex = nIndex;
				AlertDialog.Builder builder = new AlertDialog.Builder(DownListActivity.this);
				builder.setTitle("删除提示");
				builder.setPositiveButton("删除",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								BaseItem aBaseItem = dataItemDAO.getDataItems()
										.get(clickIndex);
								// Deletes the same location isDownReady reads: the whole AudioDAO
								// folder for multi-file items, or the single audio file otherwise.
								if (aBaseItem.getId() < 600) {
									AudioDAO audioDAO = new AudioDAO(aBaseItem);
									DownFiles.deleteDirectory(downFilePath
											+ audioDAO.getDownFiles()
													.getDownPath());
								} else {
									DownFiles.deleteFile(downFilePath
											+ "audio/"
											+ aBaseItem.getPicFilename());
								}

								// Re-checks instead of setting false directly, so the row reflects
								// whatever is actually left on disk after the delete.
								Boolean isDown = isDownReady(downFilePath,
										aBaseItem);
								aBaseItem.setIsShow(isDown);
								adapter.notifyDataSetChanged();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});
				Dialog noticeDialog = builder.create();
				noticeDialog.show();

			}
		});
		adapter.setDownClickListerner(new DownListAdapter.DownClickListerner() {

			@Override
			public void onDownClickListerner(int nIndex) {

				final int clickIndex = nIndex;
				// The row index selects the item; the finish callbacks below look it up again
				// through clickIndex.
				BaseItem aBaseItem = dataItemDAO.getDataItems().get(nIndex);
				if (aBaseItem.getId() < 600) {

					AudioDAO audioDAO = new AudioDAO(aBaseItem);
					DownLoadManager aDownLoadManager = new DownLoadManager(
							DownListActivity.this);
					// The multi-file download and its finish listener both come from one
					// DownLoadManager instance, and the finish callback refreshes the row the same
					// way a delete does.
					aDownLoadManager.startDownLoad(audioDAO.getDownFiles());
					aDownLoadManager
							.setDownFinishListerner(new DownLoadManager.DownFinishListerner() {

								@Override
								public void onDownFinishListerner() {
									Boolean isDown = isDownReady(downFilePath,
											dataItemDAO.getDataItems().get(
													clickIndex));
									dataItemDAO.getDataItems().get(clickIndex)
											.setIsShow(isDown);
									adapter.notifyDataSetChanged();
								}
							});

				} else {

					// Builds a one-file download request for ids of 600 or more. Its destination
					// folder and file name match the path isDownReady checks.
					DownFileItem aDownFileItem = new DownFileItem();
					aDownFileItem.setDownTitle("《" + aBaseItem.getContent()
							+ "》下载");
					aDownFileItem.setDownFileName(aBaseItem.getPicFilename());
					aDownFileItem.setDownMsg("下载后，播放更流畅。");
					aDownFileItem.setDownPath(downFilePath + "audio/");
					// The remote URL uses the same file name as the local copy, under a fixed
					// server folder after FileDownLoad.PLAYURL.
					aDownFileItem.setDownUrl(FileDownLoad.PLAYURL
							+ "/find/music/audio/"
							+ aBaseItem.getPicFilename());

					FileDownLoad aFileDownLoad = new FileDownLoad(
							DownListActivity.this);
					aFileDownLoad.downLoad(aDownFileItem);
					aFileDownLoad
							.setDownFinishListerner(new FileDownLoad.OnDownFinishListerner() {

								@Override
								public void onDownFinish() {
									Boolean isDown = isDownReady(downFilePath,
											dataItemDAO.getDataItems().get(
													clickIndex));
									dataItemDAO.getDataItems().get(clickIndex)
											.setIsShow(isDown);
									adapter.notifyDataSetChanged();
								}
							});
				}

			}
		});
		appList.setAdapter(adapter);
		btnBack = (ImageButton) this.findViewById(R.id.btnBack);
		// Back only finishes this screen, so the activity below it in the back stack is shown
		// again.
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DownListActivity.this.finish();

			}
		});

	}

}

/*
 * Lists the other apps returned by AppItemDAO.getOtherItems, given an AppItem that carries only
 * the title from the "selfTitle" extra. Each row shows an app's logo, title and description and
 * has two actions that hand the app's browse or download address to whatever activity handles
 * ACTION_VIEW. The adapter reads mList directly, so the list is filled before the adapter is set.
 */
package zsz.com.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import zsz.com.commonlib.dao.AppItem;
import zsz.com.commonlib.dao.AppItemDAO;
import zsz.com.comonlib.R;

/**
 * The maker's other apps, without the one named by the extra "selfTitle". Each can be browsed or
 * downloaded.
 */
public class AppListActivity extends Activity {

	/**
	 * Filled once in onCreate and read by the anonymous adapter for its count and rows.
	 */
	private List<AppItem> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_more);

		// Passed to getOtherItems as this app; only its title is set, and that title is null when
		// the extra is absent.
		AppItem self = new AppItem();
		self.setAppTitle(getIntent().getStringExtra("selfTitle"));
		mList = new AppItemDAO().getOtherItems(self);

		((TextView) findViewById(R.id.txtTitle)).setText("更多应用");
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((ListView) findViewById(R.id.appList)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public Object getItem(int position) {
				return mList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so everything below, listeners included, is set again on each
				// bind; otherwise a reused row would keep the previous app's text and addresses.
				if (convertView == null) {
					convertView = LayoutInflater.from(AppListActivity.this).inflate(
							R.layout.applist_view, parent, false);
				}
				// Final so that both click listeners capture this row's app rather than whatever
				// the row later shows.
				final AppItem item = mList.get(position);
				((ImageView) convertView.findViewById(R.id.imgLogo)).setImageResource(item
						.getAppLogoID());
				((TextView) convertView.findViewById(R.id.txtTitle)).setText(item.getAppTitle());
				((TextView) convertView.findViewById(R.id.txtDesc)).setText(item.getAppDesc());
				convertView.findViewById(R.id.txtBrowse).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openUrl(item.getAppBrowseUrl());
							}
						});
				convertView.findViewById(R.id.txtDown).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openUrl(item.getAppDownUrl());
							}
						});
				return convertView;
			}
		});
	}

	private void openUrl(String url) {
		// Parses the stored address as is and lets the system pick the activity that views it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

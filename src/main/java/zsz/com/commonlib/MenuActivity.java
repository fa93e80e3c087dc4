/*
 * Base of a paged home screen of cards. A subclass fills the protected views, dataItemDAO, param,
 * the two page lists and Configure.countPages, then calls Sleep on a RefreshHandler. When the
 * delayed message arrives, buildPages cuts the items into pages of 8, puts one two-column GridView
 * per page into scrollLayouts, and then the wait views are hidden and afterRefreshHandler runs.
 * Taps reach clickMenuItem as a page index and a position within that page.
 */
package zsz.com.commonlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zsz.com.commonlib.dao.BaseDAO;
import zsz.com.commonlib.model.BaseItem;
import zsz.com.commonlib.util.Configure;
import zsz.com.commonlib.util.ScrollLayout;
import zsz.com.comonlib.R;

/**
 * A home screen of cards, 8 a page, in a ScrollLayout. The subclass finds the views, sets
 * dataItemDAO, param and Configure.countPages, then starts a RefreshHandler to build the pages.
 */
public abstract class MenuActivity extends Activity {

	/**
	 * Cards per page; with two columns that makes four rows.
	 */
	private static final int PAGE_SIZE = 8;

	protected TextView tvInfo;
	protected ProgressBar progressBarWait;
	protected RelativeLayout relateRight;
	protected ImageButton btnHome;
	protected ImageButton btnHelp;
	protected ImageButton btnExit;
	protected ImageButton btnShare;
	protected TextView tvHome;
	protected TextView tvHelp;
	protected TextView tvExit;
	protected TextView tvShare;
	protected BaseDAO dataItemDAO;
	/**
	 * Grids in page order; buildPages appends to this list, so the subclass creates it before the
	 * refresh.
	 */
	protected List<GridView> dragGridViews;
	/**
	 * One item list per page, in the same order as the grids, so
	 * lstEveryPageDataItems.get(gridIndex).get(position) is the tapped item.
	 */
	protected List<List<BaseItem>> lstEveryPageDataItems;
	protected ScrollLayout scrollLayouts;
	protected TextView tv_page;
	/**
	 * Layout params each page's grid is added with.
	 */
	protected LinearLayout.LayoutParams param;

	/**
	 * Called once the pages are built.
	 */
	protected abstract void afterRefreshHandler();

	/**
	 * A tap on card position of page gridIndex.
	 */
	protected abstract void clickMenuItem(int gridIndex, int position);

	/**
	 * Builds the pages after the delay, so the wait indicator shows first.
	 */
	public class RefreshHandler extends Handler {
		/**
		 * Touches views, so the handler is created on the UI thread; a Handler made with no looper
		 * argument runs on the thread that created it.
		 */
		@Override
		public void handleMessage(Message msg) {
			buildPages();
			progressBarWait.setVisibility(View.GONE);
			tvInfo.setVisibility(View.GONE);
			afterRefreshHandler();
		}

		public void Sleep(long delayMillis) {
			// Drops a message still pending, so several calls in a row build the pages only once,
			// after the last delay.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	private void buildPages() {
		List<BaseItem> items = dataItemDAO.getDataItems();
		// The page count comes from Configure.countPages, not from the items; it must not exceed
		// the pages the items fill, or subList gets a start past the end and throws.
		for (int page = 0; page < Configure.countPages; page++) {
			// With 20 items and countPages 3, the pages hold items 0 to 7, 8 to 15 and 16 to 19;
			// the copy detaches each page from the DAO's list.
			List<BaseItem> pageItems = new ArrayList<BaseItem>(items.subList(page * PAGE_SIZE,
					Math.min(items.size(), (page + 1) * PAGE_SIZE)));
			lstEveryPageDataItems.add(pageItems);

			List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
			for (BaseItem item : pageItems) {
				// The keys match the from array given to SimpleAdapter, which maps them to the
				// card's picture and title views.
				Map<String, Object> card = new HashMap<String, Object>();
				card.put("icon", item.getIconId());
				card.put("title", item.getContent());
				cards.add(card);
			}
			GridView gridView = new GridView(this);
			gridView.setNumColumns(2);
			gridView.setAdapter(new SimpleAdapter(this, cards, R.layout.carditem, new String[] {
					"icon", "title" }, new int[] { R.id.imgCardPic, R.id.tvCardTitle }));
			// A final copy of the loop index, which the click listener captures.
			final int gridIndex = page;
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					clickMenuItem(gridIndex, position);
				}
			});
			dragGridViews.add(gridView);

			LinearLayout pageLayout = new LinearLayout(this);
			pageLayout.addView(gridView, param);
			scrollLayouts.addView(pageLayout);
		}
		scrollLayouts.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
			@Override
			public void onScreenChange(int whichScreen) {
				// whichScreen counts from 0, while the page label counts from 1.
				tv_page.setText(String.valueOf(whichScreen + 1));
			}
		});
	}

	/**
	 * Asks before closing the app.
	 */
	protected void doExit() {
		new AlertDialog.Builder(this).setTitle(R.string.exit_title).setMessage(R.string.exit_msg)
				.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ends only this activity; the cancel button just closes the dialog.
						finish();
					}
				}).setNegativeButton(R.string.cancel_btn, null).show();
	}
}

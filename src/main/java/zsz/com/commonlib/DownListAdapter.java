/*
 * Binds a list of BaseItem to down_item rows, each showing an icon and a title and exactly one of
 * two actions chosen by the item's isShow. A tap on an action reports only the row position, and
 * the owner turns it into an item through its own list. Listeners are optional, and an unset
 * listener makes the tap do nothing. The adapter keeps the caller's list rather than a copy, so
 * the reported positions index that same list.
 */
package zsz.com.commonlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zsz.com.commonlib.model.BaseItem;
import zsz.com.comonlib.R;

/**
 * Rows of the download list: the story's icon and title, then a delete action for a story on
 * disk (isShow true) or a download action for one that is not.
 */
public class DownListAdapter extends BaseAdapter {

	public interface DeleteClickListerner {
		void onDeleteClickListerner(int position);
	}

	public interface DownClickListerner {
		void onDownClickListerner(int position);
	}

	/**
	 * The caller's list, not a copy; getCount, getItem and getView all read it directly.
	 */
	private List<BaseItem> mList;
	private Context mContext;
	private DeleteClickListerner mDeleteClickListerner;
	private DownClickListerner mDownClickListerner;

	public DownListAdapter(List<BaseItem> list, Context context) {
		mList = list;
		mContext = context;
	}

	public void setDeleteClickListerner(DeleteClickListerner listerner) {
		mDeleteClickListerner = listerner;
	}

	public void setDownClickListerner(DownClickListerner listerner) {
		mDownClickListerner = listerner;
	}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.down_item, parent, false);
		}
		BaseItem item = mList.get(position);
		((ImageView) convertView.findViewById(R.id.imgPic)).setImageResource(item.getIconId());
		((TextView) convertView.findViewById(R.id.txtData)).setText(item.getContent());
		View delete = convertView.findViewById(R.id.txtDelete);
		View down = convertView.findViewById(R.id.txtDown);
		// A null isShow counts as not downloaded, so an item that was never marked shows the
		// download action.
		boolean isDown = item.getIsShow() != null && item.getIsShow();
		// Both visibilities are set on every bind because a recycled row may arrive with the other
		// action showing.
		delete.setVisibility(isDown ? View.VISIBLE : View.GONE);
		down.setVisibility(isDown ? View.GONE : View.VISIBLE);
		// Listeners are replaced on each bind so that a reused row reports its new position, not
		// the one it was built for.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at tap time, so a listener set after the list is shown still receives
				// taps.
				if (mDeleteClickListerner != null) {
					mDeleteClickListerner.onDeleteClickListerner(position);
				}
			}
		});
		down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDownClickListerner != null) {
					mDownClickListerner.onDownClickListerner(position);
				}
			}
		});
		return convertView;
	}
}

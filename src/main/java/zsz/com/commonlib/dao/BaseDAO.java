/*
 * Base of the item stores: a subclass fills mList, and getDataItems hands out that same list
 * object without copying, so every screen that reads it sees the same items in the same order.
 */
package zsz.com.commonlib.dao;

import java.util.ArrayList;
import java.util.List;

import zsz.com.commonlib.model.BaseItem;

/**
 * Holds the items of the home screen in the order a subclass adds them to mList.
 */
public class BaseDAO {

	protected List<BaseItem> mList = new ArrayList<BaseItem>();

	/**
	 * Returns the list itself, so a change to an item shows up everywhere.
	 */
	public List<BaseItem> getDataItems() {
		return mList;
	}

	public int size() {
		return mList.size();
	}
}

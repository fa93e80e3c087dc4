// Stand-in for the ad SDK's AdView, which no package registry serves: an empty view that
// fetches and shows no ad. Only the members that the app calls.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	/**
	 * adPlaceId is ignored here, whereas the SDK's view uses it to choose the ad placement it
	 * requests.
	 */
	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	/** No ad is ever fetched, so the listener is never called. */
	public void setListener(AdViewListener listener) {
	}
}

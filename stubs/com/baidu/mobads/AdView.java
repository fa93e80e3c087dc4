// Stand-in for the ad SDK's AdView, which no package registry serves: an empty view that
// fetches and shows no ad. Only the members that the app calls.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	private AdViewListener mListener;

	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		mListener = listener;
	}
}

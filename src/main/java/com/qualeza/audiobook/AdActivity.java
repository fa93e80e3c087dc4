/*
 * Base activity that creates a banner ad view for a placement id and adds it to the layout's
 * linearAd container. The ad listener's callbacks all do nothing, so ad events have no effect.
 * Subclasses must call setContentView before AddAdView, or findViewById finds no container.
 */
package com.qualeza.audiobook;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class AdActivity extends Activity {
	protected LinearLayout mLinearAd;
	protected AdView mAdView;
	
	protected void AddAdView(String strId) {

		mLinearAd = (LinearLayout) findViewById(R.id.linearAd);

		// 创建广告View
		mAdView = new AdView(this,strId);
		mAdView.setListener(new AdViewListener() {

			public void onAdSwitch() {

			}

			public void onAdShow(JSONObject info) {

			}

			public void onAdReady(AdView adView) {
					}

			public void onAdFailed(String reason) {

			}

			public void onAdClick(JSONObject arg0) {

			}

			public void onAdClose(JSONObject arg0) {

			}
		});

		// The params ask for wrap-content size, no bottom margin and bottom gravity. They are
		// handed to the LinearLayout as given.
		FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin=0;
		lp.gravity=Gravity.BOTTOM;

		mLinearAd.addView(mAdView,lp); // 把广告View加入到内容布局中

	}
}

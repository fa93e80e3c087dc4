// Stand-in for the ad SDK's AdViewListener, which no package registry serves. The stand-in AdView
// fetches no ad, so none of these is ever called.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

	void onAdSwitch();

	void onAdShow(JSONObject info);

	void onAdReady(AdView adView);

	void onAdFailed(String reason);

	void onAdClick(JSONObject info);

	void onAdClose(JSONObject info);
}

/* Stand-in for the ad network's SDK, which can't be had here: only what TipView uses. */
package com.qcdwg.qpgur39373;

public interface AdCallbackListener {

	enum AdType { smartwall }

	void onAdCached(AdType adType);

	void onSmartWallAdShowing();

	void onSmartWallAdClosed();

	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onVideoAdFinished();

	void onVideoAdShowing();
}

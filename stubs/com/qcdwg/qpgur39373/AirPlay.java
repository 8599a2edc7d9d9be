/* Stand-in for the ad network's SDK, which can't be had here: a smart-wall ad is cached at once,
 * and showing it only tells the listener and writes a line to the log. */
package com.qcdwg.qpgur39373;

import android.app.Activity;
import android.util.Log;

public class AirPlay {

	private final AdCallbackListener listener;

	public AirPlay(Activity activity, AdCallbackListener listener, boolean caching) {
		this.listener = listener;
	}

	public void startSmartWallAd() {
		listener.onAdCached(AdCallbackListener.AdType.smartwall);
	}

	public void showCachedAd(Activity activity, AdCallbackListener.AdType adType) {
		listener.onSmartWallAdShowing();
		Log.i("AirPlay", "Smart wall ad shown");
	}
}

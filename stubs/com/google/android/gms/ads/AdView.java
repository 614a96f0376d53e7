// Stand-in for the ad SDK's banner view, which is not served here. There is no ad server, so
// loadAd never loads an ad and the listener is never told of one.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	/**
	 * Passes the attributes only to FrameLayout; the SDK's AdView also reads its ad size and unit
	 * id from them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	/**
	 * Releases nothing here, whereas the SDK's destroy frees the banner's resources.
	 */
	public void destroy() {
	}
}

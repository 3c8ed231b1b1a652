/* Stand-in for the AdChina ad SDK's settings, which is not rebuilt: the setters show no ads and change nothing. */
package com.adchina.android.ads;

import android.content.Context;

public class AdManager {
	public static void setRefershinterval(int seconds) {
	}

	public static void setmVideoPlayer(boolean on) {
	}

	public static void setmDefaultBrowse(boolean on) {
	}

	public static void setRelateScreenRotate(Context context, boolean on) {
	}
}

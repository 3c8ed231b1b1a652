/* Stand-in for the AdChina ad SDK, which is not rebuilt: a plain empty View that shows no ads. */
package com.adchina.android.ads.views;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String adId, boolean first, boolean second) {
		super(context);
	}
}

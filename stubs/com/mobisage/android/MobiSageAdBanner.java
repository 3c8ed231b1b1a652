/* Stand-in for the MobiSage ad SDK, which is not rebuilt: a plain empty View that shows no ads. */
package com.mobisage.android;

import android.content.Context;
import android.view.View;

public class MobiSageAdBanner extends View {
	public MobiSageAdBanner(Context context, String adId, String keyword, String searchWord) {
		super(context);
	}
}

/* Stand-in for the Domob ad SDK, which is not rebuilt: a plain empty View that shows no ads. */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {
	public DomobAdView(Context context, String adId, String size) {
		super(context);
	}
}

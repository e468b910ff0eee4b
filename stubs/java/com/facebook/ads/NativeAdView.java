/* Stand-in for the Facebook Audience Network native ad renderer (ads are not served here). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /** No ad ever loads here, so there is nothing to draw: an empty view. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new FrameLayout(context);
    }
}

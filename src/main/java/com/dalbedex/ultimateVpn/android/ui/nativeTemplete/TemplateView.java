/*
 * A FrameLayout that inflates native_template into itself and shows one UnifiedNativeAd. The
 * constructor finds the ad view and three text views and registers the text views with the ad view
 * as the headline, body and call-to-action assets. setStyles then restyles those same views, and
 * setNativeAd fills their text and binds the ad.
 */
package com.dalbedex.ultimateVpn.android.ui.nativeTemplete;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalbedex.ultimateVpn.android.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows a native ad's headline, body and call to action inside the ad network's own view.
 */
public class TemplateView extends FrameLayout {
    private final UnifiedNativeAdView adView;
    private final TextView headline;
    private final TextView body;
    private final TextView callToAction;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.native_template, this);
        adView = findViewById(R.id.native_ad_view);
        headline = findViewById(R.id.native_headline);
        body = findViewById(R.id.native_body);
        callToAction = findViewById(R.id.native_call_to_action);
        // Registering the text views as assets lets the ad view tie clicks and impressions on them
        // to the ad.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
    }

    /**
     * Primary styles the headline, secondary the body, tertiary the call to action, and the extra
     * background the whole ad. Null and 0 are unset values and change nothing.
     */
    public void setStyles(NativeTemplateStyle styles) {
        apply(headline, styles.getPrimaryTypeface(), styles.getPrimarySize(), styles.getPrimaryTextColor(),
                styles.getPrimaryBackground());
        apply(body, styles.getSecondaryTypeface(), styles.getSecondarySize(), styles.getSecondaryTextColor(),
                styles.getSecondaryBackground());
        apply(callToAction, styles.getTertiaryTypeface(), styles.getTertiarySize(),
                styles.getTertiaryTextColor(), styles.getTertiaryBackground());
        if (styles.getExtraBackground() != null) {
            adView.setBackground(styles.getExtraBackground());
        }
    }

    private static void apply(TextView view, Typeface typeface, float size, int color, ColorDrawable background) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        // Sizes of zero or less are skipped; setTextSize(float) reads the value in sp.
        if (size > 0) {
            view.setTextSize(size);
        }
        // Because 0 means unset, a fully transparent text color can't be chosen through this path.
        if (color != 0) {
            view.setTextColor(color);
        }
        if (background != null) {
            view.setBackground(background);
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // The texts are filled before the ad is bound, so the asset views already hold its content
        // when the ad view takes the ad.
        adView.setNativeAd(nativeAd);
    }
}

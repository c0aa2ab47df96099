/*
 * Checks what TemplateView on Home shows when handed a native ad by hand after the real loads have
 * failed. A style setting only the primary text color and the secondary size goes in first, then a
 * made-up ad. The checks show the texts in their views, the set values applied and the body color
 * left as the layout had it. The Ad class carries three texts and inert answers for all else
 * UnifiedNativeAd requires.
 */
package com.dalbedex.ultimateVpn.android;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.dalbedex.ultimateVpn.android.ui.nativeTemplete.NativeTemplateStyle;
import com.dalbedex.ultimateVpn.android.ui.nativeTemplete.TemplateView;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The native ad on Home: what TemplateView shows once an ad arrives. */
@RunWith(RobolectricTestRunner.class)
public class TemplateViewTest {

    @Test
    public void showsTheAdsTextsWithOnlyTheStyleValuesThatAreSet() {
        ControllerActivity activity = Screens.startAtHome();
        TemplateView template = activity.findViewById(R.id.admob_native_block);
        Screens.idle(61_000); // the ad service is out of reach: the loads fail and Home goes on
        // With no ad loaded the template stays gone; the checks below read texts and sizes, which
        // views keep while hidden.
        assertEquals(View.GONE, template.getVisibility());
        TextView headline = template.findViewById(R.id.native_headline);
        TextView body = template.findViewById(R.id.native_body);
        // Taken before the style, as the baseline the unset color must keep.
        int bodyColor = body.getCurrentTextColor();

        template.setStyles(new NativeTemplateStyle() {
            @Override
            public int getPrimaryTextColor() {
                return Color.RED;
            }

            @Override
            public float getSecondarySize() {
                // An sp value: the check expects 30 times scaledDensity in pixels, 30 px at a
                // density of 1.
                return 30f;
            }
        });
        template.setNativeAd(new Ad());

        assertEquals("Fast VPN", headline.getText().toString());
        assertEquals("Private browsing", body.getText().toString());
        assertEquals("Install", ((TextView) template.findViewById(R.id.native_call_to_action)).getText().toString());
        // The primary color reaches the headline, while the body keeps its color since nothing set
        // one for it.
        assertEquals(Color.RED, headline.getCurrentTextColor());
        assertEquals(bodyColor, body.getCurrentTextColor());
        assertEquals(30f * activity.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01f);
    }

    /** A native ad as the ad network would hand one in. */
    private static final class Ad extends UnifiedNativeAd {
        @Override public String getHeadline() { return "Fast VPN"; }
        @Override public String getBody() { return "Private browsing"; }
        @Override public String getCallToAction() { return "Install"; }
        @Override public List<NativeAd.Image> getImages() { return null; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public String getAdvertiser() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getStore() { return null; }
        @Override public String getPrice() { return null; }
        @Override public VideoController getVideoController() { return null; }
        @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
        @Override public String getMediationAdapterClassName() { return null; }
        @Override public boolean isCustomMuteThisAdEnabled() { return false; }
        @Override public List<MuteThisAdReason> getMuteThisAdReasons() { return null; }
        /**
         * Mute, click, impression and touch hooks do nothing, so nothing the template does with
         * the ad has an effect.
         */
        @Override public void muteThisAd(MuteThisAdReason reason) { }
        @Override public void setMuteThisAdListener(MuteThisAdListener listener) { }
        @Override public Bundle getExtras() { return null; }
        @Override public void destroy() { }
        @Override public void setUnconfirmedClickListener(UnconfirmedClickListener listener) { }
        @Override public void cancelUnconfirmedClick() { }
        @Override public void enableCustomClickGesture() { }
        @Override public boolean isCustomClickGestureEnabled() { return false; }
        @Override public void recordCustomClickGesture() { }
        @Override public void performClick(Bundle bundle) { }
        @Override public boolean recordImpression(Bundle bundle) { return false; }
        @Override public void reportTouchEvent(Bundle bundle) { }
        @Override public MediaContent getMediaContent() { return null; }
        /**
         * Returns this ad wrapped by ObjectWrapper, from which ObjectWrapper.unwrap gives it back.
         */
        @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
        @Override public Object zzjt() { return null; }
        @Override public ResponseInfo getResponseInfo() { return null; }
        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { }
    }
}

/*
 * Runs the VPN home screen: it shows connection state and traffic from local "connectionState"
 * broadcasts, lets the user pick, store and connect to a server, and shows exit and disconnect
 * dialogs. onAttach supplies mContext, and onViewCreated wires the rest in a fixed order: the
 * server-result observer, back handling, the broadcast receiver, drawer, click listeners, current
 * VPN state, the stored server, then ads. Server details live in the server* fields and in Prefs
 * under the same keys the result bundle uses, and hasServer records whether one is chosen. The
 * enabled flag in BooleanSettings, written by updateState, startVpn and stopVpnService, decides
 * whether ads load and whether the connect button starts a connection or offers to disconnect.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.ViewIds;
import com.dalbedex.ultimateVpn.android.data.BooleanFlags;
import com.dalbedex.ultimateVpn.android.data.BooleanSettings;
import com.dalbedex.ultimateVpn.android.utils.MessageHelper;
import com.dalbedex.ultimateVpn.android.utils.OvpnUtils;
import com.dalbedex.ultimateVpn.android.ui.nativeTemplete.NativeTemplateStyle;
import com.dalbedex.ultimateVpn.android.ui.nativeTemplete.TemplateView;
import com.dalbedex.ultimateVpn.android.ui.viewmodel.SharedViewModel;
import com.pixplicity.easyprefs.library.Prefs;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.m;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class HomeFragment extends HiltFragmentBase implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Lazy handle to the SharedViewModel; its owner function returns this fragment, so the model
     * comes from this fragment's own ViewModelStore, not the activity's.
     */
    private final Lazy viewModel;
    /**
     * Set in onViewCreated; the button and menu handlers read it directly, so they depend on
     * onViewCreated having run first.
     */
    private NavController navController;
    /**
     * Root view from onViewCreated; the native ad callback finds the ad block through it instead
     * of through findCachedView.
     */
    private View mView;
    /**
     * Set in onAttach; most helpers check it and throw UninitializedPropertyAccessException while
     * it is still null.
     */
    private Context mContext;
    /**
     * Last native ad handed to the loader callback, kept so it can be destroyed when replaced or
     * in onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * Created only when ads are allowed at view creation; while it is null the connect button
     * takes the branch without ads.
     */
    private InterstitialAd interstitialAd;
    /**
     * Details of the chosen server, filled either by restorePrefs from Prefs or by the
     * server-result observer and then written back by persistServer; startVpn needs serverConfig
     * and serverCountry.
     */
    private String serverName;
    /**
     * Formatted speed from the server result; unlike the other server fields it is not stored in
     * Prefs.
     */
    private String serverSpeed;
    private String serverProtocol;
    private String serverCountry;
    private String serverConfig;
    private String serverPing;
    private String serverIp;
    /**
     * True after any setServerName call; restorePrefs sets it back to false when Prefs has no
     * "name" key. The connect button and onAdClosed branch on it.
     */
    private boolean hasServer;
    /**
     * Maps a view id to the view found under getView(). A null entry is looked up again on the next
     * call.
     */
    private HashMap viewCache;
    /**
     * Registered for local "connectionState" broadcasts in onViewCreated, unregistered in onDestroyView.
     */
    private BroadcastReceiver statusReceiver;

    public HomeFragment() {
        super(R.layout.fragment_home);

        final FragmentOwnerProvider fragmentOwnerProvider = new FragmentOwnerProvider(this);
        // The lazy resolves the store through ViewModelStoreProvider on first access; the null
        // factory producer leaves the fragment's default factory in use.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SharedViewModel.class),
                new ViewModelStoreProvider(fragmentOwnerProvider), (Function0) null);

        // Receives connection state and traffic updates from the VPN service
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each part has its own try, so a failure while updating the state views does not
                // skip the traffic update, and the reverse.
                try {
                    updateState(intent.getStringExtra("state"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String duration = intent.getStringExtra("duration");
                    String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                    String byteIn = intent.getStringExtra("byteIn");
                    String byteOut = intent.getStringExtra("byteOut");
                    // updateSpeed rejects null arguments, so missing extras are replaced first; a
                    // broadcast carrying only "state" shows a single space for both traffic
                    // values.
                    updateSpeed(duration == null ? "00:00:00" : duration,
                            lastPacketReceive == null ? "0" : lastPacketReceive,
                            byteIn == null ? " " : byteIn,
                            byteOut == null ? " " : byteOut);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private final void showExitDialog() {
        Context context = mContext;

        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.exit_dialog);
        // With cancelling and outside touches both off, the back key and taps outside leave the
        // dialog open, so only its two buttons act.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background lets only the shape drawn by the layout itself show
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((Button) dialog.findViewById(ViewIds.exit_confirm)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // getActivity() is null once the fragment is detached, and then the tap does
                // nothing.
                Activity activity = getActivity();

                if (activity != null) {
                    activity.finish();
                }
            }
        });

        ((Button) dialog.findViewById(ViewIds.exit_cancel)).setOnClickListener(new ExitDialogDismissListener(dialog));

        dialog.show();
    }

    /**
     * Hands the context, config and country to l.a.a.b.a and sets the enabled flag as soon as that
     * call returns, without waiting for a state broadcast.
     */
    private final void startVpn() {
        try {
            Context context = mContext;

            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }

            String config = serverConfig;
            // restorePrefs stores "" for a missing key, so this throws only if restorePrefs
            // stopped before reaching the field and no server result arrived; that exception is
            // not a RemoteException and leaves the method.
            if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("server_config");
                throw null;
            }

            String country = serverCountry;
            if (country == null) {
                Intrinsics.throwUninitializedPropertyAccessException("server_country");
                throw null;
            }

            l.a.a.b.a(context, config, country, "vpn", "vpn");
            BooleanSettings.Companion.setEnabled(true);
        } catch (RemoteException e) {
            e.printStackTrace();
            BooleanSettings.Companion.setEnabled(false);
        }
    }

    /**
     * Sets hasServer to true for any label, including the placeholder text, so a caller that means
     * "no server" has to clear it afterwards.
     */
    private final void setServerName(String name) {
        hasServer = true;
        TextView nameView = (TextView) findCachedView(ViewIds.sever_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "sever_name");
        nameView.setText(name);
    }

    /**
     * Ads are allowed only while no VPN is enabled and ads are not removed. Connect and
     * disconnect therefore change this result.
     */
    private final boolean isAdAllowed() {
        return !BooleanSettings.Companion.isEnabled() && !BooleanFlags.Companion.isAdsRemoved();
    }

    /**
     * VpnService.prepare returns null when the app already holds VPN consent, and then startVpn
     * runs at once; otherwise the system consent screen opens with request code 1 and
     * onActivityResult takes over.
     */
    private final void requestVpnPermission() {

        Intent intent = VpnService.prepare(getContext());

        if (intent != null) {
            startActivityForResult(intent, 1);
        } else {
            startVpn();
        }
    }

    /**
     * The flag is cleared only if m.d() returns without throwing; a later DISCONNECTED broadcast
     * also clears it through updateState.
     */
    private final void stopVpnService() {
        try {
            m.d();
            BooleanSettings.Companion.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before a state shows its panel. The connecting panel becomes INVISIBLE and keeps its
     * layout space, while the idle and connected panels become GONE and take none.
     */
    private final void hideVpnStates() {
        LinearLayout layout = (LinearLayout) findCachedView(ViewIds.vpn_idle_state);
        Intrinsics.checkNotNullExpressionValue(layout, "vpn_idle_state");
        layout.setVisibility(View.GONE);
        layout = (LinearLayout) findCachedView(ViewIds.vpn_connecting_state);
        Intrinsics.checkNotNullExpressionValue(layout, "vpn_connecting_state");
        layout.setVisibility(View.INVISIBLE);
        layout = (LinearLayout) findCachedView(ViewIds.vpn_connected_state);
        Intrinsics.checkNotNullExpressionValue(layout, "vpn_connected_state");
        layout.setVisibility(View.GONE);
    }

    private final void setupClickListeners() {
        ((ConstraintLayout) findCachedView(ViewIds.premium_button)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The premium and server buttons navigate only while the enabled flag is off; with
                // it on they show the check_connection message.
                if (!BooleanSettings.Companion.isEnabled()) {
                    navController.navigate(R.id.action_homeFragment_to_adSubscriptionFragment);
                } else {
                    MessageHelper.showMessage(mContext, getString(R.string.check_connection));
                }

            }
        });
        ((RelativeLayout) findCachedView(ViewIds.menu_button)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).openDrawer(Gravity.LEFT);
            }
        });
        ((RelativeLayout) findCachedView(ViewIds.server_button)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if (!BooleanSettings.Companion.isEnabled()) {
                    navController.navigate(R.id.action_homeFragment_to_serversFragment);
                } else {
                    MessageHelper.showMessage(mContext, getString(R.string.check_connection));
                }

            }
        });
        ((ConstraintLayout) findCachedView(ViewIds.connect_button)).setOnClickListener(new View.OnClickListener() {
            // If ads are allowed and the interstitial passes its isLoaded() check, show() is called and the
            // click ends. The deferred step then runs from the listener's onAdClosed() in
            // setupInterstitialAd. Otherwise both branches act the same: with no server, open the
            // server list; with a server, request permission.
            public final void onClick(View it) {
                if (isAdAllowed() && interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        return;
                    }
                    if (!hasServer) {
                        if (!BooleanSettings.Companion.isEnabled()) {
                            FragmentKt.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_serversFragment);
                            return;
                        }
                    } else {
                        if (!BooleanSettings.Companion.isEnabled()) {
                            requestVpnPermission();
                            return;
                        }
                    }
                } else {
                    if (!hasServer) {
                        if (!BooleanSettings.Companion.isEnabled()) {
                            FragmentKt.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_serversFragment);
                            return;
                        }
                    } else {
                        if (!BooleanSettings.Companion.isEnabled()) {
                            requestVpnPermission();
                            return;
                        }
                    }
                }

                // Reached whenever the enabled flag is on, with or without a server; for example
                // hasServer false with the flag on skips the server list and opens this dialog.
                showDisconnectDialog();
            }
        });
    }

    private final void setupDrawer() {
        int drawerId = ViewIds.drawer_layout;
        ((AdvanceDrawerLayout) findCachedView(drawerId)).f0(GravityCompat.START, 0.96F);
        ((AdvanceDrawerLayout) findCachedView(drawerId)).d0(GravityCompat.START, 20.0F);
        ((AdvanceDrawerLayout) findCachedView(drawerId)).e0(GravityCompat.START, 8.0F);
        // navController is assigned in onViewCreated just before this method runs; the check
        // throws if that order changes.
        NavController controller = navController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        NavigationView navView = (NavigationView) findCachedView(ViewIds.nav_view);
        Intrinsics.checkNotNullExpressionValue(navView, "nav_view");
        // setupWithNavController installs its own item listener, and the call that follows
        // replaces it with this fragment, so this order is needed for menu taps to reach
        // onNavigationItemSelected.
        NavigationUI.setupWithNavController(navView, controller);
        ((NavigationView) findCachedView(ViewIds.nav_view)).setNavigationItemSelectedListener(HomeFragment.this);
    }

    /**
     * Feeds the value from OpenVPNService.K8() through updateState, the same path broadcasts take,
     * so the panels match the service before the next broadcast; a null or unknown value changes
     * nothing.
     */
    private final void loadVpnState() {
        updateState(OpenVPNService.K8());
    }

    private final void setupInterstitialAd() {
        Context context = mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        // Each view created with ads allowed builds a new ad object, replacing any earlier one
        // held by the field.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        // Loading starts at once; until it finishes, isLoaded() is false and the connect click
        // runs its normal steps without an ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // onAdClosed() shows "Please wait" and then continues the deferred connect click. Unlike the click
        // path, with no server it opens the server list even while the VPN is enabled.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                MessageHelper.showMessage(mContext, "Please wait");
                if (hasServer) {
                    if (BooleanSettings.Companion.isEnabled()) {
                        showDisconnectDialog();
                    } else {
                        requestVpnPermission();
                    }
                } else {
                    FragmentKt.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_serversFragment);
                }

            }
        });
    }

    private final void setupNativeAd() {
        Context context = mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        String adUnitId = getString(R.string.admob_native_id);

        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);
        loaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The previous ad gets destroy() before the field is overwritten, as onDestroy() does for the
                // last ad held.
                if (HomeFragment.this.nativeAd != null) {
                    HomeFragment.this.nativeAd.destroy();
                }

                HomeFragment.this.nativeAd = nativeAd;
                // Each load uses the default style from a fresh StyleHolder, and the template
                // block is made VISIBLE only here, once an ad has arrived.
                NativeTemplateStyle style = new NativeTemplateStyle.StyleHolder().getStyle();
                View blockView = mView.findViewById(R.id.admob_native_block);
                Intrinsics.checkNotNullExpressionValue(blockView, "mView.findViewById(R.id.admob_native_block)");
                TemplateView templateView = (TemplateView) blockView;
                templateView.setVisibility(View.VISIBLE);
                templateView.setStyles(style);
                templateView.setNativeAd(nativeAd);
            }
        });
        // Video options use the builder's defaults.
        VideoOptions videoOptions = (new VideoOptions.Builder()).build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = optionsBuilder.build();
        Intrinsics.checkNotNullExpressionValue(adOptions, "NativeAdOptions.Builder(…\n                .build()");
        loaderBuilder.withNativeAdOptions(adOptions);
        // Load failures go to HomeAdListener, which ignores them, so the ad block keeps the
        // visibility the layout gave it.
        loaderBuilder.withAdListener(new HomeAdListener());

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest request = requestBuilder.build();
        // One request per call; a new loader is built every time a view is created with ads
        // allowed.
        loaderBuilder.build().loadAd(request);
    }

    private final void openUrl(String selectedUrl) {
        // TextUtils.isEmpty treats null and "" alike, so either one shows the privacy_policy_error
        // message instead of opening anything.
        if (TextUtils.isEmpty(selectedUrl)) {
            Context context = mContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }

            String message = getString(R.string.privacy_policy_error);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.privacy_policy_error)");
            MessageHelper.showMessage(context, message);
        } else {
            try {
                Uri uri = Uri.parse(selectedUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    private final void restorePrefs() {
        // Each of the six keys is read with "" as default, so a missing key gives an empty field,
        // not null; an exception is logged and leaves the remaining fields as they were.
        try {
            String value = Prefs.getString("ip_address", "");
            Intrinsics.checkNotNullExpressionValue(value, "Prefs.getString(Constants.IP_ADDRESS_KEY, \"\")");
            serverIp = value;

            value = Prefs.getString("country", "");
            Intrinsics.checkNotNullExpressionValue(value, "Prefs.getString(Constants.COUNTRY_KEY, \"\")");
            serverCountry = value;

            value = Prefs.getString("ping", "");
            Intrinsics.checkNotNullExpressionValue(value, "Prefs.getString(Constants.PING_KEY, \"\")");
            serverPing = value;

            value = Prefs.getString("configdata", "");
            Intrinsics.checkNotNullExpressionValue(value, "Prefs.getString(Constants.CONFIG_KEY, \"\")");
            serverConfig = value;

            value = Prefs.getString("protocol", "");
            Intrinsics.checkNotNullExpressionValue(value, "Prefs.getString(Constants.PROTOCOL_KEY, \"\")");
            serverProtocol = value;

            value = Prefs.getString("name", "");
            Intrinsics.checkNotNullExpressionValue(value, "Prefs.getString(Constants.NAME_KEY, \"\")");
            serverName = value;

            // hasServer follows whether the "name" key exists, not whether it is empty: a stored
            // "" name gives hasServer true and a blank label.
            if (Prefs.contains("name")) {
                value = Prefs.getString("name", "");
                Intrinsics.checkNotNullExpressionValue(value, "Prefs.getString(Constants.NAME_KEY, \"\")");
                setServerName(value);
                hasServer = true;
            } else {
                setServerName("No Server Selected");
                // Must come after setServerName, which sets hasServer to true even for the
                // placeholder.
                hasServer = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the six server fields under the keys restorePrefs reads, then shows the name, which
     * also sets hasServer. A null field throws before later keys are written: with serverPing
     * null, ip_address and country are saved but ping, configdata, protocol and name keep their
     * old values.
     */
    private final void persistServer() {
        String value = serverIp;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("server_ip");
            throw null;
        }

        Prefs.putString("ip_address", value);
        value = serverCountry;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("server_country");
            throw null;
        }

        Prefs.putString("country", value);
        value = serverPing;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("server_ping");
            throw null;
        }

        Prefs.putString("ping", value);
        value = serverConfig;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("server_config");
            throw null;
        }

        Prefs.putString("configdata", value);
        value = serverProtocol;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("server_protocol");
            throw null;
        }

        Prefs.putString("protocol", value);
        value = serverName;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("server_name");
            throw null;
        }

        Prefs.putString("name", value);
        value = serverName;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("server_name");
            throw null;
        }

        setServerName(value);
    }

    private final void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
            String text = getString(R.string.share_app_desp);
            Context context = mContext;

            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }

            Context appContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "mContext.applicationContext");
            // The package name is appended with no separator, so any spacing or link prefix has to
            // be part of share_app_desp itself.
            text = text + appContext.getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, text);
            text = getString(R.string.share_app_title);
            startActivity(Intent.createChooser(intent, text));
        } catch (Exception e) {
            // Any failure while building or starting the chooser is only logged.
            e.printStackTrace();
        }

    }

    private final void showDisconnectDialog() {
        Context context = mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.disconnect_dialog);
        // As with the exit dialog, back and outside taps are ignored, so only the two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((Button) dialog.findViewById(ViewIds.disconnect_confirm)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Stops first, then dismisses; when stopVpnService catches an error the dialog
                // still closes but the flag keeps its value.
                stopVpnService();
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(ViewIds.disconnect_cancel)).setOnClickListener(new DisconnectDialogDismissListener(dialog));

        dialog.show();
    }

    /**
     * Upload shows byteOut and download shows byteIn exactly as given, with no formatting; a null
     * argument throws at the checks, which is why the receiver fills in defaults.
     */
    public final void updateSpeed(String duration, String
            lastPacketReceive, String byteIn, String byteOut) {
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(lastPacketReceive, "lastPacketReceive");
        Intrinsics.checkNotNullParameter(byteIn, "byteIn");
        Intrinsics.checkNotNullParameter(byteOut, "byteOut");

        TextView speedView = (TextView) findCachedView(ViewIds.home_upload_speed);
        Intrinsics.checkNotNullExpressionValue(speedView, "home_upload_speed");
        speedView.setText(byteOut);
        speedView = (TextView) findCachedView(ViewIds.home_download_speed);
        Intrinsics.checkNotNullExpressionValue(speedView, "home_download_speed");
        speedView.setText(byteIn);
    }

    /**
     * Called from onDestroyView(), so the next findCachedView looks every view up again.
     */
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        // Must be set before the back stack lookup below and before setupDrawer, which both read
        // it.
        navController = FragmentKt.findNavController(this);

        NavController controller = navController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }

        // Server picked on the servers screen arrives through the saved state handle
        NavBackStackEntry backStackEntry = controller.getCurrentBackStackEntry();
        if (backStackEntry != null) {
            SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
            if (savedStateHandle != null) {
                LiveData serverData = savedStateHandle.getLiveData("sserver");
                if (serverData != null) {
                    // Observed with the view lifecycle owner, so it stops with the view; since
                    // LiveData redelivers its last value, a re-created view runs persistServer
                    // again with the last result.
                    serverData.observe(getViewLifecycleOwner(), new Observer<Bundle>() {
                        public final void onChanged(Bundle bundle) {
                            // Every string key is required: a bundle missing any one throws inside
                            // the observer before persistServer. A missing "sspeed" reads as 0,
                            // the Bundle.getLong default.
                            String value = bundle.getString("ip_address");
                            Intrinsics.checkNotNull(value);
                            serverIp = value;
                            value = bundle.getString("country");
                            Intrinsics.checkNotNull(value);
                            serverCountry = value;
                            value = bundle.getString("ping");
                            Intrinsics.checkNotNull(value);
                            serverPing = value;
                            value = bundle.getString("configdata");
                            Intrinsics.checkNotNull(value);
                            serverConfig = value;
                            value = bundle.getString("protocol");
                            Intrinsics.checkNotNull(value);
                            serverProtocol = value;
                            value = OvpnUtils.humanReadableCount(bundle.getLong("sspeed"), true);
                            Intrinsics.checkNotNullExpressionValue(value, "OvpnUtils.humanReadableC…rue\n                    )");
                            serverSpeed = value;
                            value = bundle.getString("name");
                            Intrinsics.checkNotNull(value);
                            serverName = value;
                            // Stores all fields and updates the label, which also marks a server
                            // as chosen for the connect button.
                            persistServer();
                        }
                    });
                }
            }
        }

        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitDialog();
            }
        };
        // Bound to the view lifecycle and created enabled, so while this view exists back opens
        // the exit dialog instead of leaving the screen, and the callback goes away with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);


        Context context = mContext;

        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        // Paired with unregisterReceiver in onDestroyView, so the single receiver instance is
        // registered at most once per view.
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, new IntentFilter("connectionState"));

        setupDrawer();
        setupClickListeners();
        // Runs before the ad check, so a service already CONNECTED sets the flag here and
        // isAdAllowed below returns false.
        loadVpnState();
        restorePrefs();

        // Checked once per view: if the flag is on at this moment, this view gets no ads even
        // after a later disconnect.
        if (isAdAllowed()) {
            setupInterstitialAd();
            setupNativeAd();
        }
    }

    /**
     * Returns null without caching when getView() gives null. A view that isn't found is stored as null
     * and searched again next time.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Every handled item except nav_about also calls closeDrawers() on the drawer. Ids not listed return
     * false.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "p0");
        switch (item.getItemId()) {
            case R.id.homeFragment:
                // Unlike the other items, this one navigates to the destination id itself rather
                // than through an action.
                navController.navigate(R.id.homeFragment);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;

            case R.id.nav_about:
                navController.navigate(R.id.action_homeFragment_to_about_dialog);
                return true;

            case R.id.nav_unlock:
                navController.navigate(R.id.action_homeFragment_to_adSubscriptionFragment);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;

            case R.id.nav_rate:
                navController.navigate(R.id.action_homeFragment_to_rateus_dialog);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;

            case R.id.nav_policy:
                String link = getString(R.string.privacy_policy_link);
                Intrinsics.checkNotNullExpressionValue(link, "getString(R.string.privacy_policy_link)");
                // An empty privacy_policy_link leads to openUrl's error message instead of an
                // intent.
                openUrl(link);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;

            case R.id.nav_share:
                shareApp();
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;

            case R.id.nav_faq:
                navController.navigate(R.id.action_homeFragment_to_faqFragment);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;

            case R.id.serversFragment:
                navController.navigate(R.id.action_homeFragment_to_serversFragment);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a dismissed consent screen, shows
        // vpn_permission_decline; startVpn runs only after consent.
        if (resultCode == Activity.RESULT_OK) {
            startVpn();
        } else {
            Context context = mContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }

            String message = getString(R.string.vpn_permission_decline);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.vpn_permission_decline)");
            MessageHelper.showMessage(context, message);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Kept after this point; no lifecycle method shown here clears it.
        mContext = context;
    }

    @Override
    public void onDestroy() {
        // destroy() is called on the held native ad before super.onDestroy().
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Null and unrecognised states leave the views unchanged. AUTH and NONETWORK change only the
     * status text and keep the current panel, and only DISCONNECTED and CONNECTED write the
     * enabled flag. Example: "WAIT" hides the panels, shows the connecting one and sets the
     * waiting text without touching the flag.
     */
    public final void updateState(String state) {
        if (state != null) {
            String status;
            // A Java switch on a null String throws, which the check above prevents.
            switch (state) {
                case "DISCONNECTED":
                    hideVpnStates();
                    LinearLayout layout = (LinearLayout) findCachedView(ViewIds.vpn_idle_state);
                    Intrinsics.checkNotNullExpressionValue(layout, "vpn_idle_state");
                    layout.setVisibility(View.VISIBLE);
                    TextView statusText = (TextView) findCachedView(ViewIds.status_text);
                    Intrinsics.checkNotNullExpressionValue(statusText, "status_text");
                    status = "Disconnected";
                    statusText.setText(status);
                    BooleanSettings.Companion.setEnabled(false);
                    OpenVPNService.b9();
                    break;
                case "CONNECTED":
                    hideVpnStates();
                    layout = (LinearLayout) findCachedView(ViewIds.vpn_connected_state);
                    Intrinsics.checkNotNullExpressionValue(layout, "vpn_connected_state");
                    layout.setVisibility(View.VISIBLE);
                    BooleanSettings.Companion.setEnabled(true);
                    statusText = (TextView) findCachedView(ViewIds.status_text);
                    Intrinsics.checkNotNullExpressionValue(statusText, "status_text");
                    status = "Connected";
                    statusText.setText(status);
                    break;
                case "WAIT":
                    hideVpnStates();
                    layout = (LinearLayout) findCachedView(ViewIds.vpn_connecting_state);
                    Intrinsics.checkNotNullExpressionValue(layout, "vpn_connecting_state");
                    layout.setVisibility(View.VISIBLE);
                    statusText = (TextView) findCachedView(ViewIds.status_text);
                    Intrinsics.checkNotNullExpressionValue(statusText, "status_text");
                    statusText.setText("Waiting for Server Connection");
                    break;
                case "AUTH":
                    statusText = (TextView) findCachedView(ViewIds.status_text);
                    Intrinsics.checkNotNullExpressionValue(statusText, "status_text");
                    status = "Authenticating";
                    statusText.setText(status);
                    break;
                case "RECONNECTING":
                    hideVpnStates();
                    layout = (LinearLayout) findCachedView(ViewIds.vpn_connecting_state);
                    Intrinsics.checkNotNullExpressionValue(layout, "vpn_connecting_state");
                    layout.setVisibility(View.VISIBLE);
                    statusText = (TextView) findCachedView(ViewIds.status_text);
                    Intrinsics.checkNotNullExpressionValue(statusText, "status_text");
                    status = "Reconnecting...";
                    statusText.setText(status);
                    break;
                case "NONETWORK":
                    statusText = (TextView) findCachedView(ViewIds.status_text);
                    Intrinsics.checkNotNullExpressionValue(statusText, "status_text");
                    status = "No network Connection";
                    statusText.setText(status);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver added in onViewCreated, so state broadcasts stop updating this
        // view once it is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(statusReceiver);
        // Clearing after super.onDestroyView() keeps the cache from serving views that belonged to the old
        // root.
        clearViewCache();
    }
}

/*
 * Shows a list of VPN servers, loaded from the local database or else fetched over HTTP, and hands
 * the chosen one back to the home destination. onViewCreated builds the request, loading dialog,
 * swipe-to-refresh and list, then fetches only when no servers are stored; pulling to refresh
 * fetches again. A fetch enqueues an OkHttp call whose callbacks pass their view updates to
 * mainThreadExecutor, where parsed results are stored and shown, and the spinner and dialog are
 * cleared after success, HTTP error or failure alike. When ads are not removed, a native banner
 * appears once loaded, and a loaded interstitial is shown before a selection is returned, the
 * return then happening on dismissal.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.pixplicity.easyprefs.library.Prefs
import com.dalbedex.ultimateVpn.android.R
import com.dalbedex.ultimateVpn.android.data.BooleanFlags
import com.dalbedex.ultimateVpn.android.data.DroidoVpnDatabase
import com.dalbedex.ultimateVpn.android.model.Server
import com.dalbedex.ultimateVpn.android.m.a.ServersAdapter
import com.dalbedex.ultimateVpn.android.n.ServerParser
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * servers list
 */
class ServersFragment : Fragment(R.layout.fragment_servers), ServersAdapter.ServerSelectionListener {
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var serversList: RecyclerView? = null
    private lateinit var rootView: View
    private lateinit var adapter: ServersAdapter
    /**
     * Each HTTP callback passes its view updates to this object's a method; a new one is created
     * in every onViewCreated.
     */
    private var mainThreadExecutor: j.a.a.a.a? = null
    private val httpClient = OkHttpClient()
    /**
     * Backing list given to the adapter, seeded from serverStore in onViewCreated; fetched results
     * go to the adapter directly rather than into this list.
     */
    private val servers = ArrayList<Server>()
    /**
     * Built with the servers_url preference, falling back to a default endpoint; kept across view
     * recreations because onViewCreated builds it only while null.
     */
    private var request: Request? = null
    /**
     * The latest enqueued fetch, kept so onDestroy can cancel it.
     */
    private var call: Call? = null

    private lateinit var serverStore: DroidoVpnDatabase
    private var nativeBannerAd: NativeBannerAd? = null
    private var adView: LinearLayout? = null
    private var adContainer: NativeAdLayout? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Remembered in onServerSelected so the interstitial's dismissal callback can return the same
     * server.
     */
    private var selectedServer: Server? = null
    private var loadingDialog: Dialog? = null
    /**
     * Set in onAttach and used for the dialog, database and ad objects; reading it before onAttach
     * throws, as for any unset lateinit property.
     */
    private lateinit var context: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        rootView = view
        mainThreadExecutor = j.a.a.a.a()
        serverStore = DroidoVpnDatabase.getInstance(context)
        servers.addAll(serverStore.servers)
        if (request == null) {
            request = Request.Builder()
                .url(Prefs.getString("servers_url", "https://www.vpngate.net/api/iphone/"))
                .build()
        }
        // The dialog must exist before initServers, because an empty list leads straight to
        // fetchServers, which shows it.
        createLoadingDialog()
        initServers()
        if (shouldShowAds()) {
            loadNativeBannerAd()
            loadInterstitialAd()
        }
    }

    /**
     * Cancels any pending fetch, releases both ad objects and closes the dialog; the refresh
     * listener is detached before the view reference is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (call != null) {
            call!!.cancel()
            call = null
        }
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        if (nativeBannerAd != null) {
            nativeBannerAd!!.destroy()
        }
        loadingDialog?.dismiss()
        swipeRefresh!!.setOnRefreshListener(null)
        swipeRefresh = null
    }

    /**
     * set up navigation toolbar
     */
    private fun setupToolbar() {
        with(requireView().findViewById<TextView>(R.id.appbar_title)) {
            text = requireContext().getString(R.string.Servers_frag_title)
        }
        requireView().findViewById<ImageView>(R.id.back_icon)
            .setOnClickListener {
                findNavController().navigateUp()
            }
    }


    /**
     * Called from the banner's onAdLoaded. unregisterView clears any earlier registration, then
     * the banner layout is inflated into the container, the ad-choices view is put at index 0, the
     * text fields are filled from the ad, and only the title and call-to-action are registered for
     * clicks, with the MediaView as icon.
     */
    private fun showNativeBannerAd(ad: NativeBannerAd) {
        ad.unregisterView()
        adContainer = rootView.findViewById(R.id.native_banner_ad_container)
        val inflater = requireActivity().layoutInflater
        adView = inflater.inflate(
            R.layout.facebook_native_banner_layout, adContainer, false
        ) as LinearLayout
        adContainer!!.addView(adView)
        val adChoicesContainer: RelativeLayout = adView!!.findViewById(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, ad, adContainer)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Set the Text.
        val nativeAdTitle: TextView = adView!!.findViewById(R.id.native_ad_title)
        val nativeAdSocialContext: TextView = adView!!.findViewById(R.id.native_ad_social_context)
        val sponsoredLabel: TextView = adView!!.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdIconView: MediaView = adView!!.findViewById(R.id.native_icon_view)
        val nativeAdCallToAction: Button = adView!!.findViewById(R.id.native_ad_call_to_action)
        nativeAdCallToAction.text = ad.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility =
            if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = ad.advertiserName
        nativeAdSocialContext.text = ad.adSocialContext
        sponsoredLabel.text = ad.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(adView, nativeAdIconView, clickableViews)
    }


    /**
     * The dialog cannot be closed by back press or an outside touch, so only the fetch callbacks
     * or onDestroy dismiss it.
     */
    private fun createLoadingDialog() {
        loadingDialog = Dialog(context).also {
            it.setContentView(R.layout.servers_loading_dialog)
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }

    private fun initServers() {
        setupSwipeRefresh()
        setupRecyclerView()
        // With stored servers the list is shown without a network request; a pull to refresh still
        // fetches.
        if (servers.isEmpty()) {
            fetchServers()
        } else {
            adapter.setServers(servers)
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Loaded ahead of time; onServerSelected shows it only once isAdLoaded is true, and its
     * dismissal completes the selection through returnServerToHome with the remembered server.
     * Load errors are ignored, so selection then returns the server directly.
     */
    private fun loadInterstitialAd() {
        val adId = getString(R.string.facebook_interstitial)
        interstitialAd = InterstitialAd(context, adId)
        interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(object :
            InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad?) {
                returnServerToHome(selectedServer!!)
            }

            override fun onError(ad: Ad?, adError: AdError?) {}
            override fun onAdLoaded(ad: Ad?) {}
            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
            override fun onInterstitialDisplayed(ad: Ad?) {}
        }).build())
    }

    private fun loadNativeBannerAd() {
        val adId = getString(R.string.facebook_native_banner)
        nativeBannerAd = NativeBannerAd(context, adId)
        val listener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
            }

            override fun onError(ad: Ad, adError: AdError) {}
            override fun onAdLoaded(ad: Ad) {
                // Callbacks for any ad other than the current one are ignored, and exceptions
                // while building the view are printed instead of propagated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return
                }
                try {
                    showNativeBannerAd(nativeBannerAd!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        nativeBannerAd!!.loadAd(
                nativeBannerAd!!.buildLoadAdConfig().withAdListener(listener).build()
        )
    }

    /**
     * Replaces the adapter contents, persists the list so the next visit can skip the fetch, and
     * reassigns the adapter to the RecyclerView.
     */
    private fun showServers(servers: List<Server>) {
        adapter.setServers(servers)
        serverStore.saveServers(servers)
        serversList!!.adapter = adapter
    }


    /**
     * Shows the dialog and spinner, then enqueues the request; each of the three outcomes clears
     * both through mainThreadExecutor. Assigning call means only the latest fetch is cancelled in
     * onDestroy.
     */
    private fun fetchServers() {
        loadingDialog?.show()
        swipeRefresh!!.isRefreshing = true
        call = httpClient.newCall(request!!).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainThreadExecutor!!.a(object : Runnable {
                        override fun run() {
                            swipeRefresh?.isRefreshing = false
                            loadingDialog?.dismiss()
                        }
                    })
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        // Parsing runs on the callback's thread before the hand-off; only the
                        // parsed list crosses to showServers.
                        val servers = ServerParser.parseServers(response)
                        mainThreadExecutor!!.a(object : Runnable {
                            override fun run() {
                                showServers(servers)
                                swipeRefresh?.isRefreshing = false
                                loadingDialog?.dismiss()
                            }
                        })
                    } else {
                        // An unsuccessful response is never parsed, so it is closed here to
                        // release its body.
                        response.close()
                        mainThreadExecutor!!.a(object : Runnable {
                            override fun run() {
                                swipeRefresh?.isRefreshing = false
                                loadingDialog?.dismiss()
                            }
                        })
                    }
                }

            })
        }
    }

    /**
     * Called by ServersAdapter when a server is picked.
     */
    override fun onServerSelected(server: Server) {
        selectedServer = server
        // Example: with ads removed, shouldShowAds is false and isAdLoaded is never checked, so
        // the server is returned at once; with ads on but nothing loaded, the same direct return
        // happens.
        if (interstitialAd != null && shouldShowAds() && interstitialAd!!.isAdLoaded) {
            interstitialAd!!.show()
        } else {
            returnServerToHome(server)
        }
    }

    /**
     * pass the selected server back to the home fragment
     *
     * @param server
     */
    private fun returnServerToHome(server: Server) {
        val bundle = Bundle()
        // These keys must match what the home destination reads from the bundle.
        bundle.putString("ip_address", server.ipAddress)
        bundle.putString("country", server.countryLong)
        bundle.putLong("sspeed", server.speed)
        bundle.putString("ping", server.ping)
        bundle.putString("protocol", server.protocol)
        bundle.putString("configdata", server.configData)
        bundle.putString("name", server.countryLong)
        // The bundle is placed in the previous back-stack entry's saved state under "sserver", and
        // the home destination is left on the stack. Both "country" and "name" carry
        // server.countryLong.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("sserver", bundle)
        findNavController().popBackStack(R.id.homeFragment, false)
    }

    private fun shouldShowAds(): Boolean {
        // Ads are shown only while ads are not removed.
        return !BooleanFlags.isAdsRemoved()
    }

    /**
     * setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it can
     * skip some layout passes.
     */
    private fun setupRecyclerView() {
        with(rootView) {
            serversList = findViewById(R.id.servers_reyclerview)
            adapter = ServersAdapter(servers, this@ServersFragment)
            serversList!!.setHasFixedSize(true)
            serversList!!.layoutManager = LinearLayoutManager(serversList!!.context)
            serversList!!.adapter = adapter
        }
    }

    /**
     * Each pull runs fetchServers again, replacing the shown and stored list on success.
     */
    private fun setupSwipeRefresh() {
        swipeRefresh = with(rootView) {
            findViewById(R.id.swipe_refresh)
        }
        swipeRefresh!!.setColorSchemeResources(R.color.colorPrimaryDark)
        swipeRefresh!!.setOnRefreshListener { fetchServers() }
    }
}

package com.dalbedex.ultimateVpn.android;

import com.dalbedex.ultimateVpn.android.ui.fragment.HomeFragmentInjector;

/**
 * FragmentComponentImpl extends this and provides injectHomeFragment.
 */
public abstract class FragmentComponent implements HomeFragmentInjector, k.a.b.b.c, k.a.b.c.c.a.b, k.a.c.a {
}

package com.dalbedex.ultimateVpn.android.ui.fragment;

/**
 * inject() casts the component from generatedComponent() to this type and passes the HomeFragment here.
 */
public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}

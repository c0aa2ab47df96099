package com.dalbedex.ultimateVpn.android;

import com.dalbedex.ultimateVpn.android.ui.fragment.HomeFragmentInjector;

/**
 * FragmentComponentImpl extends this and provides injectHomeFragment.
 */
public abstract class FragmentComponent implements HomeFragmentInjector, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}

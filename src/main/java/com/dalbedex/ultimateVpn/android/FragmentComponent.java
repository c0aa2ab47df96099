/*
 * Abstract fragment-level component type that FragmentComponentImpl implements. It joins the
 * HomeFragment injector with Hilt's fragment component and its default ViewModel factory entry
 * point.
 */
package com.dalbedex.ultimateVpn.android;

import com.dalbedex.ultimateVpn.android.ui.fragment.HomeFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponent implements HomeFragmentInjector, dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}

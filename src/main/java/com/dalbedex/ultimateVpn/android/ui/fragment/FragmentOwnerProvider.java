/*
 * Wraps a fragment as a no-argument Kotlin function that returns that same fragment on every call;
 * HomeFragment passes itself so view-model lookups use it as owner.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda<Fragment> implements Function0<Fragment> {

    final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}

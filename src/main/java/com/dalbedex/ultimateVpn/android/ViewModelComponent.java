package com.dalbedex.ultimateVpn.android;

/**
 * ViewModelComponentImpl extends this and returns an empty view-model map.
 */
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}

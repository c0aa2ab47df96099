/*
 * Abstract ViewModel-scoped component type whose entry point supplies the Hilt ViewModel map;
 * ViewModelComponentImpl implements it.
 */
package com.dalbedex.ultimateVpn.android;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}

package com.dalbedex.ultimateVpn.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The view model that ControllerActivity and HomeFragment share; the component's assisted factory
 * makes it.
 */
public class SharedViewModel extends ViewModel {
}

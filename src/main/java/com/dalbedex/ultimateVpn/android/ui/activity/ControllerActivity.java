/*
 * Activity that only sets the controller layout; injection happens in InjectableActivity's
 * onCreate, which super.onCreate reaches before setContentView runs.
 */
package com.dalbedex.ultimateVpn.android.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.ui.viewmodel.SharedViewModel;

import kotlin.jvm.internal.Reflection;

public final class ControllerActivity extends InjectableActivity {

    public ControllerActivity() {
        super();
        ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider(this);
        new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SharedViewModel.class),
                new ViewModelStoreProvider(this), factoryProducer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs injection and the platform's own activity setup, which setContentView needs
        // finished first.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_controller);
    }
}

package com.dalbedex.ultimateVpn.android;

import com.dalbedex.ultimateVpn.android.ui.activity.ControllerInjector;

/**
 * ActivityComponentImpl extends this and supplies the activity-level overrides.
 */
public abstract class ActivityComponent implements ControllerInjector, k.a.b.b.a, k.a.b.c.c.a.a_2,
        k.a.b.c.d.f.a, k.a.c.a {
}

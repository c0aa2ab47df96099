/*
 * Process-wide enabled setting held in one static field. The Companion forwards each call to the
 * static getter and setter, so both paths share one value, which starts as false in each new
 * process.
 */
package com.dalbedex.ultimateVpn.android.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BooleanSettings {
    private static boolean enabled;

    public static final BooleanSettingsCompanion Companion = new BooleanSettingsCompanion(null);

    public static final boolean isEnabled() {return enabled;}

    public static final void setEnabled(boolean newFlag) {enabled = newFlag;}

    public static final class BooleanSettingsCompanion {
        private BooleanSettingsCompanion() {}

        public /* synthetic */ BooleanSettingsCompanion(DefaultConstructorMarker $constructor_marker) {this();}

        public final boolean isEnabled() {return BooleanSettings.isEnabled();}

        public final void setEnabled(boolean newFlag) {BooleanSettings.setEnabled(newFlag);}

    }
}

/*
 * Process-wide ads-removed flag kept in one static field. It can be read and written through the
 * static methods or through the Kotlin-style Companion, whose methods only forward to those
 * statics. The value is held nowhere else, so it starts as false in each new process.
 */
package com.dalbedex.ultimateVpn.android.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BooleanFlags {
    private static boolean adsRemoved;

    public static final BooleanFlagsCompanion Companion = new BooleanFlagsCompanion(null);

    public static final boolean isAdsRemoved() { return adsRemoved;}

    public static final void setAdsRemoved(boolean removed) { adsRemoved = removed;}

    public static final void applyFlag(boolean newFlag) {}

    public static final class BooleanFlagsCompanion {
        private BooleanFlagsCompanion() {}

        public /* synthetic */ BooleanFlagsCompanion(DefaultConstructorMarker $constructor_marker) {this();}

        public final boolean isAdsRemoved() { return BooleanFlags.isAdsRemoved();}

        public final void setAdsRemoved(boolean removed) { BooleanFlags.setAdsRemoved(removed);}

        public final void applyFlag(boolean newFlag) {BooleanFlags.applyFlag(newFlag);}
    }
}

/*
 * Stand-in for the OpenVPN engine's service, a device-level engine that is not rebuilt here: it moves
 * no traffic. It keeps the last connection state and reports each change as the local broadcast
 * "connectionState" with the extra "state", as the app reads it.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The OpenVPN engine's OpenVPNService extends VpnService and runs as a started service; this one
 * is never instantiated and holds only static state.
 */
public final class OpenVPNService {
    private static Context context;
    private static String state;

    private OpenVPNService() {
    }

    public static void report(Context caller, String newState) {
        if (caller != null) {
            context = caller.getApplicationContext();
        }
        state = newState;
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("state", newState));
        }
    }

    /**
     * The last state reported, or null.
     */
    public static String K8() {
        return state;
    }

    /**
     * Forgets the last state.
     */
    public static void b9() {
        state = null;
    }
}

/*
 * Stand-in for the OpenVPN engine's stop call (see OpenVPNService).
 */
package de.blinkt.openvpn.core;

public final class m {
    private m() {
    }

    public static void d() {
        OpenVPNService.report(null, "DISCONNECTED");
    }
}

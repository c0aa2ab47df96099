/*
 * Stand-in for the OpenVPN engine's start call (see de.blinkt.openvpn.core.OpenVPNService): it reports
 * the states a connection passes through and moves no traffic.
 */
package l.a.a;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

public final class b {
    private b() {
    }

    public static void a(Context context, String config, String country, String user, String password)
            throws RemoteException {
        OpenVPNService.report(context, "WAIT");
        OpenVPNService.report(context, "AUTH");
        OpenVPNService.report(context, "CONNECTED");
    }
}

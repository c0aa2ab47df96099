/*
 * A plain holder with public mutable fields and no logic. ServerParser fills it, leaving isStarred
 * false and leaving protocol and port unset when the config lacks them; ping stays text.
 */
package com.dalbedex.ultimateVpn.android.model;

/**
 * One VPN server of the list service, as DroidoVpnDatabase stores it.
 */
public class Server {
    public String hostName;
    public String ipAddress;
    public int score;
    public String ping;
    public long speed;
    public String countryLong;
    public String countryShort;
    public long vpnSessions;
    public long uptime;
    public long totalUsers;
    public String totalTraffic;
    public String logType;
    public String operatorName;
    public String operatorMessage;
    public String configData;
    public int port;
    public String protocol;
    public boolean isStarred;
}

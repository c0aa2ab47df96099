/*
 * Names the server table and its columns for DroidoVpnDatabase, with _ID taken from BaseColumns.
 * The table schema, the inserted values and the indexed reads all use these constants, so changing
 * a name here changes all three.
 */
package com.dalbedex.ultimateVpn.android.data;

import android.provider.BaseColumns;

abstract class ServerColumns implements BaseColumns {
    static final String TABLE_NAME = "server";
    static final String HOST_NAME = "host_name";
    static final String IP_ADDRESS = "ip_address";
    static final String SCORE = "score";
    static final String PING = "ping";
    static final String SPEED = "speed";
    static final String COUNTRY_LONG = "country_long";
    static final String COUNTRY_SHORT = "country_short";
    static final String VPN_SESSIONS = "vpn_sessions";
    static final String UPTIME = "uptime";
    static final String TOTAL_USERS = "total_users";
    static final String TOTAL_TRAFFIC = "total_traffic";
    static final String LOG_TYPE = "log_type";
    static final String OPERATOR_NAME = "operator_name";
    static final String OPERATOR_MESSAGE = "operator_message";
    static final String CONFIG_DATA = "config_data";
    static final String PORT = "port";
    static final String PROTOCOL = "protocol";
    static final String IS_OLD = "is_old";
    static final String IS_STARRED = "is_starred";
    /**
     * Projection used by getServers(), and readServer() reads by position in this array: index 18
     * is IS_OLD and index 19 is IS_STARRED. Inserting or reordering an entry shifts every later
     * index and needs matching changes in readServer().
     */
    static final String[] COLUMNS = {
            _ID,
            HOST_NAME,
            IP_ADDRESS,
            SCORE,
            PING,
            SPEED,
            COUNTRY_LONG,
            COUNTRY_SHORT,
            VPN_SESSIONS,
            UPTIME,
            TOTAL_USERS,
            TOTAL_TRAFFIC,
            LOG_TYPE,
            OPERATOR_NAME,
            OPERATOR_MESSAGE,
            CONFIG_DATA,
            PORT,
            PROTOCOL,
            IS_OLD,
            IS_STARRED
    };
}

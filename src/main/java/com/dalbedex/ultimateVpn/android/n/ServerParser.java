/*
 * Turns the list service's text body into Server objects. parseServers reads the whole body, skips
 * blank and marked lines, splits each remaining line on commas and hands the fields to
 * parseServer. parseServer maps the fields by position, decodes the config and scans it for the
 * protocol and port. Any RuntimeException while parsing a row drops only that row.
 */
package com.dalbedex.ultimateVpn.android.n;

import android.util.Base64;

import com.dalbedex.ultimateVpn.android.model.Server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Reads the list service's CSV: lines starting with '*' or '#' are headers or the end mark; each other
 * line is HostName, IP, Score, Ping, Speed, CountryLong, CountryShort, NumVpnSessions, Uptime,
 * TotalUsers, TotalTraffic, LogType, Operator, Message and the OpenVPN config in Base64.
 */
public final class ServerParser {
    private static final int COLUMNS = 15;

    private ServerParser() {
    }

    /**
     * Rows that do not parse are skipped. A body that can't be read gives an empty list.
     */
    public static List<Server> parseServers(Response response) {
        List<Server> servers = new ArrayList<>();
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return servers;
        }
        // The pattern \r?\n splits both LF and CRLF bodies, so no field keeps a trailing \r.
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty() || line.startsWith("*") || line.startsWith("#")) {
                continue;
            }
            try {
                // The -1 limit keeps trailing empty fields: "a,b," gives three fields, not two, so
                // a row whose last columns are empty still reaches 15.
                servers.add(parseServer(line.split(",", -1)));
            } catch (RuntimeException e) {
                // A short row, a number that does not parse or a config that is not Base64.
            }
        }
        return servers;
    }

    private static Server parseServer(String[] fields) {
        // More than 15 fields pass this check, and the extra ones are ignored.
        if (fields.length < COLUMNS) {
            throw new IllegalArgumentException("columns: " + fields.length);
        }
        Server server = new Server();
        server.hostName = fields[0];
        server.ipAddress = fields[1];
        server.score = Integer.parseInt(fields[2]);
        server.ping = fields[3];
        server.speed = Long.parseLong(fields[4]);
        server.countryLong = fields[5];
        server.countryShort = fields[6];
        server.vpnSessions = Long.parseLong(fields[7]);
        server.uptime = Long.parseLong(fields[8]);
        server.totalUsers = Long.parseLong(fields[9]);
        server.totalTraffic = fields[10];
        server.logType = fields[11];
        server.operatorName = fields[12];
        server.operatorMessage = fields[13];
        server.configData = new String(Base64.decode(fields[14], Base64.DEFAULT), StandardCharsets.UTF_8);
        // When several proto or remote lines appear, the last one wins. Example: "remote <host>
        // 1194" sets port 1194, while a non-numeric port throws and drops the whole row. Without
        // such lines, protocol stays null and port stays 0.
        for (String configLine : server.configData.split("\r?\n")) {
            String[] words = configLine.trim().split("\\s+");
            if (words[0].equals("proto") && words.length > 1) {
                server.protocol = words[1];
            } else if (words[0].equals("remote") && words.length > 2) {
                server.port = Integer.parseInt(words[2]);
            }
        }
        return server;
    }
}

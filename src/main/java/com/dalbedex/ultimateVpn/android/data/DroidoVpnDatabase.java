/*
 * Stores VPN Server records in one SQLite table described by ServerColumns, normally through the
 * shared helper from getInstance(). saveServers() replaces every unstarred row with the given list
 * inside one transaction and leaves starred rows in place, and getServers() reads all rows back
 * into Server objects. readServer() depends on the order of ServerColumns.COLUMNS. Any schema
 * version change, up or down, drops the table and recreates it empty.
 */
package com.dalbedex.ultimateVpn.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalbedex.ultimateVpn.android.model.Server;

import java.util.ArrayList;
import java.util.List;

public class DroidoVpnDatabase extends SQLiteOpenHelper {
    private static DroidoVpnDatabase instance;

    public DroidoVpnDatabase(Context context) {
        // Opens the file droidovpn.db at schema version 1 with the default cursor factory.
        super(context, "droidovpn.db", null, 1);
    }

    /**
     * Synchronized so two first callers cannot both create the helper. It keeps the application
     * context rather than the caller's, so a passed Activity is not held, and only the first
     * call's context is ever used.
     */
    public static synchronized DroidoVpnDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DroidoVpnDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads by position, so the cursor must come from a query over ServerColumns.COLUMNS in that
     * order. Index 0 (_id) and index 18 (is_old) are skipped, and index 19 is is_starred. Only a
     * stored 1 makes isStarred true; 0 or any other number gives false.
     */
    private Server readServer(Cursor cursor) {
        Server server = new Server();
        server.hostName = cursor.getString(1);
        server.ipAddress = cursor.getString(2);
        server.score = cursor.getInt(3);
        server.ping = cursor.getString(4);
        server.speed = cursor.getLong(5);
        server.countryLong = cursor.getString(6);
        server.countryShort = cursor.getString(7);
        server.vpnSessions = cursor.getLong(8);
        server.uptime = cursor.getLong(9);
        server.totalUsers = cursor.getLong(10);
        server.totalTraffic = cursor.getString(11);
        server.logType = cursor.getString(12);
        server.operatorName = cursor.getString(13);
        server.operatorMessage = cursor.getString(14);
        server.configData = cursor.getString(15);
        server.port = cursor.getInt(16);
        server.protocol = cursor.getString(17);
        server.isStarred = cursor.getInt(19) == 1;
        return server;
    }

    /**
     * _id is left out, so SQLite assigns it as the INTEGER PRIMARY KEY. is_old is always written
     * as 0, and isStarred as 1 or 0; for example, a starred server stores is_starred = 1.
     */
    private ContentValues toContentValues(Server server) {
        ContentValues cv = new ContentValues();
        cv.put(ServerColumns.HOST_NAME, server.hostName);
        cv.put(ServerColumns.IP_ADDRESS, server.ipAddress);
        cv.put(ServerColumns.SCORE, server.score);
        cv.put(ServerColumns.PING, server.ping);
        cv.put(ServerColumns.SPEED, server.speed);
        cv.put(ServerColumns.COUNTRY_LONG, server.countryLong);
        cv.put(ServerColumns.COUNTRY_SHORT, server.countryShort);
        cv.put(ServerColumns.VPN_SESSIONS, server.vpnSessions);
        cv.put(ServerColumns.UPTIME, server.uptime);
        cv.put(ServerColumns.TOTAL_USERS, server.totalUsers);
        cv.put(ServerColumns.TOTAL_TRAFFIC, server.totalTraffic);
        cv.put(ServerColumns.LOG_TYPE, server.logType);
        cv.put(ServerColumns.OPERATOR_NAME, server.operatorName);
        cv.put(ServerColumns.OPERATOR_MESSAGE, server.operatorMessage);
        cv.put(ServerColumns.CONFIG_DATA, server.configData);
        cv.put(ServerColumns.PORT, server.port);
        cv.put(ServerColumns.PROTOCOL, server.protocol);
        cv.put(ServerColumns.IS_OLD, 0);
        cv.put(ServerColumns.IS_STARRED, (server.isStarred) ? 1 : 0);
        return cv;
    }

    /**
     * Deletes the unstarred rows and inserts the whole list in one transaction, so both take
     * effect together when it ends. Starred rows stay, and nothing matches new rows to old ones,
     * so a starred server that is also in the list ends up stored twice. An empty list just
     * removes the unstarred rows. The database is closed afterwards.
     */
    public void saveServers(List<Server> servers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        deleteUnstarredServers(db);
        for (Server server : servers) {
            db.insert(ServerColumns.TABLE_NAME, null, toContentValues(server));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Uses the caller's database so that it runs inside the caller's transaction. Rows with
     * is_starred = 1 are kept.
     */
    public void deleteUnstarredServers(SQLiteDatabase db) {
        db.delete(ServerColumns.TABLE_NAME,
                ServerColumns.IS_STARRED + " = 0",
                null);
    }

    /**
     * Reads every column of every row with no filter or ordering, so the list follows SQLite's
     * default row order. On an empty table, moveToFirst() leaves the cursor after the last row,
     * and an empty list is returned.
     */
    public List<Server> getServers() {

        SQLiteDatabase db = getWritableDatabase();
        List<Server> servers = new ArrayList<>();

        Cursor cursor = db.query(ServerColumns.TABLE_NAME,
                ServerColumns.COLUMNS,
                null,
                null,
                null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                servers.add(readServer(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        db.close();
        return servers;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite fills it when an insert omits it, as
        // toContentValues() does. Flags such as is_starred are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + ServerColumns.TABLE_NAME + " ("
                + ServerColumns._ID + " INTEGER PRIMARY KEY,"
                + ServerColumns.HOST_NAME + " TEXT,"
                + ServerColumns.IP_ADDRESS + " TEXT,"
                + ServerColumns.SCORE + " INTEGER,"
                + ServerColumns.PING + " TEXT,"
                + ServerColumns.SPEED + " INTEGER,"
                + ServerColumns.COUNTRY_LONG + " TEXT,"
                + ServerColumns.COUNTRY_SHORT + " TEXT,"
                + ServerColumns.VPN_SESSIONS + " INTEGER,"
                + ServerColumns.UPTIME + " INTEGER,"
                + ServerColumns.TOTAL_USERS + " INTEGER,"
                + ServerColumns.TOTAL_TRAFFIC + " TEXT,"
                + ServerColumns.LOG_TYPE + " TEXT,"
                + ServerColumns.OPERATOR_NAME + " TEXT,"
                + ServerColumns.OPERATOR_MESSAGE + " TEXT,"
                + ServerColumns.CONFIG_DATA + " TEXT,"
                + ServerColumns.PORT + " INTEGER,"
                + ServerColumns.PROTOCOL + " TEXT,"
                + ServerColumns.IS_OLD + " INTEGER,"
                + ServerColumns.IS_STARRED + " INTEGER "

                + ")");

    }

    /**
     * Treats a lower version the same as a higher one, so any version change drops the table,
     * starred servers included.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ServerColumns.TABLE_NAME);
        onCreate(db);
    }

}

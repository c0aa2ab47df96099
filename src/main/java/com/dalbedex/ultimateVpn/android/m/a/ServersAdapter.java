/*
 * Binds a list of Server objects to RecyclerView rows. Each row is inflated from server_row, its
 * holder keeps the country and ping views, and binding fills them from the server at that
 * position. A click on a row passes that row's server to the listener given at construction. The
 * adapter reads the list it holds directly, so the row count and contents follow that list
 * whenever RecyclerView asks; a null list fails on the first getItemCount.
 */
package com.dalbedex.ultimateVpn.android.m.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.model.Server;

import java.util.List;

/**
 * A row per server, with its country and ping; a tap hands the server to the listener.
 */
public class ServersAdapter extends RecyclerView.Adapter<ServersAdapter.ServerViewHolder> {

    public interface ServerSelectionListener {
        void onServerSelected(Server server);
    }

    private List<Server> servers;
    private final ServerSelectionListener listener;

    public ServersAdapter(List<Server> servers, ServerSelectionListener listener) {
        this.servers = servers;
        this.listener = listener;
    }

    /**
     * Takes the list itself, not a copy: callers may pass the list this adapter already holds.
     */
    public void setServers(List<Server> servers) {
        // This only swaps the reference; the RecyclerView shows the new rows only after it is
        // notified of the change.
        this.servers = servers;
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.server_row, parent, false);
        return new ServerViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        // The server is captured per bind, and every bind replaces the click listener, so a
        // recycled row reports the server it shows now, not the one it showed before.
        final Server server = servers.get(position);
        holder.country.setText(server.countryLong);
        holder.ping.setText(holder.itemView.getContext().getString(R.string.server_ping, server.ping));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServerSelected(server);
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    static final class ServerViewHolder extends RecyclerView.ViewHolder {
        final TextView country;
        final TextView ping;

        ServerViewHolder(View row) {
            super(row);
            country = row.findViewById(R.id.server_country);
            ping = row.findViewById(R.id.server_ping);
        }
    }
}

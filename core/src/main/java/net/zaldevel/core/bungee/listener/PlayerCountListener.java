/*
 * Broadcasts player counts to every registered backend on each server connect. Each server
 * receives the target's count, the previous server's count when there is one, and the proxy total
 * under the name "ALL". Each count goes out as a "HelixPlayerCount" message on "HLX:CRE".
 */
package net.zaldevel.core.bungee.listener;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class PlayerCountListener implements Listener {

    @EventHandler
    public void onProxyConnect(ServerConnectEvent event) {
        // Retry attempts send nothing.
        if (event.getRequest().isRetry()) {
            return;
        }

        // The player has no current server yet when first joining the proxy
        final Server oldConnection = event.getPlayer().getServer();
        final ServerInfo oldServer = oldConnection != null ? oldConnection.getInfo() : null;
        final ServerInfo newServer = event.getTarget();

        ProxyServer.getInstance().getServers().forEach((serverName, serverInfo) -> {
            // The event fires before the move, so counts are adjusted in advance: a target holding
            // 5 players is reported as 6, and an old server holding 3 is reported as 2.
            sendServerUpdateMessage(serverInfo, newServer.getName(), newServer.getPlayers().size() + 1);
            if (oldServer != null) {
                sendServerUpdateMessage(serverInfo, oldServer.getName(), oldServer.getPlayers().size() - 1);
            }
            sendServerUpdateMessage(serverInfo, "ALL", ProxyServer.getInstance().getOnlineCount());
        });
    }

    private void sendServerUpdateMessage(final ServerInfo server, final String targetServer, final int playerCount) {
        final ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("HelixPlayerCount");
        out.writeUTF(targetServer);
        // The count travels as a decimal string, not an int, so receivers must parse it.
        out.writeUTF(String.valueOf(playerCount));
        server.sendData("HLX:CRE",out.toByteArray());
    }


}

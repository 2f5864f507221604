/*
 * Lets a backend server move a player to another server. A "HelixConnect" sub-message on the
 * "HLX:CRE" channel, sent from a server connection toward a player, carries the target server
 * name, and the proxy connects that player there.
 */
package net.zaldevel.core.bungee.listener;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class PlayerConnectMessageListener implements Listener {

    @EventHandler
    public void onReceivedMessage(PluginMessageEvent event) {
        if (!event.getTag().equals("HLX:CRE")) {
            return;
        }

        // Both checks must pass before the cast below; messages from players or addressed to
        // servers are ignored.
        if (!(event.getSender() instanceof Server) || !(event.getReceiver() instanceof ProxiedPlayer)) {
            return;
        }

        final ProxiedPlayer player = (ProxiedPlayer) event.getReceiver();
        final ByteArrayDataInput input = ByteStreams.newDataInput(event.getData());
        final String subChannel = input.readUTF();

        if (subChannel.equals("HelixConnect")) {
            final String serverName = input.readUTF();
            final ServerInfo serverInfo;

            // Server names the proxy does not know are dropped silently.
            if ((serverInfo = ProxyServer.getInstance().getServerInfo(serverName)) != null) {
                player.connect(serverInfo);
            }
        }
    }

}

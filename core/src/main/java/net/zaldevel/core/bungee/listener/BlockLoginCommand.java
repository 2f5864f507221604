/*
 * Gates chat commands on the proxy server named "login". A command there is cancelled unless it is
 * one of the login or register words, or a backend has cleared the player. A backend clears a
 * player with an "AllowPlayerLoginCommands" sub-message on the "HLX:CRE" channel. A fresh join to
 * the proxy removes that clearance, so each session starts blocked.
 */
package net.zaldevel.core.bungee.listener;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class BlockLoginCommand implements Listener {

    // Read and changed from the proxy's network threads at once.
    private final Set<String> allowPlayers = ConcurrentHashMap.newKeySet();
    private final List<String> allowLoginCommands = Arrays.asList("login", "logar", "register", "registrar");

    @EventHandler
    public void onCommand(ChatEvent event){
        if (!event.getMessage().startsWith("/")) return;
        ProxiedPlayer player =  (ProxiedPlayer) event.getSender();

        // Takes the first word and strips every slash, so "/login pass" gives "login". The list
        // match is case-sensitive, so "/LOGIN" is cancelled.
        String command = event.getMessage().split(" ")[0].replace("/", "");

        if (player.getServer().getInfo().getName().equalsIgnoreCase("login")) {
            if (!allowLoginCommands.contains(command)) {
                if (!allowPlayers.contains(player.getName())) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onReceivedMessage(PluginMessageEvent event) {
        if (!event.getTag().equals("HLX:CRE")) {
            return;
        }

        if (!(event.getSender() instanceof Server)) {
            return;
        }

        // The payload is two UTF strings: the sub-channel, then the name of the player to clear.
        final ByteArrayDataInput  input = ByteStreams.newDataInput(event.getData());
        final String  subChannel = input.readUTF();

        if (subChannel.equals("AllowPlayerLoginCommands")) {
            final String target = input.readUTF();

            allowPlayers.add(target);
        }

    }

    @EventHandler
    public void onServerConnect(ServerConnectEvent event) {
        // Only the first join to the proxy resets clearance; switching between servers keeps it.
        if (event.getRequest().getReason().equals(ServerConnectEvent.Reason.JOIN_PROXY)) {
            allowPlayers.remove(event.getPlayer().getName());

        }

    }
}

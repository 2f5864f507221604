/*
 * Players, servers and connections exist only in these maps. Connecting, chat and plugin messages
 * run at once on the calling thread, where the real proxy uses network connections.
 */
package net.md_5.bungee;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectEvent.Reason;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import standin.StandIn;

/**
 * Stand-in for the BungeeCord proxy, not a real one: the API's own PluginManager detects, loads
 * and enables the plugin jars of a folder by their bungee.yml; then it takes console lines from
 * standard input and prints what players and backend servers receive. Lines: server NAME,
 * join NAME SERVER, connect NAME SERVER, quit NAME, perm NAME NODE, NAME /command args,
 * NAME text, message SERVER NAME SUBCHANNEL ARG... (a backend's plugin message on HLX:CRE), stop.
 * <p>
 * Usage: java -cp "stubs/target/stubs-1.0.jar:stubs/target/lib/*" net.md_5.bungee.BungeeCord PLUGINS_FOLDER
 */
public class BungeeCord extends ProxyServer {

    private final Logger logger = Logger.getLogger("BungeeCord");
    private final File pluginsFolder;
    private final PluginManager pluginManager;
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
    private final Map<ProxiedPlayer, ServerInfo> connections = new LinkedHashMap<>();
    private final Set<String> channels = new HashSet<>();
    private final CommandSender console = StandIn.stub(CommandSender.class, (method, args) ->
            method.getName().equals("hasPermission") ? Boolean.TRUE : sender("console", method, args));

    /** Unlike the real proxy, it takes the place of an earlier instance, so a test can start it again. */
    public BungeeCord(File pluginsFolder) throws ReflectiveOperationException {
        Field instance = ProxyServer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        setInstance(this);
        this.pluginsFolder = pluginsFolder;
        this.pluginManager = new PluginManager(this);
    }

    public static void main(String[] args) throws Exception {
        BungeeCord proxy = new BungeeCord(new File(args[0]));
        proxy.load();
        StandIn.run(proxy::handle);
        System.exit(0);
    }

    public void load() {
        pluginManager.detectPlugins(pluginsFolder);
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    /** One console line. */
    public void handle(String line) {
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "server":
                    servers.put(words[1], newServer(words[1]));
                    break;
                case "join":
                    ProxiedPlayer player = newPlayer(words[1]);
                    players.put(words[1].toLowerCase(), player);
                    connect(player, server(words[2]), Reason.JOIN_PROXY);
                    break;
                case "connect":
                    connect(player(words[1]), server(words[2]), Reason.COMMAND);
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerDisconnectEvent(player(words[1])));
                    connections.remove(players.remove(words[1].toLowerCase()));
                    break;
                case "perm":
                    player(words[1]).getPermissions().add(words[2]);
                    break;
                case "message":
                    ByteArrayDataOutput out = ByteStreams.newDataOutput();
                    for (int i = 3; i < words.length; i++) {
                        out.writeUTF(words[i]);
                    }
                    pluginManager.callEvent(new PluginMessageEvent(connection(server(words[1])), player(words[2]),
                            "HLX:CRE", out.toByteArray()));
                    break;
                case "stop":
                    // Only onDisable is called here. The plugin's listeners and commands stay
                    // registered, unlike a real proxy shutdown.
                    pluginManager.getPlugins().forEach(Plugin::onDisable);
                    StandIn.show("[proxy] stopped");
                    break;
                default:
                    if (line.startsWith("/")) {
                        dispatch(console, line.substring(1));
                    } else {
                        input(player(words[0]), line.substring(words[0].length()).trim());
                    }
            }
        } catch (RuntimeException exception) {
            StandIn.show("[proxy] error: " + exception);
        }
    }

    private ProxiedPlayer player(String name) {
        ProxiedPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("player not online: " + name);
        }
        return player;
    }

    private ServerInfo server(String name) {
        ServerInfo server = servers.get(name);
        if (server == null) {
            throw new IllegalArgumentException("unknown server: " + name);
        }
        return server;
    }

    private void input(ProxiedPlayer player, String text) {
        ServerInfo server = connections.get(player);
        if (pluginManager.callEvent(new ChatEvent(player, connection(server), text)).isCancelled()) {
            return;
        }
        if (!text.startsWith("/") || !pluginManager.dispatchCommand(player, text.substring(1))) {
            StandIn.show("[" + server.getName() + " <- " + player.getName() + "] " + text);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        if (!pluginManager.dispatchCommand(sender, commandLine)) {
            sender.sendMessage("Unknown command: " + commandLine);
        }
    }

    private void connect(ProxiedPlayer player, ServerInfo target, Reason reason) {
        ServerConnectRequest request = ServerConnectRequest.builder().target(target).reason(reason).build();
        ServerConnectEvent event = pluginManager.callEvent(new ServerConnectEvent(player, target, reason, request));
        if (!event.isCancelled()) {
            // The move is recorded at once. The connected and switch events that the real proxy
            // fires after a backend answers never fire here.
            connections.put(player, event.getTarget());
            StandIn.show("[" + player.getName() + "] connected to " + event.getTarget().getName());
        }
    }

    private static Object sender(String name, java.lang.reflect.Method method, Object[] args) {
        if (!method.getName().equals("sendMessage")) {
            return method.getName().equals("getName") ? name : StandIn.UNUSED;
        }
        Object message = args[args.length - 1];
        StandIn.show("[" + name + "] " + (message instanceof BaseComponent[] ? BaseComponent.toPlainText((BaseComponent[]) message)
                : message instanceof BaseComponent ? ((BaseComponent) message).toPlainText() : message));
        return null;
    }

    private ProxiedPlayer newPlayer(String name) {
        UUID uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Set<String> permissions = new HashSet<>();
        ProxiedPlayer[] player = new ProxiedPlayer[1];
        player[0] = StandIn.stub(ProxiedPlayer.class, (method, args) -> {
            switch (method.getName()) {
                case "getUniqueId":
                    return uniqueId;
                case "getPermissions":
                    return permissions;
                case "hasPermission":
                    return permissions.contains(args[0]);
                case "getServer":
                    // Each call builds a new Server object, whereas a real player keeps one
                    // connection, so compare through getInfo.
                    return connections.containsKey(player[0]) ? connection(connections.get(player[0])) : null;
                case "connect":
                    connect(player[0], (ServerInfo) args[0], Reason.PLUGIN);
                    return null;
                default:
                    return sender(name, method, args);
            }
        });
        return player[0];
    }

    private ServerInfo newServer(String name) {
        return StandIn.stub(ServerInfo.class, (method, args) -> {
            switch (method.getName()) {
                case "getName":
                    return name;
                case "getPlayers":
                    return connections.keySet().stream().filter(player -> connections.get(player).getName().equals(name))
                            .collect(Collectors.toList());
                case "sendData":
                    StandIn.show("[" + name + " <- " + args[0] + "] " + StandIn.decode((byte[]) args[1]));
                    // This always reports the data as sent, even with no player on that server.
                    // The real proxy sends only through a connected player and otherwise queues or
                    // drops the data.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                default:
                    return StandIn.UNUSED;
            }
        });
    }

    private static Server connection(ServerInfo info) {
        return StandIn.stub(Server.class, (method, args) -> method.getName().equals("getInfo") ? info : StandIn.UNUSED);
    }

    @Override
    public String getName() {
        return "BungeeCord stand-in";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public String getTranslation(String name, Object... args) {
        // The key comes back unchanged instead of the proxy's translated message.
        return name;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        return servers;
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return servers.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void registerChannel(String channel) {
        channels.add(channel);
        StandIn.show("[proxy] channel " + channel);
    }

    @Override
    public Collection<String> getChannels() {
        return channels;
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return pluginsFolder;
    }

    @Override
    public int getOnlineCount() {
        return players.size();
    }

    @Override
    public void broadcast(String message) {
        // Only players receive the broadcast here; the real proxy also writes it to the console.
        players.values().forEach(player -> player.sendMessage(message));
    }

    @Override
    public void broadcast(BaseComponent... message) {
        players.values().forEach(player -> player.sendMessage(message));
    }

    @Override
    public void broadcast(BaseComponent message) {
        players.values().forEach(player -> player.sendMessage(message));
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return Collections.emptyList();
    }

    @Override
    public ProxyConfig getConfig() {
        // These are fixed values in a new object on every call, not values read from the proxy's
        // config file.
        return StandIn.stub(ProxyConfig.class, (method, args) -> method.getName().equals("isLogCommands") ? Boolean.FALSE
                : method.getName().equals("getServerConnectTimeout") ? (Object) 5000 : StandIn.UNUSED);
    }

    @Override
    public String getGameVersion() {
        return "1.8";
    }

    @Override
    public int getProtocolVersion() {
        return 47;
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop(String reason) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TaskScheduler getScheduler() {
        // There is no scheduler here, so plugin code that schedules proxy tasks fails with this
        // exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String match) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Title createTitle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Unsafe unsafe() {
        throw new UnsupportedOperationException();
    }
}

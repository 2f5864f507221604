package me.lucko.luckperms;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import standin.StandIn;

/**
 * Stand-in for the LuckPerms plugin (the API is the real one): registered with LuckPermsProvider
 * by the stand-in server before the plugin loads, it knows the primary group set for each player
 * from the console; a player with none is not loaded.
 */
public final class LuckPermsStandIn {

    private static final Map<UUID, String> groups = new ConcurrentHashMap<>();

    private LuckPermsStandIn() {
    }

    public static void register() throws ReflectiveOperationException {
        UserManager userManager = StandIn.stub(UserManager.class, (method, args) ->
                method.getName().equals("getUser") && args[0] instanceof UUID ? user((UUID) args[0]) : StandIn.UNUSED);
        LuckPerms luckPerms = StandIn.stub(LuckPerms.class, (method, args) ->
                method.getName().equals("getUserManager") ? userManager : StandIn.UNUSED);
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, luckPerms);
    }

    public static void setGroup(UUID uuid, String group) {
        groups.put(uuid, group);
    }

    private static User user(UUID uuid) {
        String group = groups.get(uuid);
        return group == null ? null : StandIn.stub(User.class, (method, args) ->
                method.getName().equals("getPrimaryGroup") ? group : StandIn.UNUSED);
    }
}

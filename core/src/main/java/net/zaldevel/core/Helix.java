/*
 * Holds one process-wide instance that owns a fixed pool of fifty worker threads, which runs
 * background database loads, and a LuckPerms handle.
 */
package net.zaldevel.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.Getter;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;

public class Helix {

    @Getter
    private static final Helix instance = new Helix();
    @Getter
    private final ExecutorService executorService = Executors.newFixedThreadPool(50);
    private final LuckPerms luckPerms = LuckPermsProvider.get();

}

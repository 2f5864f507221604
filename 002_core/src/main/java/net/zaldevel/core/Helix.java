package net.zaldevel.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.Getter;

@Getter
public class Helix {

    @Getter private static final Helix instance = new Helix();

    /**
     * One shared pool of 50 threads, used for bulk loading of player data.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(50);

}

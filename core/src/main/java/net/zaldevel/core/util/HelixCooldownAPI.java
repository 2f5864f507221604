/*
 * Tracks a named cooldown whose clock starts at construction and whose duration is in seconds.
 * Remaining time, percentage left and expiry are all recomputed from the wall clock on each call.
 */
package net.zaldevel.core.util;

import java.util.concurrent.TimeUnit;

import lombok.NonNull;

public class HelixCooldownAPI {

    @NonNull
    private String name;
    @NonNull
    private Long duration;
    private long startTime;

    public HelixCooldownAPI(@NonNull String name, @NonNull Long duration) {
        this.startTime = System.currentTimeMillis();
        this.name = name;
        this.duration = duration;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @NonNull
    public Long getDuration() {
        return this.duration;
    }

    public double getRemaining() {
        long endTime = this.startTime + TimeUnit.SECONDS.toMillis(this.duration);
        // Example: with a duration of 10 and 4 seconds elapsed, remaining is 6.0 and getPercentage
        // is 60.0. The cooldown counts as expired only once remaining drops below zero.
        return -(System.currentTimeMillis() - endTime) / 1000.0D;
    }

    public double getPercentage() {
        return this.getRemaining() * 100.0D / this.duration;
    }

    public boolean expired() {
        return this.getRemaining() < 0.0D;
    }
}

package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's WeatherChangeEvent: a world's rain about to start or stop.
 */
public class WeatherChangeEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    /**
     * The world and the new state are stored but never read here, unlike Bukkit's getWorld and
     * toWeatherState.
     */
    private final World world;
    private final boolean to;
    private boolean cancelled;

    public WeatherChangeEvent(World world, boolean to) {
        this.world = world;
        this.to = to;
    }

    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}

package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plugin manager: the loaded plug-ins by name, and the listeners that events are handed to,
 * by priority, honouring ignoreCancelled.
 */
public class PluginManager {

    /** One listener method for one event type. */
    private static final class Registration {
        final Plugin plugin;
        final Listener listener;
        final Class<?> eventType;
        final EventPriority priority;
        final boolean ignoreCancelled;
        final EventExecutor executor;
        /** The handler list of the listened type (the nearest getHandlerList()), or null when it has none. */
        final Object handlerList;

        Registration(Plugin plugin, Listener listener, Class<?> eventType, EventPriority priority, boolean ignoreCancelled, EventExecutor executor) {
            this.plugin = plugin;
            this.listener = listener;
            this.eventType = eventType;
            this.priority = priority;
            this.ignoreCancelled = ignoreCancelled;
            this.executor = executor;
            Object list;
            try {
                list = eventType.getMethod("getHandlerList").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // A type without getHandlerList is accepted here and hears every instance of
                // itself or a subclass; Bukkit refuses it.
                list = null;
            }
            this.handlerList = list;
        }

        /** As the server does: a listener hears events of its type that share its handler list (PlayerMoveEvent's
         * listeners do not hear PlayerTeleportEvent, which has a list of its own). */
        boolean hears(Event event) {
            return eventType.isInstance(event) && (handlerList == null || handlerList == event.getHandlers());
        }
    }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName().toLowerCase(), plugin); }

    public Plugin getPlugin(String name) { return plugins.get(name.toLowerCase()); }

    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugins.containsValue(plugin) && plugin.isEnabled(); }

    public void enablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin && !plugin.isEnabled()) ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin && plugin.isEnabled()) {
            ((JavaPlugin) plugin).setEnabled(false);
            unregister(plugin);
            org.bukkit.Bukkit.getServicesManager().unregisterAll(plugin);
            org.bukkit.Bukkit.getScheduler().cancelTasks(plugin);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, so a catch for that type will not see
        // this IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        // Walks every superclass's declared methods, so inherited private handlers count here;
        // Bukkit takes the class's public methods and its own declared ones.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.isBridge() || method.isSynthetic() || method.getParameterCount() != 1) continue;
                Class<?> type = method.getParameterTypes()[0];
                if (!Event.class.isAssignableFrom(type)) continue;
                method.setAccessible(true);
                EventExecutor executor = (l, event) -> {
                    try {
                        method.invoke(l, event);
                    } catch (InvocationTargetException e) {
                        throw new EventException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new EventException(e);
                    }
                };
                registrations.add(new Registration(plugin, listener, type, handler.priority(), handler.ignoreCancelled(), executor));
            }
        }
        registrations.sort(Comparator.comparing(r -> r.priority));
    }

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
        registerEvent(event, listener, priority, executor, plugin, false);
    }

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        // Unlike registerEvents and Bukkit, this takes a disabled plug-in's handler; callEvent
        // skips it while disabled.
        registrations.add(new Registration(plugin, listener, event, priority, ignoreCancelled, executor));
        registrations.sort(Comparator.comparing(r -> r.priority));
    }

    public void unregister(Listener listener) { registrations.removeIf(r -> r.listener == listener); }

    public void unregister(Plugin plugin) { registrations.removeIf(r -> r.plugin == plugin); }

    /** Hands the event to every listener of its type, lowest priority first; a listener's exception is logged. */
    public void callEvent(Event event) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (!r.hears(event)) continue;
            if (r.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            if (!r.plugin.isEnabled()) continue;
            try {
                r.executor.execute(r.listener, event);
            } catch (EventException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                r.plugin.getLogger().log(java.util.logging.Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r.plugin.getName(), cause);
            } catch (RuntimeException e) {
                r.plugin.getLogger().log(java.util.logging.Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r.plugin.getName(), e);
            }
        }
    }

}

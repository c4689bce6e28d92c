package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's ServicesManager: plug-ins register providers of a service (e.g. Vault's Economy) and others
 * look up the one of highest priority.
 */
public class ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // No ServiceRegisterEvent is fired here, unlike Bukkit.
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> r : providers) {
            if (r.getService() != service) continue;
            if (best == null || r.getPriority().compareTo(best.getPriority()) > 0) best = (RegisteredServiceProvider<T>) r;
        }
        return best;
    }

    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> registration = getRegistration(service);
        return registration == null ? null : registration.getProvider();
    }

    /**
     * No ServiceUnregisterEvent is fired here either.
     */
    public void unregisterAll(Plugin plugin) { providers.removeIf(r -> r.getPlugin() == plugin); }
}

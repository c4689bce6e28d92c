package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's RegisteredServiceProvider: one provider of a service, with the plug-in that registered it.
 */
public class RegisteredServiceProvider<T> {
    /**
     * Bukkit's provider is Comparable by priority; this one is not.
     */
    private final Class<T> service;
    private final Plugin plugin;
    private final T provider;
    private final ServicePriority priority;

    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
        this.service = service;
        this.plugin = plugin;
        this.provider = provider;
        this.priority = priority;
    }

    public Class<T> getService() { return service; }
    public Plugin getPlugin() { return plugin; }
    public T getProvider() { return provider; }
    public ServicePriority getPriority() { return priority; }
}

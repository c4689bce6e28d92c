package org.bukkit.configuration;

/**
 * Stand-in for Bukkit's MemoryConfiguration: the root section, with defaults.
 */
public class MemoryConfiguration extends MemorySection {
    private MemoryConfiguration defaults;
    private final Options options = new Options();

    public class Options {
        private boolean copyDefaults;

        public boolean copyDefaults() { return copyDefaults; }

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public MemoryConfiguration getDefaults() { return defaults; }

    public void setDefaults(MemoryConfiguration defaults) { this.defaults = defaults; }

    public Options options() { return options; }
}

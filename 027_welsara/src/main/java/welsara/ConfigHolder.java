/*
 * Holds one YamlConfiguration and swaps in a parsed replacement only after a successful read. A
 * failed read therefore keeps the previous values and records the exception through setError.
 * Getters and put work through a fresh ConfigSectionWrapper over the current config, so they see
 * the latest load. withFile only records the path, so load must run first, and build saves back to
 * that path.
 */
package welsara;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file of the plug-in on Bukkit: read from a file or stream, its values read and set, written back.
 */
final class ConfigHolder extends ResourceLoader2 {
   /**
    * Starts empty, so there is always a configuration object to read, even before any load.
    */
   private transient YamlConfiguration config = new YamlConfiguration();

   public ConfigHolder(PluginContext source) {
      super(source);
   }

   private ConfigSectionWrapper root() {
      return new ConfigSectionWrapper(this, this.config);
   }

   @Override
   public final ResourceLoader2 withFile(File file) {
      setFile(file);
      return this;
   }

   @Override
   public final ResourceLoader2 withStream(InputStream in) {
      YamlConfiguration read = new YamlConfiguration();
      try {
         // Reads the stream as UTF-8, whatever the platform's default charset is.
         read.load(new InputStreamReader(in, StandardCharsets.UTF_8));
         this.config = read;
      } catch (Exception e) {
         setError(e);
      }
      return this;
   }

   @Override
   public final ResourceLoader2 load() {
      File file = getFile();
      if (file == null || !file.exists()) {
         // If no file is set or the file is missing, the values are cleared to an empty
         // configuration instead of failing.
         return reset();
      }
      YamlConfiguration read = new YamlConfiguration();
      try {
         read.load(file);
         this.config = read;
      } catch (Exception e) {
         setError(e);
      }
      return this;
   }

   @Override
   public final ResourceLoader2 reset() {
      this.config = new YamlConfiguration();
      return this;
   }

   @Override
   public final ResourceLoader2 withOutput(File file) {
      // The current values are serialised to YAML text first, and writing them is left to
      // writeFile.
      writeFile(file, this.config.saveToString());
      return this;
   }

   /** Writes the values back to the file they were read from. */
   @Override
   public final ResourceLoader2 build() {
      // With no file set, getFile gives null, and that null is passed on to withOutput.
      return withOutput(getFile());
   }

   @Override
   public final NamedVariant named(String path) {
      return root().named(path);
   }

   @Override
   public final Object getObject(String key) {
      return root().getObject(key);
   }

   @Override
   public final boolean isSet(String key) {
      return root().isSet(key);
   }

   @Override
   public final boolean getBoolean(String key, boolean def) {
      return root().getBoolean(key, def);
   }

   @Override
   public final int getInt(String key, int def) {
      return root().getInt(key, def);
   }

   @Override
   public final Collection valuesOf(boolean deep) {
      return root().valuesOf(deep);
   }

   @Override
   public final long getLong(String key, long def) {
      return root().getLong(key, def);
   }

   @Override
   public final String getString(String key, String def) {
      return root().getString(key, def);
   }

   @Override
   public final List getList(String key) {
      return root().getList(key);
   }

   @Override
   public final ResourceLoader2 put(String path, Object value) {
      return root().put(path, value);
   }
}

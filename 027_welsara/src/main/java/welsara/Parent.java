/*
 * Keeps the whole YAML tree in one Configuration. Each load, reset or stream read replaces that
 * tree. Every getter and put goes through a fresh ConfigSection over the same tree, so changes
 * live only in memory until build or withOutput writes them out. A failed read is passed to
 * setError and leaves the previous tree in place. Set the file with withFile before calling load
 * or build.
 */
package welsara;

import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * A YAML file of the plug-in on BungeeCord: read from a file or stream, its values read and set, written back.
 */
final class Parent extends ResourceLoader2 {
   /**
    * Starts as an empty tree and is replaced, not merged, by each read.
    */
   private transient Configuration config = new Configuration();

   public Parent(PluginContext source) {
      super(source);
   }

   private static ConfigurationProvider yaml() {
      return ConfigurationProvider.getProvider(YamlConfiguration.class);
   }

   private ConfigSection root() {
      // Builds a new section object on each call, always over the current tree, so no section
      // state carries from one call to the next.
      return new ConfigSection(this, this.config);
   }

   /** Reads the given file (an empty config when it does not exist yet). */
   public final ResourceLoader2 load(File file) {
      // withFile returns this, so load reads the file that was just set.
      return withFile(file).load();
   }

   @Override
   public final ResourceLoader2 withFile(File file) {
      setFile(file);
      return this;
   }

   @Override
   public final ResourceLoader2 withStream(InputStream in) {
      try {
         this.config = yaml().load(in);
      } catch (RuntimeException e) {
         setError(e);
      }
      return this;
   }

   @Override
   public final ResourceLoader2 load() {
      File file = getFile();
      // A missing file is not an error: the tree is emptied and no error is recorded.
      if (file == null || !file.exists()) {
         return reset();
      }
      try {
         // Reading a file can fail with IOException, which is why this catch is wider than the one
         // in withStream.
         this.config = yaml().load(file);
      } catch (Exception e) {
         setError(e);
      }
      return this;
   }

   @Override
   public final ResourceLoader2 reset() {
      this.config = new Configuration();
      return this;
   }

   @Override
   public final ResourceLoader2 withOutput(File file) {
      // The tree is rendered to text before writeFile is called, so a failure while rendering
      // happens before anything is written.
      StringWriter text = new StringWriter();
      yaml().save(this.config, text);
      writeFile(file, text.toString());
      return this;
   }

   /** Writes the values back to the file they were read from. */
   @Override
   public final ResourceLoader2 build() {
      // Writes to the file last set through withFile or load(File).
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
      // put changes only the in-memory tree; build must follow for the change to reach the file.
      return root().put(path, value);
   }
}

/*
 * Each load() call passes a new File for the data-folder path to the context's loadConfig.
 */
package welsara;

import java.io.File;

// Loads the messages file from the data folder; its name is one of the plug-in's hidden strings and stays blank.
final class StatusMessage {
   private static final transient String FILE_NAME = "";
   protected final transient PluginContext context;

   StatusMessage(PluginContext context) {
      this.context = context;
   }

   public final ResourceLoader2 load() {
      return this.context.loadConfig(new File(this.context.getDataFolder(), FILE_NAME));
   }
}

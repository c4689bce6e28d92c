/*
 * Registers handlers with the BungeeCord plugin manager, wrapping each SubCommand in a
 * CommandWrapper bound to the same context; the static commandName decides whether only the first
 * one is registered.
 */
package welsara;

import java.util.Iterator;

import net.md_5.bungee.api.plugin.Plugin;

@Platform(
   type = 1
)
abstract class BungeeCommandPlugin extends HandlerRegistry {
   private static transient String commandName;

   @Override
   public void execute() {
      String flag = getCommandName();
      // The context must itself be the BungeeCord Plugin, since it is both the cast target and the
      // owner passed to registerCommand.
      Plugin plugin = (Plugin) this.context;
      Iterator iterator = this.getHandlers().iterator();

      while (iterator.hasNext()) {
         SubCommand subCommand = (SubCommand) iterator.next();
         plugin.getProxy().getPluginManager().registerCommand(plugin, new CommandWrapper(subCommand, this.context));
         if (flag != null) {
            break;
         }
      }
   }

   public BungeeCommandPlugin(PluginContext context) {
      super(context);
   }

   public static final String getCommandName() {
      return commandName;
   }

   public static final void setCommandName(String commandName) {
      BungeeCommandPlugin.commandName = commandName;
   }

   static {
      if (getCommandName() != null) {
         setCommandName("");
      }
   }
}

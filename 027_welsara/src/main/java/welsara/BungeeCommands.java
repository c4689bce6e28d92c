/*
 * Adds no members of its own: it passes the context to BungeeCommandPlugin and carries type 1 in
 * its Platform annotation.
 */
package welsara;

/**
 * The command module on BungeeCord: gathers the sub-commands and registers each with the proxy.
 */
@Platform(
   type = 1
)
final class BungeeCommands extends BungeeCommandPlugin {
   public BungeeCommands(PluginContext context) {
      super(context);
   }
}

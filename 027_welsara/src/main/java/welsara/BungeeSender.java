/*
 * Adapts one BungeeCord sender to CommandSender2. It delegates to the wrapped handle and checks
 * instanceof ProxiedPlayer before any player-only call. The console gets null for its UUID and
 * address, and it counts as online.
 */
package welsara;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * A BungeeCord command sender (a proxied player or the console) as a {@link CommandSender2}.
 */
final class BungeeSender implements CommandSender2 {
   private final transient CommandSender handle;

   public BungeeSender(PluginContext context, CommandSender handle) {
      this.handle = handle;
   }

   @Override
   public final String getName() {
      return this.handle.getName();
   }

   @Override
   public final boolean hasDisplayName() {
      return this.handle instanceof ProxiedPlayer && ((ProxiedPlayer) this.handle).getDisplayName() != null;
   }

   @Override
   public final String getDisplayName() {
      return hasDisplayName() ? ((ProxiedPlayer) this.handle).getDisplayName() : getName();
   }

   @Override
   public final String getUniqueId() {
      return isPlayer() ? ((ProxiedPlayer) this.handle).getUniqueId().toString() : null;
   }

   @Override
   public final String getAddress() {
      // getSocketAddress is typed as a general SocketAddress, so anything that is not an
      // InetSocketAddress yields null instead of failing on the cast below.
      if (!isPlayer() || !(((ProxiedPlayer) this.handle).getSocketAddress() instanceof InetSocketAddress)) {
         return null;
      }
      InetSocketAddress address = (InetSocketAddress) ((ProxiedPlayer) this.handle).getSocketAddress();
      // An unresolved address has no InetAddress, so its host string stands in for the numeric
      // form.
      return address.getAddress() == null ? address.getHostString() : address.getAddress().getHostAddress();
   }

   @Override
   public final boolean isPlayer() {
      return this.handle instanceof ProxiedPlayer;
   }

   @Override
   public final boolean isOnline() {
      // For a player, online means still connected to the proxy.
      return !isPlayer() || ((ProxiedPlayer) this.handle).isConnected();
   }

   @Override
   public final boolean hasPermission(String permission) {
      return this.handle.hasPermission(permission);
   }

   @Override
   public final void sendMessage(String message) {
      // The proxy sends chat components, so the colour-coded legacy text is converted to
      // components first.
      this.handle.sendMessage(TextComponent.fromLegacyText(message));
   }

   @Override
   public final Object getHandle() {
      return this.handle;
   }
}

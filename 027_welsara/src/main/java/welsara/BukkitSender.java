/*
 * Adapts one Bukkit sender to CommandSender2 by delegating every call to the wrapped handle.
 * Player-only facts (display name, UUID, address, online state) are read only after an instanceof
 * Player check, and the console gets a fallback instead.
 */
package welsara;

import java.net.InetSocketAddress;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A Bukkit command sender (a player or the console) as a {@link CommandSender2}.
 */
final class BukkitSender implements CommandSender2 {
   private final transient CommandSender handle;

   public BukkitSender(CommandSender handle) {
      this.handle = handle;
   }

   @Override
   public final String getName() {
      return this.handle.getName();
   }

   @Override
   public final boolean hasDisplayName() {
      return this.handle instanceof Player && ((Player) this.handle).getDisplayName() != null;
   }

   @Override
   public final String getDisplayName() {
      // Falls back to getName when the sender is not a player or the player's display name is
      // null.
      return hasDisplayName() ? ((Player) this.handle).getDisplayName() : getName();
   }

   @Override
   public final String getUniqueId() {
      return isPlayer() ? ((Player) this.handle).getUniqueId().toString() : null;
   }

   @Override
   public final String getAddress() {
      InetSocketAddress address = isPlayer() ? ((Player) this.handle).getAddress() : null;
      if (address == null) {
         return null;
      }
      // An unresolved address has no InetAddress, so its host string is returned in place of the
      // numeric form. A player with no socket address yields null.
      return address.getAddress() == null ? address.getHostString() : address.getAddress().getHostAddress();
   }

   @Override
   public final boolean isPlayer() {
      return this.handle instanceof Player;
   }

   @Override
   public final boolean isOnline() {
      // Only players are asked, because the console has no connection to lose.
      return !isPlayer() || ((Player) this.handle).isOnline();
   }

   @Override
   public final boolean hasPermission(String permission) {
      return this.handle.hasPermission(permission);
   }

   @Override
   public final void sendMessage(String message) {
      this.handle.sendMessage(message);
   }

   @Override
   public final Object getHandle() {
      return this.handle;
   }
}

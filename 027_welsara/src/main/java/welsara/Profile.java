/*
 * An immutable pair of name and id; isEmpty marks the not-found result.
 */
package welsara;

import java.util.UUID;

/**
 * A player profile as the profile lookup returns it: name and unique id; the nil profile stands for "not found".
 */
final class Profile {
   private final String name;
   private final UUID uuid;

   Profile(String name, UUID uuid) {
      this.name = name;
      this.uuid = uuid;
   }

   public final UUID getUuid() {
      return this.uuid;
   }

   /** Whether this is the nil profile (no name, nil id). */
   public final boolean isEmpty() {
      // Both conditions must hold: a profile without a name but with a real id is not empty, and
      // neither is a named one with the nil id.
      return this.name == null && EmptyUuidHolder.getNilUuid().equals(this.uuid);
   }
}

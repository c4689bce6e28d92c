/*
 * A single static lookup through bP.loader's findProfile, which turns the found profile's UUID
 * into its text form.
 */
package welsara;

/**
 * Resolves the issuer named in a command to the id of that player, through the profile lookup.
 */
final class HostJoin {
   private HostJoin() {
   }

   /** The UUID of the player with this name; null when there is none. */
   static String resolve(String name) {
      Profile profile = bP.loader.findProfile(name);
      // A missing profile gives null instead of throwing.
      return profile == null ? null : profile.getUuid().toString();
   }
}

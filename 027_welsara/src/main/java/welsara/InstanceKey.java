/*
 * Every reader in the same class loading sees the same random UUID.
 */
package welsara;

import java.util.UUID;

// The key of this running instance, made once per class load.
final class InstanceKey {
   static final UUID value = UUID.randomUUID();

   private InstanceKey() {
   }
}

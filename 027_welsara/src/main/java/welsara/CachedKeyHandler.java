/*
 * Implements a player-only command that adds or removes the sender's id in the keys set held by
 * the shared DatabaseHost, and raises TOGGLED_ON or TOGGLED_OFF through the base class's message
 * handler. A static cachedKey, reset to null during class initialisation, gates the command: while
 * it holds any value, execute does nothing.
 */
package welsara;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

final class CachedKeyHandler extends Messages2 {
  private static transient String cachedKey;

  private static final transient String queryA;

  public CachedKeyHandler(PluginContext container) {
    super(
        queryA,
        container);
  }

  public static final void setCachedKey(String s) {
    cachedKey = s;
  }

  public static final String getCachedKey() {
    return cachedKey;
  }

  @Override
  public final void execute(CommandSender2 sender, String... args) {
    String key = getCachedKey();

    DatabaseHost host = getPlugin().get(DatabaseHost.class);
    // Non-player senders and a set cachedKey both end the call before the set is read.
    if (key != null || !sender.isPlayer()) {
      return;
    }
    // toggles the sender's entry in the shared set
    if (host.keys.contains(sender.getId())) {
      host.keys.remove(sender.getId());
      if (host.keys.isEmpty()) {
        host.keys = SetFactory.create();
      }
      Messages2.handler.raise(MessageKeys.TOGGLED_OFF);
      throw null;
    }
    // Adding to an empty set first swaps in a set backed by a ConcurrentHashMap.
    if (host.keys.isEmpty()) {
      host.keys =
          Collections.newSetFromMap(new ConcurrentHashMap<>());
    }
    host.keys.add(sender.getId());
    Messages2.handler.raise(MessageKeys.TOGGLED_ON);
    throw null;
  }

  static {
    setCachedKey(null);
    // decodes the obfuscated name passed to the base class
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 43;
          break;
        case 1:
          mask = 84;
          break;
        case 2:
          mask = 42;
          break;
        case 3:
          mask = 96;
          break;
        case 4:
          mask = 35;
          break;
        case 5:
          mask = 36;
          break;
        default:
          mask = 49;
      }
      // The mask is chosen by index modulo 7, so index 8 uses the case 1 value, 84, XORed with 68.
      chars[i] = (char) (chars[i] ^ (68 ^ mask));
      i++;
    } while (i < chars.length);
    queryA = new String(chars);
  }
}

/*
 * Adapts the Vault permission and chat services for the plugin: it decides whether a player passes
 * an access check, answers direct permission queries, reports the permission provider's name and
 * reads player prefixes and suffixes. Most methods take the Permission and Chat providers from the
 * DatabaseHost found in Settings.lock's context, while hasGroupAccess receives its Permission as
 * an argument. getService loads a service registration by class name through the server's
 * ServicesManager. Fixed strings come from decodeString, which reads seven encoded entries built
 * by the static initializer and caches each decoded result, so the tables exist before any method
 * can run.
 */
package welsara;

import java.util.Locale;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Holds no instance state; the private constructor leaves INSTANCE as the only object, and all
 * provider state is looked up on each call.
 */
final class VaultPermissionHook {
   /**
    * Created as the last step of the static initializer, after encodedStrings and decodedCache are
    * assigned, so decodeString always has its tables when called through this instance.
    */
   protected static final transient VaultPermissionHook INSTANCE;

   /**
    * Resolves access in three stages and returns at the first true: membership in any configured
    * group, then a fixed node, then a node built from a fixed prefix plus the lowercased arg. The
    * method returns false without calling Vault when fM.a on the prefix returns true, when the
    * permission object is not a Vault Permission, or when the UUID does not resolve to an
    * OfflinePlayer.
    */
   public final boolean hasGroupAccess(PluginContext pl, String prefix, UUID uuid, String arg, Object permission, ConfigManager config) {
      Permission perm;
      if (!fM.a(prefix, "", false, 2, null) && permission instanceof Permission) {
         perm = permission instanceof Permission ? (Permission)permission : null;
         if (perm == null) {
            return false;
         } else {
            // Messenger returns an Object, so the result is narrowed by type; anything that is not
            // an OfflinePlayer, including null, ends the check with false.
            Object found = Messenger.INSTANCE.getPlayer(uuid);
            OfflinePlayer p = found instanceof OfflinePlayer ? (OfflinePlayer)found : null;
            if (p == null) {
               return false;
            } else {
               try {
                  // The value from getWebUrl is used as the Vault world name for every later call
                  // in this method, and is replaced by null when gj.a matches it.
                  String worldName = config.getConfig().getWebUrl();
                  // The comparison string is entry 3: id -13552 minus offset -416 gives -13136,
                  // which is 0xffffccb0, and XOR with 0xffffccb3 leaves 3.
                  if (gj.a(worldName, decodeString(-13552, 30938, -416))) {
                     worldName = null;
                  }

                  // Configured group names come from getIgnoredWarnings; an empty array or a
                  // provider without group support skips straight to the node checks, so such
                  // setups rely on permission nodes alone.
                  String[] groups = config.getConfig().getIgnoredWarnings();
                  if (groups.length != 0 && perm.hasGroupSupport()) {
                     // Player groups are fetched once and compared with every configured name
                     // through fM.b, costing configured times held comparisons, for example 3 × 4
                     // = 12 at most.
                     String[] playerGroups = perm.getPlayerGroups(worldName, p);
                     // any configured group held by the player grants access
                     for (String wantedGroup : groups) {
                        for (String group : playerGroups) {
                           if (fM.b(wantedGroup, group, true)) {
                              return true;
                           }
                        }
                     }
                  }

                  // Direct node check with entry 2: -13632 minus -497 gives -13135, which is
                  // 0xffffccb1, and XOR with the mask leaves 2.
                  boolean result = perm.playerHas(worldName, p, decodeString(-13632, 24730, -497));

                  if (!result) {
                     // The fallback node starts with entry 5 and is completed with the lowercased
                     // arg below; the builder is created before the null check but used only after
                     // it.
                     StringBuilder node = (new StringBuilder()).append(decodeString(-13447, -25412, -317));
                     if (arg == null) {
                        // A null arg cannot form a node, so it raises DatabaseException carrying
                        // entry 0 instead of reaching toLowerCase.
                        throw new DatabaseException(decodeString(-13308, -7020, -175));
                     }

                     String lowerArg = arg.toLowerCase(Locale.ENGLISH);
                     result = perm.playerHas(worldName, p, node.append(lowerArg).toString());
                  }

                  // Evaluates to result in both branches.
                  return result ? true : result;
               } catch (Exception e) {
                  ConfigManager.logError$default(config, e, 0, 2, null);
                  return false;
               } catch (NoSuchMethodError e) {
                  config.logError(1, e);
                  pl.getLogger().warning(decodeString(-13421, 13957, -287));
                  config.getConfig().setUpdateEnabled(false);
                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Direct Vault node check using the Permission held by the DatabaseHost in Settings.lock's
    * context. Going by the code, uuid must be an OfflinePlayer because it is cast to one, and
    * prefix is passed as Vault's world argument.
    */
   public final boolean hasPermission(Object uuid, String name, String prefix) {
      DatabaseHost d = Settings.lock.getContext().get(DatabaseHost.class);
      // A provider of another type is handled like a missing one, so no Vault call happens and the
      // result is false.
      Object provider = d.permissionProvider instanceof Permission ? d.permissionProvider : null;
      Permission perm = (Permission)provider;
      if (perm == null) {
         return false;
      } else if (uuid == null) {
         // The null check comes after the provider check, so a null uuid still returns false
         // without throwing when no provider is registered.
         throw new DatabaseException(decodeString(-13200, -10703, -69));
      } else {
         return perm.playerHas(prefix, (OfflinePlayer)uuid, name);
      }
   }

   /**
    * Returns the provider's name, or entry 4 when the DatabaseHost holds no Permission provider.
    */
   public final String getPermissionPluginName() {
      DatabaseHost d = Settings.lock.getContext().get(DatabaseHost.class);
      Object provider = d.permissionProvider instanceof Permission ? d.permissionProvider : null;
      Permission perm = (Permission)provider;
      return perm != null ? perm.getName() : decodeString(-13140, -12242, -11);
   }

   /**
    * Null input, a missing Permission provider and a missing Chat provider each return a decoded
    * string. All three reach entry 4 with the same adjusted seed, -12231: for example -13542 minus
    * -413 gives -13129, and -12644 minus -413 gives -12231. A UUID resolves through Messenger to
    * an OfflinePlayer and uses only that player's prefix. Any other object is cast to Player and
    * falls back to the prefix of its primary group in its current world.
    */
   public final String getPrefix(Object uuid) {
      if (uuid == null) {
         return decodeString(-13542, -12644, -413);
      } else {
         DatabaseHost d = Settings.lock.getContext().get(DatabaseHost.class);
         Object provider = d.permissionProvider instanceof Permission ? d.permissionProvider : null;
         Permission perm = (Permission)provider;
         if (perm == null) {
            return decodeString(-13298, -12400, -169);
         } else {
            // Chat is read only after Permission is found, because the group fallback below needs
            // perm.getPrimaryGroup.
            provider = d.chatProvider instanceof Chat ? d.chatProvider : null;
            Chat chat = (Chat)provider;
            if (chat == null) {
               return decodeString(-13534, -12636, -405);
            } else if (!(uuid instanceof UUID)) {
               // anything that is not a UUID is treated as an online player
               Player player = (Player)uuid;
               String prefix = chat.getPlayerPrefix(player);
               if (prefix != null) {
                  return prefix;
               }

               player = (Player)uuid;
               // The group fallback uses the world the player is in now, and the group prefix is
               // returned as given, without the empty-string replacement the UUID branch applies.
               prefix = chat.getGroupPrefix(player.getWorld().getName(), perm.getPrimaryGroup((Player)uuid));
               return prefix;
            } else {
               Object found = Messenger.INSTANCE.getPlayer((UUID)uuid);
               OfflinePlayer p = found instanceof OfflinePlayer ? (OfflinePlayer)found : null;
               // An unresolved UUID yields an empty prefix rather than the decoded fallback
               // returned for missing providers.
               if (p == null) {
                  return "";
               }

               // Passing a null world asks Chat for the player's prefix without naming a world;
               // offline lookups have no group fallback, so a null answer becomes an empty string.
               String prefix = chat.getPlayerPrefix((String)null, p);
               if (prefix != null) {
                  return prefix;
               }

               prefix = "";
               return prefix;
            }
         }
      }
   }

   /**
    * Mirrors getPrefix with the suffix calls. Its three early returns also resolve to entry 4 with
    * adjusted seed -12231: -13333 minus -204 gives -13129, which becomes 4 after the XOR and mask.
    * They therefore share one cached value with getPermissionPluginName and getPrefix.
    */
   public final String getSuffix(Object uuid) {
      if (uuid == null) {
         return decodeString(-13333, -12435, -204);
      } else {
         DatabaseHost d = Settings.lock.getContext().get(DatabaseHost.class);
         Object provider = d.permissionProvider instanceof Permission ? d.permissionProvider : null;
         Permission perm = (Permission)provider;
         if (perm == null) {
            return decodeString(-13502, -12604, -373);
         } else {
            provider = d.chatProvider instanceof Chat ? d.chatProvider : null;
            Chat chat = (Chat)provider;
            if (chat == null) {
               return decodeString(-13140, -12242, -11);
            } else if (!(uuid instanceof UUID)) {
               // anything that is not a UUID is treated as an online player
               Player player = (Player)uuid;
               String suffix = chat.getPlayerSuffix(player);
               if (suffix != null) {
                  return suffix;
               }

               player = (Player)uuid;
               // As in getPrefix, the group suffix comes from the primary group in the player's
               // current world and is returned as given.
               suffix = chat.getGroupSuffix(player.getWorld().getName(), perm.getPrimaryGroup((Player)uuid));
               return suffix;
            } else {
               // Same UUID path as getPrefix: an unresolved player and a null suffix both produce
               // an empty string.
               Object found = Messenger.INSTANCE.getPlayer((UUID)uuid);
               OfflinePlayer p = found instanceof OfflinePlayer ? (OfflinePlayer)found : null;
               if (p == null) {
                  return "";
               }

               String suffix = chat.getPlayerSuffix((String)null, p);
               if (suffix != null) {
                  return suffix;
               }

               suffix = "";
               return suffix;
            }
         }
      }
   }

   /**
    * Looks up a Bukkit service by fully qualified class name and returns its provider object, or
    * null when no registration exists. A class that cannot be loaded, because it is absent
    * (ClassNotFoundException) or fails to link (NoClassDefFoundError), also yields null, so a
    * missing optional API produces a null result instead of an error.
    */
   public final Object getService(String name) {
      try {
         // The plugin is obtained from Messenger with the same Settings.lock context the other
         // methods read their providers from.
         RegisteredServiceProvider registration = Messenger.INSTANCE.getPlugin(Settings.lock.getContext()).getServer().getServicesManager().getRegistration(Class.forName(name));
         return registration == null ? null : registration.getProvider();
      } catch (NoClassDefFoundError e) {
         return null;
      } catch (ClassNotFoundException e) {
         return null;
      }
   }

   private VaultPermissionHook() {
   }

   /**
    * Replaces the shared array with the given varargs array; class initialization sets it to null
    * before decoding begins.
    */
   public static final void setCachedStrings(String... strings) {
      cachedStrings = strings;
   }

   public static final String[] getCachedStrings() {
      return cachedStrings;
   }

   /**
    * Returns its argument unchanged.
    */
   private static final Throwable passThrough(Throwable t) {
      return t;
   }

   static {
      while(VaultPermissionHook.class.getName().charAt(10) != '9' && (VaultPermissionHook.class.getModifiers() & 0x1000) != 0) {
      }

      // Seven slots, matching decodedCache and the indices 0 to 6 that the decodeString call sites
      // in this class resolve to.
      String[] decoded = new String[7];
      int count = 0;
      setCachedStrings((String[])null);
      String blob = "";
      int blobLength = "".length();
      // Length of the first chunk; each later length is read from the character that precedes its
      // chunk.
      char chunkLength = '5';
      // Starts at -1 so the increment at the top of the loop lands on 0; on later passes the
      // increment steps past the length character.
      int position = -1;
      // Key for the first blob; the second blob switches to 103.
      int key = 28;
      boolean lastBlob = false;

      // two blobs of length-prefixed chunks, each chunk XOR-encoded with the blob's key
      while(true) {
         // Moves past the length character before the chunk, or from -1 to 0 on the first pass.
         ++position;
         char[] chars = blob.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         // the first character is always decoded, even for a chunk of length one
         do {
            int mask;
            // The per-position mask repeats every seven characters and is combined with the blob
            // key; with key 28, position 0 uses 28 ^ 62 = 34 and position 1 uses 28 ^ 89 = 69.
            switch (index % 7) {
               case 0:
                  mask = 62;
                  break;
               case 1:
                  mask = 89;
                  break;
               case 2:
                  mask = 6;
                  break;
               case 3:
                  mask = 41;
                  break;
               case 4:
                  mask = 8;
                  break;
               case 5:
                  mask = 19;
                  break;
               default:
                  mask = 18;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         decoded[count++] = new String(chars);
         // Lands on the character after the chunk, which holds the next chunk's length if the blob
         // continues.
         position += chunkLength;
         if (position < blobLength) {
            chunkLength = blob.charAt(position);
         } else if (!lastBlob) {
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0010';
            position = -1;
            key = 103;
            lastBlob = true;
         } else {
            break;
         }
      }

      // The tables are assigned before INSTANCE is created.
      encodedStrings = decoded;
      decodedCache = new String[7];
      INSTANCE = new VaultPermissionHook();

      while(VaultPermissionHook.class.getSimpleName().length() != 2 && (VaultPermissionHook.class.getModifiers() & 8) != 0 && (VaultPermissionHook.class.getModifiers() & 1) == 0) {
      }
   }

   // decodes and caches the string selected by the id, keyed by the seed
   private static final String decodeString(int id, int seed, int offset) {
      // Both inputs are shifted by the offset before use, so different triples can reach the same
      // entry; for example (-13552, 30938, -416) gives an adjusted id of -13136 and an adjusted
      // seed of 31354.
      int adjustedId = id - offset;
      int adjustedSeed = seed - offset;
      // XOR with 0xffffccb3, keeping 16 bits, turns the adjusted id into an array index; an id
      // that maps outside 0..6 would index past the seven-entry arrays and throw.
      int index = (adjustedId ^ 0xffffccb3) & 0xffff;
      // Only the first call for an index decodes. Later calls return the cached string whatever
      // seed they pass, so all call sites for one index need seeds that decode alike, as the index
      // 4 sites do with -12231.
      if (decodedCache[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int base;
         // The low byte of the still-encoded first character selects a base from a fixed 256-way
         // table.
         switch (chars[0] & 0xff) {
            case 0:
               base = 158;
               break;
            case 1:
               base = 126;
               break;
            case 2:
               base = 180;
               break;
            case 3:
               base = 250;
               break;
            case 4:
               base = 88;
               break;
            case 5:
               base = 41;
               break;
            case 6:
               base = 242;
               break;
            case 7:
               base = 124;
               break;
            case 8:
               base = 205;
               break;
            case 9:
               base = 187;
               break;
            case 10:
               base = 46;
               break;
            case 11:
               base = 160;
               break;
            case 12:
               base = 1;
               break;
            case 13:
               base = 44;
               break;
            case 14:
               base = 25;
               break;
            case 15:
               base = 162;
               break;
            case 16:
               base = 208;
               break;
            case 17:
               base = 89;
               break;
            case 18:
               base = 137;
               break;
            case 19:
               base = 12;
               break;
            case 20:
               base = 183;
               break;
            case 21:
               base = 18;
               break;
            case 22:
               base = 97;
               break;
            case 23:
               base = 209;
               break;
            case 24:
               base = 173;
               break;
            case 25:
               base = 104;
               break;
            case 26:
               base = 211;
               break;
            case 27:
               base = 172;
               break;
            case 28:
               base = 4;
               break;
            case 29:
               base = 215;
               break;
            case 30:
               base = 94;
               break;
            case 31:
               base = 155;
               break;
            case 32:
               base = 55;
               break;
            case 33:
               base = 146;
               break;
            case 34:
               base = 30;
               break;
            case 35:
               base = 43;
               break;
            case 36:
               base = 82;
               break;
            case 37:
               base = 181;
               break;
            case 38:
               base = 167;
               break;
            case 39:
               base = 170;
               break;
            case 40:
               base = 252;
               break;
            case 41:
               base = 29;
               break;
            case 42:
               base = 235;
               break;
            case 43:
               base = 247;
               break;
            case 44:
               base = 87;
               break;
            case 45:
               base = 60;
               break;
            case 46:
               base = 231;
               break;
            case 47:
               base = 166;
               break;
            case 48:
               base = 40;
               break;
            case 49:
               base = 136;
               break;
            case 50:
               base = 163;
               break;
            case 51:
               base = 106;
               break;
            case 52:
               base = 201;
               break;
            case 53:
               base = 116;
               break;
            case 54:
               base = 96;
               break;
            case 55:
               base = 148;
               break;
            case 56:
               base = 32;
               break;
            case 57:
               base = 37;
               break;
            case 58:
               base = 92;
               break;
            case 59:
               base = 53;
               break;
            case 60:
               base = 63;
               break;
            case 61:
               base = 128;
               break;
            case 62:
               base = 179;
               break;
            case 63:
               base = 217;
               break;
            case 64:
               base = 19;
               break;
            case 65:
               base = 69;
               break;
            case 66:
               base = 102;
               break;
            case 67:
               base = 86;
               break;
            case 68:
               base = 122;
               break;
            case 69:
               base = 123;
               break;
            case 70:
               base = 27;
               break;
            case 71:
               base = 224;
               break;
            case 72:
               base = 83;
               break;
            case 73:
               base = 39;
               break;
            case 74:
               base = 203;
               break;
            case 75:
               base = 174;
               break;
            case 76:
               base = 50;
               break;
            case 77:
               base = 110;
               break;
            case 78:
               base = 113;
               break;
            case 79:
               base = 130;
               break;
            case 80:
               base = 139;
               break;
            case 81:
               base = 35;
               break;
            case 82:
               base = 111;
               break;
            case 83:
               base = 11;
               break;
            case 84:
               base = 227;
               break;
            case 85:
               base = 75;
               break;
            case 86:
               base = 243;
               break;
            case 87:
               base = 230;
               break;
            case 88:
               base = 135;
               break;
            case 89:
               base = 198;
               break;
            case 90:
               base = 109;
               break;
            case 91:
               base = 31;
               break;
            case 92:
               base = 141;
               break;
            case 93:
               base = 120;
               break;
            case 94:
               base = 118;
               break;
            case 95:
               base = 2;
               break;
            case 96:
               base = 143;
               break;
            case 97:
               base = 147;
               break;
            case 98:
               base = 71;
               break;
            case 99:
               base = 182;
               break;
            case 100:
               base = 233;
               break;
            case 101:
               base = 254;
               break;
            case 102:
               base = 212;
               break;
            case 103:
               base = 188;
               break;
            case 104:
               base = 133;
               break;
            case 105:
               base = 17;
               break;
            case 106:
               base = 191;
               break;
            case 107:
               base = 251;
               break;
            case 108:
               base = 244;
               break;
            case 109:
               base = 16;
               break;
            case 110:
               base = 134;
               break;
            case 111:
               base = 54;
               break;
            case 112:
               base = 6;
               break;
            case 113:
               base = 117;
               break;
            case 114:
               base = 140;
               break;
            case 115:
               base = 129;
               break;
            case 116:
               base = 105;
               break;
            case 117:
               base = 107;
               break;
            case 118:
               base = 190;
               break;
            case 119:
               base = 202;
               break;
            case 120:
               base = 67;
               break;
            case 121:
               base = 7;
               break;
            case 122:
               base = 199;
               break;
            case 123:
               base = 51;
               break;
            case 124:
               base = 62;
               break;
            case 125:
               base = 238;
               break;
            case 126:
               base = 225;
               break;
            case 127:
               base = 33;
               break;
            case 128:
               base = 216;
               break;
            case 129:
               base = 175;
               break;
            case 130:
               base = 196;
               break;
            case 131:
               base = 176;
               break;
            case 132:
               base = 79;
               break;
            case 133:
               base = 241;
               break;
            case 134:
               base = 42;
               break;
            case 135:
               base = 90;
               break;
            case 136:
               base = 168;
               break;
            case 137:
               base = 218;
               break;
            case 138:
               base = 127;
               break;
            case 139:
               base = 61;
               break;
            case 140:
               base = 77;
               break;
            case 141:
               base = 47;
               break;
            case 142:
               base = 23;
               break;
            case 143:
               base = 45;
               break;
            case 144:
               base = 73;
               break;
            case 145:
               base = 226;
               break;
            case 146:
               base = 157;
               break;
            case 147:
               base = 192;
               break;
            case 148:
               base = 206;
               break;
            case 149:
               base = 10;
               break;
            case 150:
               base = 255;
               break;
            case 151:
               base = 58;
               break;
            case 152:
               base = 0;
               break;
            case 153:
               base = 156;
               break;
            case 154:
               base = 151;
               break;
            case 155:
               base = 240;
               break;
            case 156:
               base = 138;
               break;
            case 157:
               base = 84;
               break;
            case 158:
               base = 144;
               break;
            case 159:
               base = 164;
               break;
            case 160:
               base = 245;
               break;
            case 161:
               base = 85;
               break;
            case 162:
               base = 161;
               break;
            case 163:
               base = 26;
               break;
            case 164:
               base = 3;
               break;
            case 165:
               base = 169;
               break;
            case 166:
               base = 222;
               break;
            case 167:
               base = 91;
               break;
            case 168:
               base = 68;
               break;
            case 169:
               base = 66;
               break;
            case 170:
               base = 9;
               break;
            case 171:
               base = 214;
               break;
            case 172:
               base = 239;
               break;
            case 173:
               base = 177;
               break;
            case 174:
               base = 14;
               break;
            case 175:
               base = 249;
               break;
            case 176:
               base = 189;
               break;
            case 177:
               base = 154;
               break;
            case 178:
               base = 119;
               break;
            case 179:
               base = 103;
               break;
            case 180:
               base = 229;
               break;
            case 181:
               base = 159;
               break;
            case 182:
               base = 15;
               break;
            case 183:
               base = 150;
               break;
            case 184:
               base = 185;
               break;
            case 185:
               base = 76;
               break;
            case 186:
               base = 115;
               break;
            case 187:
               base = 132;
               break;
            case 188:
               base = 34;
               break;
            case 189:
               base = 38;
               break;
            case 190:
               base = 186;
               break;
            case 191:
               base = 98;
               break;
            case 192:
               base = 20;
               break;
            case 193:
               base = 121;
               break;
            case 194:
               base = 236;
               break;
            case 195:
               base = 248;
               break;
            case 196:
               base = 48;
               break;
            case 197:
               base = 237;
               break;
            case 198:
               base = 131;
               break;
            case 199:
               base = 99;
               break;
            case 200:
               base = 108;
               break;
            case 201:
               base = 204;
               break;
            case 202:
               base = 178;
               break;
            case 203:
               base = 22;
               break;
            case 204:
               base = 210;
               break;
            case 205:
               base = 28;
               break;
            case 206:
               base = 153;
               break;
            case 207:
               base = 95;
               break;
            case 208:
               base = 70;
               break;
            case 209:
               base = 193;
               break;
            case 210:
               base = 142;
               break;
            case 211:
               base = 221;
               break;
            case 212:
               base = 207;
               break;
            case 213:
               base = 125;
               break;
            case 214:
               base = 184;
               break;
            case 215:
               base = 101;
               break;
            case 216:
               base = 232;
               break;
            case 217:
               base = 253;
               break;
            case 218:
               base = 197;
               break;
            case 219:
               base = 149;
               break;
            case 220:
               base = 200;
               break;
            case 221:
               base = 112;
               break;
            case 222:
               base = 234;
               break;
            case 223:
               base = 81;
               break;
            case 224:
               base = 24;
               break;
            case 225:
               base = 114;
               break;
            case 226:
               base = 56;
               break;
            case 227:
               base = 223;
               break;
            case 228:
               base = 100;
               break;
            case 229:
               base = 52;
               break;
            case 230:
               base = 80;
               break;
            case 231:
               base = 93;
               break;
            case 232:
               base = 195;
               break;
            case 233:
               base = 228;
               break;
            case 234:
               base = 213;
               break;
            case 235:
               base = 13;
               break;
            case 236:
               base = 59;
               break;
            case 237:
               base = 246;
               break;
            case 238:
               base = 152;
               break;
            case 239:
               base = 65;
               break;
            case 240:
               base = 49;
               break;
            case 241:
               base = 171;
               break;
            case 242:
               base = 220;
               break;
            case 243:
               base = 8;
               break;
            case 244:
               base = 57;
               break;
            case 245:
               base = 78;
               break;
            case 246:
               base = 36;
               break;
            case 247:
               base = 165;
               break;
            case 248:
               base = 194;
               break;
            case 249:
               base = 145;
               break;
            case 250:
               base = 5;
               break;
            case 251:
               base = 219;
               break;
            case 252:
               base = 72;
               break;
            case 253:
               base = 21;
               break;
            case 254:
               base = 74;
               break;
            default:
               base = 64;
         }

         // The low byte of the adjusted seed minus the base, wrapped into 0..255, seeds the even
         // positions. Seed 31354 is 0x7A7A with low byte 122, so a base of 100 gives 22 and a base
         // of 200 gives 122 - 200 + 256 = 178.
         int evenKey = (adjustedSeed & 0xff) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // The seed's second byte, put through the same subtraction and wrap, seeds the odd
         // positions; for 31354 that byte is also 122.
         int oddKey = ((adjustedSeed & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // even and odd positions use separate rolling keys fed back from the decoded characters
         for(int i = 0; i < chars.length; ++i) {
            char c = chars[i];
            if (i % 2 == 0) {
               chars[i] = (char)(c ^ evenKey);
               // Rotates the key right by three within eight bits and mixes in the decoded
               // character, so each character depends on every earlier one of the same parity; for
               // example key 1 rotates to 32 before the XOR.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char)(c ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }

         // Interning gives the cached value the same identity as any equal interned string.
         decodedCache[index] = new String(chars).intern();
      }

      return decodedCache[index];
   }

   /**
    * Backing field for setCachedStrings and getCachedStrings, set to null during class
    * initialization.
    */
   private static transient String[] cachedStrings;
   /**
    * Encoded entries assembled by the static initializer and indexed by decodeString.
    */
   private static final transient String[] encodedStrings;
   /**
    * Decoded results filled on first use, parallel to encodedStrings; a null slot means that entry
    * has not been decoded yet.
    */
   private static final transient String[] decodedCache;
}

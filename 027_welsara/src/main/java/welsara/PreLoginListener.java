/*
 * Handles Bukkit's asynchronous pre-login and login events, working with BanEntry and BanManager
 * values. On pre-login, validatePreLogin checks an allowed login's name length, UUID and address,
 * then passes the details to an AsyncLoginTask run through the TaskScheduler; a debug setting can
 * wrap this in timing. On login, onLogin either records the player's name, id and address through
 * DatabaseHost or logs a warning. dispatchEvent sends a formatted ban message and may queue a
 * PunishmentMessageTask. All log and message text comes from decrypt, which lazily decodes entries
 * of a 15-slot table built by the static initializer and caches them.
 */
package welsara;

import java.net.InetAddress;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * All three services are fetched once from the PluginContext in the constructor and never
 * reassigned, so every handler shares the same instances.
 */
public final class PreLoginListener implements EventHookBase {
   /**
    * Marked transient so Java serialization skips these references; each is a service resolved
    * from the context.
    */
   private final transient DatabaseHost loginRecorder;
   private final transient ConfigManager config;
   private final transient TaskScheduler scheduler;
   private final transient PluginContext context;
   /**
    * Holds the 15 encoded entries produced by the static initializer; decrypt reads one slot at a
    * time.
    */
   private static final transient String[] encoded;
   /**
    * Parallel to encoded: a null slot means that entry has not been decoded yet.
    */
   private static final transient String[] cache;

   // Unpacks the string table; entries are decrypted lazily by decrypt().
   static {
      // Fifteen slots, matching the size of cache, so an index valid in one array is valid in the
      // other.
      String[] decoded = new String[15];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int chunkLength = 23;
      int position = -1;
      int key = 49;
      boolean secondPart = false;
      while(true) {
         // Position starts at -1 so this increment puts the first chunk at 0; on later rounds it
         // steps past the length character that ended the previous chunk.
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            // The mask cycles through seven fixed values by character index and is combined with
            // the segment key, so each character is XORed with key ^ mask.
            switch(index % 7) {
               case 0: mask = 97; break;
               case 1: mask = 54; break;
               case 2: mask = 7; break;
               case 3: mask = 110; break;
               case 4: mask = 107; break;
               case 5: mask = 113; break;
               default: mask = 93; break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while(index < chars.length);
         decoded[count++] = new String(chars);
         position += chunkLength;
         // After a chunk, the character just past it holds the next chunk's length, and the loop
         // repeats until the segment is used up.
         if(position < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         // Two segments are read in turn; once the second is exhausted the table is complete.
         if(secondPart) {
            break;
         }
         // Switches to the second segment, which starts with its own first chunk length and key
         // and restarts position at -1.
         data = "";
         dataLength = data.length();
         chunkLength = 18;
         position = -1;
         key = 13;
         secondPart = true;
      }
      encoded = decoded;
      // Left empty here; decrypt fills each slot on first use.
      cache = new String[15];
   }

   /**
    * Plain accessor for the DatabaseHost taken from the context.
    */
   public final DatabaseHost getLoginRecorder() {
      return this.loginRecorder;
   }

   public final ConfigManager getConfig() {
      return this.config;
   }

   public final TaskScheduler getScheduler() {
      return this.scheduler;
   }

   /**
    * When DebugFlags.isEnabled() is false and config.isDebug(1) holds, validation runs through
    * validateLogin, timed with System.nanoTime, and the elapsed milliseconds are logged; otherwise
    * validatePreLogin runs directly with no timing.
    */
   @EventHandler(
      priority = EventPriority.LOW
   )
   public final void onPreLogin(AsyncPlayerPreLoginEvent event) {
      boolean enabled = DebugFlags.isEnabled();
      if(!enabled && this.config.isDebug(1)) {
         long start = System.nanoTime();
         validateLogin(this, event);
         // Converts nanoseconds to milliseconds in two steps, so 2,500,000 ns becomes 2.5 ms
         // before NumberFormatter formats it.
         double elapsedMillis = (double)(System.nanoTime() - start) / 1000.0D / 1000.0D;
         this.getConfig().log(decrypt(-5319, -229, -96) + NumberFormatter.formatMillis(elapsedMillis) + decrypt(-5407, 20117, -182));
         // enabled is always false inside this branch, so this return always fires and validation
         // does not run a second time below.
         if(!enabled) {
            return;
         }
      }

      this.validatePreLogin(event);
   }

   /**
    * Same timing and logging as the debug branch of onPreLogin, but with different table entries
    * around the elapsed time.
    */
   private final void logPreLoginTiming(AsyncPlayerPreLoginEvent event) {
      long start = System.nanoTime();
      validateLogin(this, event);
      double elapsedMillis = (double)(System.nanoTime() - start) / 1000.0D / 1000.0D;
      this.getConfig().log(decrypt(-5453, -363, -230) + NumberFormatter.formatMillis(elapsedMillis) + decrypt(-5470, 20054, -245));
   }

   /**
    * MONITOR priority makes Bukkit run this handler after lower priorities, so the result it reads
    * reflects their decisions.
    */
   @EventHandler(
      priority = EventPriority.MONITOR
   )
   public final void onLogin(PlayerLoginEvent event) {
      boolean verbose = DebugFlags.isVerbose();
      // Only logins still marked ALLOWED are recorded or reported; any other result is ignored.
      if(event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
         CommandSender2 sender = this.context.getSender(event.getPlayer());
         // The permission check is compared with verbose: when verbose is true the block runs only
         // if the sender holds neither of the two permissions, and when it is false it runs only
         // if hasAnyPermission returns true.
         if(!BanChecker.hasAnyPermission(sender, new String[]{decrypt(-5568, 7624, -348), decrypt(-5701, 19007, -471)}, true) == verbose) {
            InetAddress address = event.getAddress();
            String name = sender.getName();
            if(verbose) {
               // With an address available, the name, sender id and host address string go to the
               // DatabaseHost and nothing is logged.
               if(address != null) {
                  this.loginRecorder.record(name, sender.getId(), address.getHostAddress());
                  return;
               }

               // A missing address is silently accepted when the server config is local-only;
               // otherwise it falls through to the warning.
               if(this.config.getConfig().isLocalOnly()) {
                  return;
               }
            }

            // The warning names the event class and the player and ends with a closing parenthesis
            // that the table entry presumably opens.
            this.context.getLogger().warning(event.getClass().getSimpleName() + decrypt(-5363, 2449, -136) + name + ')');
         }
      }
   }

   /**
    * Sends the ban message for entry to target, using manager.now() as the time, then may queue a
    * PunishmentMessageTask for the same player details.
    */
   private final void dispatchEvent(Object target, String uuid, String name, String ip, BanEntry entry, BanManager manager) {
      long time = manager.now();
      boolean verbose = DebugFlags.isVerbose();
      // The message text is built by DatabaseHost.formatMessage from the entry, name, uuid, ip and
      // the current time; the remaining arguments are defaults for Messenger.send$default.
      Messenger.send$default(Messenger.INSTANCE, target, this.loginRecorder.formatMessage(entry, name, uuid, ip, time, manager), null, false, null, 28, null);
      // When verbose is true and kick-on-ban is off, only the message is sent; in every other case
      // the punishment task is also submitted.
      if(verbose && !this.config.getConfig().isKickOnBan()) {
         return;
      }

      this.scheduler.submit(new PunishmentMessageTask(entry, name, uuid, ip));
   }

   /**
    * Validates an allowed pre-login and hands the checked name, UUID and address to an
    * AsyncLoginTask; a PluginException thrown anywhere inside is logged rather than passed on to
    * Bukkit.
    */
   private final void validatePreLogin(AsyncPlayerPreLoginEvent event) {
      boolean verbose = DebugFlags.isVerbose();
      try {
         // A login already refused by another handler is left alone.
         if(event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            return;
         }

         // In verbose mode, if the context is neither disabling nor flagged as enabled, one or two
         // severe messages are logged and the login is not processed further.
         if(verbose && !this.context.isDisabling() && !this.context.isEnabledFlag()) {
            this.context.getLogger().severe(decrypt(-5651, -2237, -433) + event.getClass().getSimpleName() + decrypt(-5251, 16923, -34));
            // The second severe message is written only when FlagCheck.check() returns true;
            // either way the method returns.
            if(!FlagCheck.check()) {
               return;
            }

            this.context.getLogger().severe(decrypt(-5573, 5453, -351));
            return;
         }

         // Copied into locals so the same references are handed to the AsyncLoginTask below.
         DatabaseHost recorder = this.loginRecorder;
         ConfigManager manager = this.config;
         ServerConfig serverConfig = manager.getConfig();
         String name = event.getName();
         // Without verbose mode, no further checks run and no task is scheduled.
         if(!verbose) {
            return;
         }

         // Names longer than 16 characters are rejected with a warning and a message sent with the
         // event as target; for example, a 17-character name stops here and never reaches the UUID
         // check.
         if(name.length() > 16) {
            this.context.getLogger().warning(decrypt(-5419, -1096, -198) + name + decrypt(-5482, 26595, -253));
            Messenger.send$default(Messenger.INSTANCE, event, TextFormatter.format(StringUtils.open, decrypt(-5330, -17889, -106) + StringUtils.middle + decrypt(-5681, -32007, -450) + StringUtils.open + decrypt(-5401, -23430, -173) + StringUtils.with + StringUtils.other + name.length()), null, false, decrypt(-5656, 14071, -437), 12, null);
            return;
         }

         UUID uuid = event.getUniqueId();
         // This NullPointerException is not a PluginException, so the catch below does not handle
         // it and it propagates to the caller.
         if(uuid == null) {
            throw new NullPointerException(event.getClass().getSimpleName() + decrypt(-5290, -15741, -58) + name + ')');
         }

         InetAddress address = event.getAddress();
         String ip;
         // verbose is always true here, so this branch is chosen only when the event has an
         // address.
         if(!verbose || address != null) {
            ip = address.getHostAddress();
         } else {
            // A missing address is logged unless the server is local-only, and the task then
            // receives a null ip.
            if(!serverConfig.isLocalOnly()) {
               this.context.getLogger().warning(event.getClass().getSimpleName() + decrypt(-5438, 2374, -211) + name + ')');
            }

            ip = null;
         }

         // The remaining work runs in AsyncLoginTask through the scheduler, receiving this
         // listener, the UUID, config manager, ip (possibly null), name, event, server config and
         // recorder.
         TaskScheduler.run(this.scheduler, false, new AsyncLoginTask(this, uuid, manager, ip, name, event, serverConfig, recorder), 1, null);
      } catch (PluginException e) {
         ConfigManager.logError$default(this.config, e, 0, 2, null);
      }
   }

   /**
    * context must be assigned first because the three service lookups that follow read it through
    * this.context.
    */
   public PreLoginListener(PluginContext context) {
      this.context = context;
      this.loginRecorder = this.context.get(DatabaseHost.class);
      this.config = this.context.get(ConfigManager.class);
      this.scheduler = this.context.get(TaskScheduler.class);
   }

   /**
    * Static bridge that lets code outside this class run the private validatePreLogin; onPreLogin
    * also uses it for the timed path.
    */
   public static final void validateLogin(PreLoginListener listener, AsyncPlayerPreLoginEvent event) {
      listener.validatePreLogin(event);
   }

   /**
    * Static bridge to the private dispatchEvent, passing all arguments through unchanged.
    */
   public static final void dispatchEventFor(PreLoginListener listener, Object target, String uuid, String name, String ip, BanEntry entry, BanManager manager) {
      listener.dispatchEvent(target, uuid, name, ip, entry, manager);
   }

   // Decrypts the table entry selected by the arguments and caches the result.
   private static final String decrypt(int id, int seed, int offset) {
      // The slot comes from id - offset and the salt from seed - offset; for decrypt(-5319, -229,
      // -96), slotKey is -5223, which equals 0xffffeb99, so the XOR gives slot 0 and the salt is
      // -133.
      int slotKey = id - offset;
      int salt = seed - offset;
      // Only the low 16 bits are kept, so the result must fall in 0 to 14 or both array lookups
      // throw ArrayIndexOutOfBoundsException.
      int slot = (slotKey ^ 0xffffeb99) & 0xffff;
      // Each slot is decoded at most once; later calls with arguments that map to the same slot
      // return the cached string.
      if(cache[slot] == null) {
         char[] chars = encoded[slot].toCharArray();
         int shift;
         // The low byte of the entry's first character selects one of 256 shift values from this
         // table, with 255 handled by the default case.
         switch(chars[0] & 0xff) {
            case 0: shift = 219; break;
            case 1: shift = 79; break;
            case 2: shift = 60; break;
            case 3: shift = 217; break;
            case 4: shift = 220; break;
            case 5: shift = 76; break;
            case 6: shift = 191; break;
            case 7: shift = 181; break;
            case 8: shift = 192; break;
            case 9: shift = 56; break;
            case 10: shift = 235; break;
            case 11: shift = 187; break;
            case 12: shift = 203; break;
            case 13: shift = 11; break;
            case 14: shift = 136; break;
            case 15: shift = 51; break;
            case 16: shift = 81; break;
            case 17: shift = 147; break;
            case 18: shift = 174; break;
            case 19: shift = 90; break;
            case 20: shift = 201; break;
            case 21: shift = 67; break;
            case 22: shift = 138; break;
            case 23: shift = 89; break;
            case 24: shift = 131; break;
            case 25: shift = 161; break;
            case 26: shift = 178; break;
            case 27: shift = 125; break;
            case 28: shift = 101; break;
            case 29: shift = 31; break;
            case 30: shift = 105; break;
            case 31: shift = 215; break;
            case 32: shift = 4; break;
            case 33: shift = 42; break;
            case 34: shift = 32; break;
            case 35: shift = 119; break;
            case 36: shift = 86; break;
            case 37: shift = 246; break;
            case 38: shift = 227; break;
            case 39: shift = 146; break;
            case 40: shift = 40; break;
            case 41: shift = 38; break;
            case 42: shift = 145; break;
            case 43: shift = 33; break;
            case 44: shift = 41; break;
            case 45: shift = 252; break;
            case 46: shift = 29; break;
            case 47: shift = 93; break;
            case 48: shift = 143; break;
            case 49: shift = 55; break;
            case 50: shift = 87; break;
            case 51: shift = 1; break;
            case 52: shift = 7; break;
            case 53: shift = 250; break;
            case 54: shift = 239; break;
            case 55: shift = 211; break;
            case 56: shift = 70; break;
            case 57: shift = 159; break;
            case 58: shift = 240; break;
            case 59: shift = 208; break;
            case 60: shift = 3; break;
            case 61: shift = 249; break;
            case 62: shift = 98; break;
            case 63: shift = 123; break;
            case 64: shift = 92; break;
            case 65: shift = 175; break;
            case 66: shift = 144; break;
            case 67: shift = 196; break;
            case 68: shift = 124; break;
            case 69: shift = 139; break;
            case 70: shift = 73; break;
            case 71: shift = 110; break;
            case 72: shift = 120; break;
            case 73: shift = 152; break;
            case 74: shift = 176; break;
            case 75: shift = 170; break;
            case 76: shift = 75; break;
            case 77: shift = 238; break;
            case 78: shift = 128; break;
            case 79: shift = 206; break;
            case 80: shift = 19; break;
            case 81: shift = 137; break;
            case 82: shift = 198; break;
            case 83: shift = 57; break;
            case 84: shift = 254; break;
            case 85: shift = 155; break;
            case 86: shift = 71; break;
            case 87: shift = 88; break;
            case 88: shift = 30; break;
            case 89: shift = 230; break;
            case 90: shift = 107; break;
            case 91: shift = 97; break;
            case 92: shift = 59; break;
            case 93: shift = 129; break;
            case 94: shift = 17; break;
            case 95: shift = 53; break;
            case 96: shift = 165; break;
            case 97: shift = 180; break;
            case 98: shift = 173; break;
            case 99: shift = 226; break;
            case 100: shift = 72; break;
            case 101: shift = 54; break;
            case 102: shift = 64; break;
            case 103: shift = 121; break;
            case 104: shift = 13; break;
            case 105: shift = 69; break;
            case 106: shift = 214; break;
            case 107: shift = 103; break;
            case 108: shift = 213; break;
            case 109: shift = 195; break;
            case 110: shift = 44; break;
            case 111: shift = 24; break;
            case 112: shift = 245; break;
            case 113: shift = 39; break;
            case 114: shift = 74; break;
            case 115: shift = 48; break;
            case 116: shift = 188; break;
            case 117: shift = 135; break;
            case 118: shift = 61; break;
            case 119: shift = 231; break;
            case 120: shift = 160; break;
            case 121: shift = 84; break;
            case 122: shift = 149; break;
            case 123: shift = 104; break;
            case 124: shift = 82; break;
            case 125: shift = 37; break;
            case 126: shift = 58; break;
            case 127: shift = 222; break;
            case 128: shift = 10; break;
            case 129: shift = 96; break;
            case 130: shift = 172; break;
            case 131: shift = 251; break;
            case 132: shift = 202; break;
            case 133: shift = 78; break;
            case 134: shift = 2; break;
            case 135: shift = 179; break;
            case 136: shift = 234; break;
            case 137: shift = 35; break;
            case 138: shift = 118; break;
            case 139: shift = 94; break;
            case 140: shift = 62; break;
            case 141: shift = 242; break;
            case 142: shift = 199; break;
            case 143: shift = 111; break;
            case 144: shift = 130; break;
            case 145: shift = 154; break;
            case 146: shift = 108; break;
            case 147: shift = 22; break;
            case 148: shift = 197; break;
            case 149: shift = 106; break;
            case 150: shift = 241; break;
            case 151: shift = 153; break;
            case 152: shift = 157; break;
            case 153: shift = 127; break;
            case 154: shift = 186; break;
            case 155: shift = 34; break;
            case 156: shift = 150; break;
            case 157: shift = 109; break;
            case 158: shift = 221; break;
            case 159: shift = 133; break;
            case 160: shift = 134; break;
            case 161: shift = 18; break;
            case 162: shift = 193; break;
            case 163: shift = 166; break;
            case 164: shift = 140; break;
            case 165: shift = 142; break;
            case 166: shift = 229; break;
            case 167: shift = 141; break;
            case 168: shift = 23; break;
            case 169: shift = 148; break;
            case 170: shift = 169; break;
            case 171: shift = 232; break;
            case 172: shift = 25; break;
            case 173: shift = 168; break;
            case 174: shift = 47; break;
            case 175: shift = 27; break;
            case 176: shift = 52; break;
            case 177: shift = 63; break;
            case 178: shift = 83; break;
            case 179: shift = 115; break;
            case 180: shift = 49; break;
            case 181: shift = 113; break;
            case 182: shift = 16; break;
            case 183: shift = 209; break;
            case 184: shift = 12; break;
            case 185: shift = 158; break;
            case 186: shift = 65; break;
            case 187: shift = 114; break;
            case 188: shift = 21; break;
            case 189: shift = 224; break;
            case 190: shift = 212; break;
            case 191: shift = 216; break;
            case 192: shift = 99; break;
            case 193: shift = 20; break;
            case 194: shift = 194; break;
            case 195: shift = 100; break;
            case 196: shift = 236; break;
            case 197: shift = 28; break;
            case 198: shift = 223; break;
            case 199: shift = 218; break;
            case 200: shift = 50; break;
            case 201: shift = 243; break;
            case 202: shift = 8; break;
            case 203: shift = 85; break;
            case 204: shift = 184; break;
            case 205: shift = 247; break;
            case 206: shift = 43; break;
            case 207: shift = 9; break;
            case 208: shift = 117; break;
            case 209: shift = 126; break;
            case 210: shift = 248; break;
            case 211: shift = 112; break;
            case 212: shift = 66; break;
            case 213: shift = 6; break;
            case 214: shift = 14; break;
            case 215: shift = 26; break;
            case 216: shift = 177; break;
            case 217: shift = 0; break;
            case 218: shift = 189; break;
            case 219: shift = 68; break;
            case 220: shift = 253; break;
            case 221: shift = 237; break;
            case 222: shift = 228; break;
            case 223: shift = 132; break;
            case 224: shift = 204; break;
            case 225: shift = 77; break;
            case 226: shift = 255; break;
            case 227: shift = 200; break;
            case 228: shift = 162; break;
            case 229: shift = 210; break;
            case 230: shift = 233; break;
            case 231: shift = 80; break;
            case 232: shift = 185; break;
            case 233: shift = 182; break;
            case 234: shift = 116; break;
            case 235: shift = 45; break;
            case 236: shift = 122; break;
            case 237: shift = 36; break;
            case 238: shift = 205; break;
            case 239: shift = 164; break;
            case 240: shift = 95; break;
            case 241: shift = 46; break;
            case 242: shift = 91; break;
            case 243: shift = 207; break;
            case 244: shift = 244; break;
            case 245: shift = 5; break;
            case 246: shift = 151; break;
            case 247: shift = 183; break;
            case 248: shift = 167; break;
            case 249: shift = 102; break;
            case 250: shift = 171; break;
            case 251: shift = 156; break;
            case 252: shift = 190; break;
            case 253: shift = 15; break;
            case 254: shift = 163; break;
            default: shift = 225; break;
         }

         // Both starting keys are salt bytes minus the shift, wrapped into 0 to 255; with salt
         // -133, the low byte is 123 and the high byte is 255, and a result below zero gets 256
         // added.
         int low = (salt & 0xff) - shift;
         if(low < 0) {
            low += 256;
         }

         int high = ((salt & 0xffff) >>> 8) - shift;
         if(high < 0) {
            high += 256;
         }

         // Even-indexed characters use the low key and odd-indexed ones the high key, so the two
         // keys advance independently.
         for(int i = 0; i < chars.length; i++) {
            if(i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ low);
               // After each character, its key is rotated right by three bits within eight bits
               // and XORed with the character just decoded, so every output character depends on
               // all earlier ones at the same parity.
               low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char)(chars[i] ^ high);
               high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
            }
         }

         // Interned so that repeated lookups and equal strings elsewhere share one instance, then
         // stored so later calls skip decoding.
         cache[slot] = new String(chars).intern();
      }

      // Returns the cached value whether it was just decoded or decoded on an earlier call.
      return cache[slot];
   }
}

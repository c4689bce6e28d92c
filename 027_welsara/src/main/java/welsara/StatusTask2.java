/*
 * Sends a status report to a command sender as a series of colored message lines. The report
 * covers a formatted database setting, an optional tuple, SQL options, the session record with
 * connection limits, and uploader counters. When sync is enabled, it also sends a status request
 * and schedules a delayed follow-up check. The run method opens a BanManager from the scheduler
 * and reads the session, config settings and uploaders. It pushes each line through
 * Messages2.handler, and a finally block closes the manager on every path that opened it. Label
 * texts come from a string pool that the static initializer builds and decode decrypts lazily,
 * caching each result by slot.
 */
package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each instance holds only final references to its collaborators, so repeated runs of the same
 * task share them and read fresh values from config and uploader every time.
 */
final class StatusTask2 implements Runnable {
   protected final transient TaskScheduler taskScheduler;
   protected final transient CommandSender2 sender;
   protected final transient ConfigManager config;
   protected final transient Uploader uploader;
   protected final transient PluginContext plugin;
   protected final transient CommandRouter host;
   /**
    * Encrypted pool filled once by the static initializer; decode picks an entry by slot and never
    * modifies this array.
    */
   private static final transient String[] encodedStrings;
   /**
    * Parallel to the pool with the same 15 slots; a null entry means that slot has not been
    * decrypted yet.
    */
   private static final transient String[] decodedCache;
   protected static transient String pendingText = "";

   /**
    * Arguments are stored without null checks, so a null collaborator only surfaces as an
    * exception inside run, which then goes through the failure path at the end of run.
    */
   StatusTask2(CommandRouter host, TaskScheduler taskScheduler, CommandSender2 sender, ConfigManager config, Uploader uploader, PluginContext plugin) {
      this.host = host;
      this.taskScheduler = taskScheduler;
      this.sender = sender;
      this.config = config;
      this.uploader = uploader;
      this.plugin = plugin;
   }

   @Override
   public final void run() {
      // Read before the manager is opened; the result is only tested against null further down.
      String[] keys = StringDecoder.getKeys();

      try {
         // Opened ahead of the inner try so the finally block can close it; if open itself throws,
         // nothing was assigned and the outer catch handles the failure.
         BanManager manager = this.taskScheduler.open();

         try {
            SessionRef sessionRef = this.taskScheduler.currentSession();
            // A non-null key array ends the run with no output, but the finally block still closes
            // the manager opened above.
            if (keys != null) {
               return;
            }

            // An unavailable manager or a missing session produces a single noData line and stops,
            // so none of the later lines or the sync request are sent.
            if (manager.isUnavailable() || sessionRef == null) {
               Messages2.handler.setValue(this.sender, Messages.noData);
               return;
            }

            PlayerRecord record = sessionRef.getRecord();
            // Same early exit when a session exists but carries no record.
            if (record == null) {
               Messages2.handler.setValue(this.sender, Messages.noData);
               return;
            }

            // The configured database setting is passed through TaskScheduler.format before
            // display, so the sender sees the formatted form rather than the raw setting.
            String pattern = this.config.getSettings().getSqlDatabase();
            String encodedName = TaskScheduler.format(pattern);
            Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7529, -26928, -439) + StringUtils.secondary + encodedName + StringUtils.primary + decode(-7169, -26241, -71));
            // Both limits are read here but only shown later, inside the status line that follows
            // the record's status.
            int now = this.config.getSettings().getMinConnections();
            int maximum = this.config.getSettings().getMaxConnections();
            // The tuple may be null; its lines are then skipped, yet it is still added to the list
            // handed to the listener below.
            RecordTuple tuple = this.taskScheduler.getTuple();
            if (tuple != null) {
               Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7473, -18497, -373) + StringUtils.secondary + tuple.getName());
               // Default rendering uses the secondary color; a highlighted tuple switches to the
               // highlight color and appends a decoded suffix instead.
               String valueText = "" + StringUtils.secondary + tuple.getValue();
               if (tuple.isHighlighted()) {
                  valueText = "" + StringUtils.highlight + tuple.getValue() + decode(-7548, -8056, -453);
               }

               Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7303, -21160, -207) + StringUtils.secondary + tuple.getLabel() + StringUtils.primary + decode(-7427, 235, -325) + valueText + StringUtils.primary + "");
            }

            // Each line ends with the primary color followed by an empty string, so trailing text
            // always starts from that color.
            Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7264, -22550, -163) + StringUtils.secondary + this.config.getSettings().getSqlOptions() + StringUtils.primary + "");
            Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7131, 284, -37) + StringUtils.secondary + record.getTitle());
            Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7494, -10460, -397) + StringUtils.secondary + record.getDescription());
            Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7365, 13165, -276) + StringUtils.secondary + record.getStatus() + StringUtils.primary + "" + StringUtils.secondary + now + StringUtils.primary + decode(-7104, -24046, -1) + StringUtils.secondary + maximum + StringUtils.primary + "");
            // Only a positive count gets its own line; zero or negative counts are omitted
            // entirely.
            int count = record.getCount();
            if (count > 0) {
               Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7279, 3353, -188) + StringUtils.secondary + count);
            }

            // Sent, pending and failed counts come from the injected uploader through three
            // separate calls placed on one line.
            Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7432, 9673, -339) + StringUtils.secondary + this.uploader.getSentCount() + StringUtils.primary + decode(-7514, 30015, -422) + StringUtils.secondary + this.uploader.getPendingCount() + StringUtils.primary + decode(-7317, 30212, -225) + StringUtils.secondary + this.uploader.getFailedCount());
            // With sync disabled the report ends here, after the local lines, and no request or
            // delayed check is created.
            if (!this.taskScheduler.isSyncEnabled()) {
               return;
            }

            Messages2.handler.setValue(this.sender, StringUtils.primary + decode(-7405, 12544, -301));
            // This Uploader is looked up from the plugin context and shadows the field, so the
            // listener is registered on the looked-up instance, not necessarily on this.uploader.
            Uploader uploader = this.plugin.get(Uploader.class);
            // The id is the remainder of nanoTime modulo 1000, so it spans -999 to 999; for
            // example, nanoTime 123456789 gives "789". Separate requests can therefore share an
            // id.
            String id = String.valueOf(System.nanoTime() % 1000L);
            // CopyOnWriteArrayList accepts null, so a missing tuple is stored as a null element.
            // Both the listener and the delayed check receive this same list instance.
            CopyOnWriteArrayList foundTuples = new CopyOnWriteArrayList<>();
            foundTuples.add(tuple);
            // The listener is built from this task, the request id and the shared list, which lets
            // a reply be matched to this request.
            ResponseListener listener = new ResponseListener(this, id, foundTuples);
            // Registering before the send means a reply that arrives immediately after send still
            // finds a listener.
            uploader.addListener(listener);
            // The status request carries the same id that the listener was given.
            manager.send(DatabaseType.STATUS, id);
            // The follow-up runs 195 units later in runLater's timing and receives the same
            // uploader, listener and list, so it sees whatever the listener gathered by then.
            this.plugin.runLater(new DelayedCheck(this, uploader, listener, foundTuples), 195L);
         } finally {
            // Guards against open returning null, since the manager is assigned before this try
            // begins.
            if (manager != null) {
               manager.close();
            }
         }
      } catch (Throwable failure) {
         // Diagnostics are notified before rethrowing, so every failure in run, checked or not, is
         // recorded exactly once here.
         Diagnostics.onFailure();
         // sneakyThrow always throws the original throwable unchanged; the outer throw only
         // satisfies Java's flow analysis and is never reached.
         throw sneakyThrow(passThrough(failure));
      }
   }

   /**
    * Identity helper that returns the throwable it receives, leaving the original type and stack
    * trace untouched.
    */
   private static final Throwable passThrough(Throwable failure) {
      return failure;
   }

   // Decrypts an entry of the string pool once and caches the interned result
   private static final String decode(int first, int second, int offset) {
      // Subtracting the offset from both arguments yields the seeds; the first seed only chooses
      // the slot and the second only feeds the lane keys.
      int indexSeed = first - offset;
      int keySeed = second - offset;
      // XOR with the constant, then mask to the low 16 bits. For decode(-7529, -26928, -439) the
      // seed is -7090 (0xFFFFE44E), XOR gives 0x4, so slot 4. For decode(-7104, -24046, -1) the
      // seed is -7103 and the slot is 11.
      int slot = (indexSeed ^ 0xffffe44a) & 0xffff;
      // Decryption runs only on a slot's first request; every later call with the same slot
      // returns the cached string.
      if (decodedCache[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int key;
         // The low byte of the first encrypted char selects a base key from a fixed 256-entry
         // table, and any value not listed falls to the default. The char is read before the loop
         // changes it.
         switch(chars[0] & 255) {
         case 0:
            key = 99;
            break;
         case 1:
            key = 67;
            break;
         case 2:
            key = 227;
            break;
         case 3:
            key = 51;
            break;
         case 4:
            key = 176;
            break;
         case 5:
            key = 239;
            break;
         case 6:
            key = 6;
            break;
         case 7:
            key = 145;
            break;
         case 8:
            key = 229;
            break;
         case 9:
            key = 134;
            break;
         case 10:
            key = 179;
            break;
         case 11:
            key = 66;
            break;
         case 12:
            key = 19;
            break;
         case 13:
            key = 165;
            break;
         case 14:
            key = 177;
            break;
         case 15:
            key = 183;
            break;
         case 16:
            key = 190;
            break;
         case 17:
            key = 63;
            break;
         case 18:
            key = 166;
            break;
         case 19:
            key = 81;
            break;
         case 20:
            key = 252;
            break;
         case 21:
            key = 83;
            break;
         case 22:
            key = 151;
            break;
         case 23:
            key = 158;
            break;
         case 24:
            key = 233;
            break;
         case 25:
            key = 91;
            break;
         case 26:
            key = 116;
            break;
         case 27:
            key = 226;
            break;
         case 28:
            key = 2;
            break;
         case 29:
            key = 196;
            break;
         case 30:
            key = 159;
            break;
         case 31:
            key = 219;
            break;
         case 32:
            key = 119;
            break;
         case 33:
            key = 15;
            break;
         case 34:
            key = 186;
            break;
         case 35:
            key = 131;
            break;
         case 36:
            key = 10;
            break;
         case 37:
            key = 214;
            break;
         case 38:
            key = 191;
            break;
         case 39:
            key = 198;
            break;
         case 40:
            key = 104;
            break;
         case 41:
            key = 82;
            break;
         case 42:
            key = 144;
            break;
         case 43:
            key = 246;
            break;
         case 44:
            key = 50;
            break;
         case 45:
            key = 232;
            break;
         case 46:
            key = 150;
            break;
         case 47:
            key = 16;
            break;
         case 48:
            key = 92;
            break;
         case 49:
            key = 88;
            break;
         case 50:
            key = 20;
            break;
         case 51:
            key = 207;
            break;
         case 52:
            key = 71;
            break;
         case 53:
            key = 124;
            break;
         case 54:
            key = 25;
            break;
         case 55:
            key = 189;
            break;
         case 56:
            key = 184;
            break;
         case 57:
            key = 161;
            break;
         case 58:
            key = 209;
            break;
         case 59:
            key = 136;
            break;
         case 60:
            key = 204;
            break;
         case 61:
            key = 26;
            break;
         case 62:
            key = 255;
            break;
         case 63:
            key = 139;
            break;
         case 64:
            key = 22;
            break;
         case 65:
            key = 253;
            break;
         case 66:
            key = 153;
            break;
         case 67:
            key = 72;
            break;
         case 68:
            key = 126;
            break;
         case 69:
            key = 47;
            break;
         case 70:
            key = 133;
            break;
         case 71:
            key = 9;
            break;
         case 72:
            key = 27;
            break;
         case 73:
            key = 175;
            break;
         case 74:
            key = 128;
            break;
         case 75:
            key = 182;
            break;
         case 76:
            key = 149;
            break;
         case 77:
            key = 109;
            break;
         case 78:
            key = 195;
            break;
         case 79:
            key = 160;
            break;
         case 80:
            key = 8;
            break;
         case 81:
            key = 65;
            break;
         case 82:
            key = 123;
            break;
         case 83:
            key = 60;
            break;
         case 84:
            key = 69;
            break;
         case 85:
            key = 52;
            break;
         case 86:
            key = 122;
            break;
         case 87:
            key = 114;
            break;
         case 88:
            key = 228;
            break;
         case 89:
            key = 162;
            break;
         case 90:
            key = 31;
            break;
         case 91:
            key = 243;
            break;
         case 92:
            key = 163;
            break;
         case 93:
            key = 75;
            break;
         case 94:
            key = 143;
            break;
         case 95:
            key = 127;
            break;
         case 96:
            key = 78;
            break;
         case 97:
            key = 205;
            break;
         case 98:
            key = 147;
            break;
         case 99:
            key = 29;
            break;
         case 100:
            key = 199;
            break;
         case 101:
            key = 35;
            break;
         case 102:
            key = 56;
            break;
         case 103:
            key = 106;
            break;
         case 104:
            key = 201;
            break;
         case 105:
            key = 28;
            break;
         case 106:
            key = 103;
            break;
         case 107:
            key = 1;
            break;
         case 108:
            key = 202;
            break;
         case 109:
            key = 210;
            break;
         case 110:
            key = 203;
            break;
         case 111:
            key = 77;
            break;
         case 112:
            key = 132;
            break;
         case 113:
            key = 121;
            break;
         case 114:
            key = 221;
            break;
         case 115:
            key = 231;
            break;
         case 116:
            key = 248;
            break;
         case 117:
            key = 110;
            break;
         case 118:
            key = 223;
            break;
         case 119:
            key = 178;
            break;
         case 120:
            key = 5;
            break;
         case 121:
            key = 115;
            break;
         case 122:
            key = 24;
            break;
         case 123:
            key = 0;
            break;
         case 124:
            key = 237;
            break;
         case 125:
            key = 42;
            break;
         case 126:
            key = 167;
            break;
         case 127:
            key = 224;
            break;
         case 128:
            key = 57;
            break;
         case 129:
            key = 225;
            break;
         case 130:
            key = 200;
            break;
         case 131:
            key = 23;
            break;
         case 132:
            key = 140;
            break;
         case 133:
            key = 249;
            break;
         case 134:
            key = 101;
            break;
         case 135:
            key = 244;
            break;
         case 136:
            key = 102;
            break;
         case 137:
            key = 38;
            break;
         case 138:
            key = 135;
            break;
         case 139:
            key = 206;
            break;
         case 140:
            key = 117;
            break;
         case 141:
            key = 89;
            break;
         case 142:
            key = 218;
            break;
         case 143:
            key = 80;
            break;
         case 144:
            key = 129;
            break;
         case 145:
            key = 45;
            break;
         case 146:
            key = 242;
            break;
         case 147:
            key = 212;
            break;
         case 148:
            key = 86;
            break;
         case 149:
            key = 73;
            break;
         case 150:
            key = 85;
            break;
         case 151:
            key = 172;
            break;
         case 152:
            key = 222;
            break;
         case 153:
            key = 192;
            break;
         case 154:
            key = 187;
            break;
         case 155:
            key = 170;
            break;
         case 156:
            key = 76;
            break;
         case 157:
            key = 234;
            break;
         case 158:
            key = 44;
            break;
         case 159:
            key = 238;
            break;
         case 160:
            key = 146;
            break;
         case 161:
            key = 68;
            break;
         case 162:
            key = 141;
            break;
         case 163:
            key = 39;
            break;
         case 164:
            key = 120;
            break;
         case 165:
            key = 105;
            break;
         case 166:
            key = 93;
            break;
         case 167:
            key = 21;
            break;
         case 168:
            key = 94;
            break;
         case 169:
            key = 220;
            break;
         case 170:
            key = 230;
            break;
         case 171:
            key = 216;
            break;
         case 172:
            key = 111;
            break;
         case 173:
            key = 113;
            break;
         case 174:
            key = 100;
            break;
         case 175:
            key = 32;
            break;
         case 176:
            key = 37;
            break;
         case 177:
            key = 108;
            break;
         case 178:
            key = 95;
            break;
         case 179:
            key = 33;
            break;
         case 180:
            key = 43;
            break;
         case 181:
            key = 64;
            break;
         case 182:
            key = 48;
            break;
         case 183:
            key = 59;
            break;
         case 184:
            key = 130;
            break;
         case 185:
            key = 251;
            break;
         case 186:
            key = 70;
            break;
         case 187:
            key = 156;
            break;
         case 188:
            key = 53;
            break;
         case 189:
            key = 247;
            break;
         case 190:
            key = 235;
            break;
         case 191:
            key = 4;
            break;
         case 192:
            key = 87;
            break;
         case 193:
            key = 61;
            break;
         case 194:
            key = 62;
            break;
         case 195:
            key = 107;
            break;
         case 196:
            key = 215;
            break;
         case 197:
            key = 14;
            break;
         case 198:
            key = 142;
            break;
         case 199:
            key = 46;
            break;
         case 200:
            key = 54;
            break;
         case 201:
            key = 217;
            break;
         case 202:
            key = 98;
            break;
         case 203:
            key = 194;
            break;
         case 204:
            key = 240;
            break;
         case 205:
            key = 174;
            break;
         case 206:
            key = 55;
            break;
         case 207:
            key = 74;
            break;
         case 208:
            key = 112;
            break;
         case 209:
            key = 41;
            break;
         case 210:
            key = 148;
            break;
         case 211:
            key = 96;
            break;
         case 212:
            key = 250;
            break;
         case 213:
            key = 30;
            break;
         case 214:
            key = 169;
            break;
         case 215:
            key = 152;
            break;
         case 216:
            key = 241;
            break;
         case 217:
            key = 17;
            break;
         case 218:
            key = 193;
            break;
         case 219:
            key = 138;
            break;
         case 220:
            key = 188;
            break;
         case 221:
            key = 40;
            break;
         case 222:
            key = 254;
            break;
         case 223:
            key = 213;
            break;
         case 224:
            key = 211;
            break;
         case 225:
            key = 7;
            break;
         case 226:
            key = 181;
            break;
         case 227:
            key = 49;
            break;
         case 228:
            key = 84;
            break;
         case 229:
            key = 125;
            break;
         case 230:
            key = 90;
            break;
         case 231:
            key = 236;
            break;
         case 232:
            key = 34;
            break;
         case 233:
            key = 13;
            break;
         case 234:
            key = 118;
            break;
         case 235:
            key = 3;
            break;
         case 236:
            key = 173;
            break;
         case 237:
            key = 157;
            break;
         case 238:
            key = 155;
            break;
         case 239:
            key = 58;
            break;
         case 240:
            key = 245;
            break;
         case 241:
            key = 164;
            break;
         case 242:
            key = 154;
            break;
         case 243:
            key = 137;
            break;
         case 244:
            key = 168;
            break;
         case 245:
            key = 180;
            break;
         case 246:
            key = 171;
            break;
         case 247:
            key = 97;
            break;
         case 248:
            key = 36;
            break;
         case 249:
            key = 12;
            break;
         case 250:
            key = 18;
            break;
         case 251:
            key = 208;
            break;
         case 252:
            key = 185;
            break;
         case 253:
            key = 197;
            break;
         case 254:
            key = 79;
            break;
         default:
            key = 11;
         }

         // The even-lane key is the low byte of the key seed minus the base key, wrapped back into
         // 0 to 255 when the subtraction goes negative.
         int evenKey = (keySeed & 255) - key;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // The odd-lane key is taken the same way from the second byte of the key seed's low 16
         // bits.
         int oddKey = ((keySeed & '\uffff') >>> 8) - key;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use independent rolling keys. After each char, that lane's key
         // is rotated right by 3 within 8 bits and XORed with the char just decrypted, so each
         // output depends on earlier chars in its lane.
         for(int index = 0; index < chars.length; ++index) {
            char current = chars[index];
            if (index % 2 == 0) {
               chars[index] = (char)(current ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
            } else {
               chars[index] = (char)(current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
            }
         }

         // The result is interned before caching, so repeated labels resolve to one canonical
         // String instance.
         decodedCache[slot] = new String(chars).intern();
      }

      return decodedCache[slot];
   }

   /**
    * T is inferred as RuntimeException at the call site, and the cast is unchecked under erasure.
    * A checked throwable therefore leaves run without being declared.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Builds the encrypted string pool from two length-prefixed data blocks
   static {
      while(StatusTask2.class.getSimpleName().length() + 29 != 31) {
      }

      // Fifteen entries, matching the size of decodedCache and the slot values that decode
      // computes.
      String[] decoded = new String[15];
      int count = 0;
      // Holds the block being read; each chunk is preceded by a char whose value is that chunk's
      // length, except the first, whose length is seeded in chunkLength.
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u001b';
      // Starting at -1 with a pre-increment puts the first chunk at 0. After a chunk, position
      // lands on the next length char, and the next increment skips it: length 27 reads 0 to 26,
      // then the length char at 27, then the next chunk from 28.
      int position = -1;
      // The block-wide key, combined below with a per-char mask.
      int xorKey = 53;
      boolean firstBlock = true;

      while(true) {
         ++position;
         String chunk = data.substring(position, position + chunkLength);
         char[] chars = chunk.toCharArray();
         int index = 0;

         do {
            int mask;
            // The mask repeats every 7 chars by index within the chunk, so identical chars at
            // different positions encrypt differently.
            switch(index % 7) {
            case 0:
               mask = 3;
               break;
            case 1:
               mask = 93;
               break;
            case 2:
               mask = 77;
               break;
            case 3:
               mask = 59;
               break;
            case 4:
               mask = 13;
               break;
            case 5:
               mask = 47;
               break;
            default:
               mask = 106;
            }

            chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
            ++index;
         } while(index < chars.length);

         // count is not reset between blocks, so entries from the second block follow those of the
         // first in the same array.
         decoded[count++] = new String(chars);
         position += chunkLength;
         // While more data remains, the char at position gives the next chunk's length.
         if (position < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }

         // Running past the end of the first block switches to the second block exactly once;
         // running past the end of the second ends the loop.
         if (!firstBlock) {
            break;
         }

         firstBlock = false;
         data = "";
         dataLength = "".length();
         // The second block starts with its own first-chunk length, its own key and the same -1
         // start position.
         chunkLength = '\u0019';
         position = -1;
         xorKey = 6;
      }

      // Both arrays are assigned only after the whole pool is built, so decode always sees a fully
      // built pool.
      encodedStrings = decoded;
      decodedCache = new String[15];

      while(StatusTask2.class.getName().charAt(10) != 'I') {
      }
   }
}

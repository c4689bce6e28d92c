/*
 * Builds a listing from ban history and leaves it on a shared Session. execute hands the
 * BanManager to process, which looks up rows for the configured table and registers the first one
 * on the session. process stops early with a no-results message when there is no current row, when
 * the current row's name is in the pending set, or when the table to list has no rows. Otherwise
 * it counts distinct values, picks the table to list and lets Session.collect append into one
 * StringBuilder, then tidies separators in the stored text. Many steps run only when
 * BanCommand2.getStrings() returns non-null.
 */
package welsara;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the collaborators for one run, each set once in the constructor and only read afterwards.
 * Results go onto the Session and, for the no-results case, to the requester through
 * Messages2.handler.
 */
final class HistoryPurgeTask extends AbstractTask implements Task {
   /**
    * Shared state that process both reads and writes: current row, target table, distinct count,
    * flag, built text and the active marker.
    */
   protected final transient Session session;
   /**
    * Looked up first. When NameUtil.isQualifiedName accepts it, it is also the table whose rows
    * are listed; otherwise the listed table is the current row's uuid.
    */
   protected final transient String tableName;
   /**
    * Supplies the debug switch and the settings whose isCompressed value seeds the session flag.
    * It is also passed into every collect call.
    */
   protected final transient ConfigManager config;
   /**
    * Names checked against the current row's name, where a match ends the run with no results. It
    * is a raw Set, cast to Collection and Iterable where it is used.
    */
   protected final transient Set pendingEntries;
   /**
    * Only its mode field is read. Mode 0 restricts both row loops to rows whose name is null or
    * equal to the current row's name.
    */
   protected final transient PurgeOptions options;
   /**
    * Source of the online player array handed to each collect call.
    */
   protected final transient PluginContext plugin;
   /**
    * Filled once by the static initializer and read by decodeString by slot. The entries stay in
    * encoded form.
    */
   private static final transient String[] encodedStrings;
   /**
    * Same length as encodedStrings. A slot stays null until its first decodeString call, then
    * holds the decoded, interned text.
    */
   private static final transient String[] stringCache;
   protected static transient String scratchString = "";
   protected static transient String scratchString2 = "";

   static {
      while(!HistoryPurgeTask.class.getName().endsWith("")) {
      }

      // Two entries, matching stringCache. Decoded chunks are stored in the order they appear in
      // the packed text.
      String[] decoded = new String[2];
      int decodedCount = 0;
      String packed = "";
      int packedLength = "".length();
      // The packed text is a run of chunks, each preceded by a character whose code is the chunk's
      // length. The first chunk's length is given here instead.
      char chunkLength = '5';
      // Starts at -1 so the increment at the top of the loop lands on the first chunk. On later
      // passes the same increment steps over the length character.
      int position = -1;

      while(true) {
         ++position;
         char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         // the first character is always decoded, the rest while inside the chunk
         do {
            int key;
            // The key cycles through seven values by position inside the chunk, so positions 0 and
            // 7 share a key. Each key is XORed with 33 before it is applied.
            switch(index % 7) {
            case 0:
               key = 22;
               break;
            case 1:
               key = 73;
               break;
            case 2:
               key = 67;
               break;
            case 3:
               key = 82;
               break;
            case 4:
               key = 42;
               break;
            case 5:
               key = 92;
               break;
            default:
               key = 118;
               break;
            }

            chunk[index] = (char)(chunk[index] ^ (33 ^ key));
            ++index;
         } while(index < chunk.length);

         decoded[decodedCount++] = new String(chunk);
         // Moves past the chunk just read and stops once that reaches the end of the packed text.
         // Otherwise the character now under position gives the next chunk's length.
         if((position += chunkLength) >= packedLength) {
            break;
         }

         chunkLength = packed.charAt(position);
      }

      encodedStrings = decoded;
      stringCache = new String[2];

      while(!HistoryPurgeTask.class.getSimpleName().equals("")) {
      }
   }

   /**
    * Task entry point. The argument must be a BanManager or the cast throws ClassCastException.
    * The return value is always TextHolder.INSTANCE, and the real output is left on the session.
    */
   @Override
   public final Object execute(Object value) {
      this.process((BanManager)value);
      return TextHolder.INSTANCE;
   }

   /**
    * When BanCommand2.getStrings() returns null, no no-results message is sent, and the value loop
    * stops at its first row. The method then returns after storing the raw text, without trimming
    * separators or clearing the active mark.
    */
   public final void process(BanManager banManager) {
      String[] strings = BanCommand2.getStrings();
      List rows = banManager.findRows(this.tableName);
      Row firstRow;
      // The first row is taken only when both lookups are non-null; otherwise null is passed to
      // addRow.
      if(strings != null && rows != null) {
         try {
            firstRow = (Row)Placeholder.first(rows);
         } catch (DatabaseException e) {
            Diagnostics.report();
            // Every catch in this method follows the same pattern. Diagnostics.report runs first,
            // and unwrapException returns the same exception, so the original DatabaseException is
            // what propagates.
            throw unwrapException(e);
         }
      } else {
         firstRow = null;
      }

      try {
         this.session.addRow(firstRow);
         // No current row after addRow means there is nothing to list. The method logs in debug
         // mode, notifies the requester, marks the session active and returns.
         if(strings != null && this.session.currentRow() == null) {
            if(this.config.isDebug()) {
               this.config.debug(decodeString(-16725, 19714, -194));
            }

            // Sending is skipped when the session is already active or has no requester.
            if(!Session.isActive(this.session) && Session.getRequester(this.session) != null) {
               Messages2.handler.setValue(Session.getRequester(this.session), (CharSequence)Messages.NO_RESULTS);
            }

            Session.setActive(this.session, true);
            return;
         }
      } catch (DatabaseException e) {
         Diagnostics.report();
         throw unwrapException(e);
      }

      // With strings present, the pending check runs only when pendingEntries is non-empty. With
      // strings null, it runs only when the set is empty, and then it always ends the method
      // early.
      boolean checkPending = ((Collection)this.pendingEntries).isEmpty();
      if(strings != null) {
         checkPending = !checkPending;
      }

      if(checkPending) {
         try {
            Iterable pending = (Iterable)this.pendingEntries;
            Row current = this.session.currentRow();
            if(current == null) {
               ObjectUtils.throwNpe();
            }

            // A current row whose name is in the pending set aborts the run the same way as the
            // no-current-row case.
            boolean isPending = Placeholder.contains(pending, current.getName());
            if(strings == null || isPending) {
               if(strings != null && !Session.isActive(this.session) && Session.getRequester(this.session) != null) {
                  Messages2.handler.setValue(Session.getRequester(this.session), (CharSequence)Messages.NO_RESULTS);
               }

               Session.setActive(this.session, true);
               return;
            }
         } catch (DatabaseException e) {
            Diagnostics.report();
            throw unwrapException(e);
         }
      }

      try {
         // The rest of the method needs rows to be non-null; a null reaches ObjectUtils.throwNpe
         // here.
         if(rows == null) {
            ObjectUtils.throwNpe();
         }
      } catch (DatabaseException e) {
         Diagnostics.report();
         throw unwrapException(e);
      }

      // A set so repeated values count once. For example, kept rows with values a, b, a give a
      // count of 2.
      HashSet values = new HashSet(rows.size());
      Iterator iterator = rows.iterator();

      while(true) {
         if(!iterator.hasNext()) {
            // The count is stored only when the loop runs to the end. An empty rows list stores 0.
            this.session.setCount(values.size());
            break;
         }

         Row entry = (Row)iterator.next();
         String key = entry.getName();
         String value = entry.getValue();
         if(strings == null) {
            break;
         }

         try {
            // only rows of the current player unless all modes are wanted
            if(this.options.mode == 0 && key != null) {
               Row current = this.session.currentRow();
               if(current == null) {
                  ObjectUtils.throwNpe();
               }

               // A row with a null name is kept even in mode 0; only a non-null name that differs
               // from the current row's name is skipped.
               if(!ObjectUtils.areEqual(key, current.getName())) {
                  continue;
               }
            }

            // A kept row must carry a value before it goes into the set.
            if(value == null) {
               ObjectUtils.throwNpe();
            }
         } catch (DatabaseException e) {
            Diagnostics.report();
            throw unwrapException(e);
         }

         values.add(value);
      }

      if(strings != null) {
         try {
            Row current = this.session.currentRow();
            if(current == null) {
               ObjectUtils.throwNpe();
            }

            // The current row's uuid becomes the session table. The non-qualified branch below
            // looks that table up.
            this.session.setTable(current.getUuid());
         } catch (DatabaseException e) {
            Diagnostics.report();
            throw unwrapException(e);
         }
      }

      boolean grouped;
      try {
         // With strings present, the compressed setting sets the flag only when the session holds
         // more than one row. For example, compressed true with a row count of 1 gives false. With
         // strings null, the setting is used as it is.
         grouped = this.config.getSettings().isCompressed();
         if(strings != null && grouped) {
            grouped = this.session.getRowCount() > 1;
         }
      } catch (DatabaseException e) {
         Diagnostics.report();
         throw unwrapException(e);
      }

      this.session.setFlag(grouped);
      List tableRows;
      // A qualified table name is listed straight from the rows already fetched. It also replaces
      // the uuid table set above.
      if(NameUtil.isQualifiedName(this.tableName)) {
         tableRows = rows;
         this.session.setTable(this.tableName);
      } else {
         tableRows = banManager.findRows(this.session.getTable());
      }

      boolean noRows;
      try {
         // By operator precedence this reads as (strings present and tableRows null) or tableRows
         // empty.
         noRows = strings != null && tableRows == null || tableRows.isEmpty();
      } catch (DatabaseException e) {
         Diagnostics.report();
         throw unwrapException(e);
      }

      // An empty target table ends the run like the other no-results exits.
      if(noRows) {
         try {
            if(strings != null && !Session.isActive(this.session) && Session.getRequester(this.session) != null) {
               Messages2.handler.setValue(Session.getRequester(this.session), (CharSequence)Messages.NO_RESULTS);
            }
         } catch (DatabaseException e) {
            Diagnostics.report();
            throw unwrapException(e);
         }

         Session.setActive(this.session, true);
         return;
      }

      // One text builder, one processed set and one lookup map are shared by every collect call
      // below. The text of all listed tables therefore ends up in a single string.
      CommandSender2[] senders = this.plugin.getOnlinePlayers();
      StringBuilder builder = new StringBuilder(32);
      HashSet processed = new HashSet(8);
      HashMap lookup = new HashMap(8);

      try {
         this.session.collect(banManager, this.config, processed, lookup, tableRows, builder, senders);
         // When the session reports more, rows 1 up to getRowCount() - 1 of the first lookup are
         // listed as well. Each is listed by looking up the table named by its value. Index 0 is
         // skipped, and rows must hold at least getRowCount() entries or get throws
         // IndexOutOfBoundsException.
         if(strings != null && this.session.hasMore()) {
            int count = this.session.getRowCount();

            for(int index = 1; index < count; ++index) {
               Row entry = (Row)rows.get(index);
               String key = entry.getName();
               String value = entry.getValue();
               // Same mode 0 name filter as the counting loop, so only the current row's entries,
               // or unnamed ones, add tables.
               if(this.options.mode == 0 && key != null) {
                  Row current = this.session.currentRow();
                  if(current == null) {
                     ObjectUtils.throwNpe();
                  }

                  if(!ObjectUtils.areEqual(key, current.getName())) {
                     continue;
                  }
               }

               List entryRows = banManager.findRows(value);
               // Tables whose lookup is null or empty are skipped instead of being passed to
               // collect.
               boolean entryEmpty = entryRows == null || entryRows.isEmpty();
               if(!entryEmpty) {
                  this.session.collect(banManager, this.config, processed, lookup, entryRows, builder, senders);
               }
            }
         }
      } catch (DatabaseException e) {
         Diagnostics.report();
         throw unwrapException(e);
      }

      // The text is stored before any trimming, so it is already on the session when the
      // strings-null return below is taken.
      this.session.setText(builder.toString());
      String separator = Messages.SEPARATOR.toString();
      int separatorLength = separator.length();
      if(strings == null) {
         return;
      }

      // An empty separator is skipped, because endsWith and startsWith would then hold for any
      // text and these loops could not end.
      if(separatorLength > 0) {
         try {
            // strip trailing and leading separators, then collapse doubled ones
            while(StringsKt.endsWith(this.session.getText(), separator, false, 2, null)) {
               Session target = this.session;
               String text = this.session.getText();
               // The cut point is taken from the current text each pass, so each pass removes
               // exactly one trailing separator.
               int end = this.session.getText().length() - separatorLength;
               if(text == null) {
                  // A null text cannot be cut, so it is raised as a DatabaseException with a
                  // decoded message. The catch below reports it and rethrows it.
                  throw new DatabaseException(decodeString(-16623, 16346, -91));
               }

               target.setText(text.substring(0, end));
            }

            while(StringsKt.startsWith(this.session.getText(), separator, false, 2, null)) {
               Session target = this.session;
               String text = this.session.getText();
               if(text == null) {
                  throw new DatabaseException(decodeString(-16860, 16109, -328));
               }

               // Each pass drops one leading separator, and the loop repeats until none is left at
               // the front.
               target.setText(text.substring(separatorLength));
            }

            String doubled = separator + separator;

            // Repeats because one replace pass only shortens a run. For example, with separator |
            // the text a||||b becomes a||b and then a|b.
            while(StringsKt.contains((CharSequence)this.session.getText(), (CharSequence)doubled, false, 2, null)) {
               this.session.setText(ReplaceUtil.replace(this.session.getText(), doubled, separator));
            }
         } catch (DatabaseException e) {
            Diagnostics.report();
            throw unwrapException(e);
         }
      }

      // Only a full run with strings present clears the active mark. Every no-results exit sets it
      // to true instead.
      Session.setActive(this.session, false);
   }

   /**
    * super(1) passes a fixed 1 to AbstractTask. All six collaborators are stored as given, with no
    * null checks.
    */
   HistoryPurgeTask(Session session, String tableName, ConfigManager config, Set pendingEntries, PurgeOptions options, PluginContext plugin) {
      super(1);
      this.session = session;
      this.tableName = tableName;
      this.config = config;
      this.pendingEntries = pendingEntries;
      this.options = options;
      this.plugin = plugin;
   }

   /**
    * Returns its argument unchanged, so callers can write throw unwrapException(e) and rethrow the
    * caught DatabaseException itself.
    */
   private static final DatabaseException unwrapException(DatabaseException exception) {
      return exception;
   }

   // decodes an encoded string constant once and caches it
   private static final String decodeString(int first, int second, int salt) {
      // Both inputs are offset by salt. index picks the cache slot, and seed supplies the two
      // starting keys.
      int index = first - salt;
      int seed = second - salt;
      // Only the low 16 bits survive the mask. The resulting slot must be 0 or 1 to fit the
      // two-entry arrays, or an ArrayIndexOutOfBoundsException follows.
      int slot = (index ^ 0xffffbf6c) & 0xffff;
      if(stringCache[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int key;
         // The low byte of the still-encoded first character picks one fixed key from this
         // 256-entry table. That character is itself decoded in the loop below.
         switch(chars[0] & 255) {
         case 0:
            key = 49;
            break;
         case 1:
            key = 208;
            break;
         case 2:
            key = 23;
            break;
         case 3:
            key = 253;
            break;
         case 4:
            key = 102;
            break;
         case 5:
            key = 181;
            break;
         case 6:
            key = 118;
            break;
         case 7:
            key = 92;
            break;
         case 8:
            key = 245;
            break;
         case 9:
            key = 154;
            break;
         case 10:
            key = 169;
            break;
         case 11:
            key = 223;
            break;
         case 12:
            key = 17;
            break;
         case 13:
            key = 150;
            break;
         case 14:
            key = 157;
            break;
         case 15:
            key = 119;
            break;
         case 16:
            key = 1;
            break;
         case 17:
            key = 19;
            break;
         case 18:
            key = 22;
            break;
         case 19:
            key = 133;
            break;
         case 20:
            key = 151;
            break;
         case 21:
            key = 78;
            break;
         case 22:
            key = 174;
            break;
         case 23:
            key = 101;
            break;
         case 24:
            key = 156;
            break;
         case 25:
            key = 65;
            break;
         case 26:
            key = 142;
            break;
         case 27:
            key = 241;
            break;
         case 28:
            key = 237;
            break;
         case 29:
            key = 14;
            break;
         case 30:
            key = 178;
            break;
         case 31:
            key = 147;
            break;
         case 32:
            key = 177;
            break;
         case 33:
            key = 74;
            break;
         case 34:
            key = 29;
            break;
         case 35:
            key = 82;
            break;
         case 36:
            key = 27;
            break;
         case 37:
            key = 234;
            break;
         case 38:
            key = 57;
            break;
         case 39:
            key = 195;
            break;
         case 40:
            key = 88;
            break;
         case 41:
            key = 159;
            break;
         case 42:
            key = 55;
            break;
         case 43:
            key = 122;
            break;
         case 44:
            key = 170;
            break;
         case 45:
            key = 134;
            break;
         case 46:
            key = 200;
            break;
         case 47:
            key = 70;
            break;
         case 48:
            key = 54;
            break;
         case 49:
            key = 125;
            break;
         case 50:
            key = 136;
            break;
         case 51:
            key = 51;
            break;
         case 52:
            key = 90;
            break;
         case 53:
            key = 59;
            break;
         case 54:
            key = 31;
            break;
         case 55:
            key = 72;
            break;
         case 56:
            key = 115;
            break;
         case 57:
            key = 112;
            break;
         case 58:
            key = 100;
            break;
         case 59:
            key = 38;
            break;
         case 60:
            key = 166;
            break;
         case 61:
            key = 37;
            break;
         case 62:
            key = 230;
            break;
         case 63:
            key = 36;
            break;
         case 64:
            key = 238;
            break;
         case 65:
            key = 249;
            break;
         case 66:
            key = 132;
            break;
         case 67:
            key = 18;
            break;
         case 68:
            key = 212;
            break;
         case 69:
            key = 194;
            break;
         case 70:
            key = 123;
            break;
         case 71:
            key = 0;
            break;
         case 72:
            key = 176;
            break;
         case 73:
            key = 129;
            break;
         case 74:
            key = 58;
            break;
         case 75:
            key = 52;
            break;
         case 76:
            key = 32;
            break;
         case 77:
            key = 87;
            break;
         case 78:
            key = 152;
            break;
         case 79:
            key = 84;
            break;
         case 80:
            key = 28;
            break;
         case 81:
            key = 232;
            break;
         case 82:
            key = 117;
            break;
         case 83:
            key = 254;
            break;
         case 84:
            key = 193;
            break;
         case 85:
            key = 205;
            break;
         case 86:
            key = 163;
            break;
         case 87:
            key = 233;
            break;
         case 88:
            key = 204;
            break;
         case 89:
            key = 243;
            break;
         case 90:
            key = 48;
            break;
         case 91:
            key = 175;
            break;
         case 92:
            key = 9;
            break;
         case 93:
            key = 69;
            break;
         case 94:
            key = 165;
            break;
         case 95:
            key = 215;
            break;
         case 96:
            key = 62;
            break;
         case 97:
            key = 30;
            break;
         case 98:
            key = 15;
            break;
         case 99:
            key = 96;
            break;
         case 100:
            key = 10;
            break;
         case 101:
            key = 35;
            break;
         case 102:
            key = 7;
            break;
         case 103:
            key = 94;
            break;
         case 104:
            key = 116;
            break;
         case 105:
            key = 197;
            break;
         case 106:
            key = 189;
            break;
         case 107:
            key = 149;
            break;
         case 108:
            key = 137;
            break;
         case 109:
            key = 240;
            break;
         case 110:
            key = 252;
            break;
         case 111:
            key = 227;
            break;
         case 112:
            key = 89;
            break;
         case 113:
            key = 41;
            break;
         case 114:
            key = 206;
            break;
         case 115:
            key = 46;
            break;
         case 116:
            key = 202;
            break;
         case 117:
            key = 77;
            break;
         case 118:
            key = 162;
            break;
         case 119:
            key = 192;
            break;
         case 120:
            key = 153;
            break;
         case 121:
            key = 98;
            break;
         case 122:
            key = 171;
            break;
         case 123:
            key = 3;
            break;
         case 124:
            key = 251;
            break;
         case 125:
            key = 109;
            break;
         case 126:
            key = 85;
            break;
         case 127:
            key = 244;
            break;
         case 128:
            key = 216;
            break;
         case 129:
            key = 207;
            break;
         case 130:
            key = 110;
            break;
         case 131:
            key = 222;
            break;
         case 132:
            key = 83;
            break;
         case 133:
            key = 211;
            break;
         case 134:
            key = 127;
            break;
         case 135:
            key = 67;
            break;
         case 136:
            key = 224;
            break;
         case 137:
            key = 196;
            break;
         case 138:
            key = 146;
            break;
         case 139:
            key = 138;
            break;
         case 140:
            key = 220;
            break;
         case 141:
            key = 226;
            break;
         case 142:
            key = 73;
            break;
         case 143:
            key = 145;
            break;
         case 144:
            key = 247;
            break;
         case 145:
            key = 179;
            break;
         case 146:
            key = 185;
            break;
         case 147:
            key = 44;
            break;
         case 148:
            key = 76;
            break;
         case 149:
            key = 239;
            break;
         case 150:
            key = 61;
            break;
         case 151:
            key = 11;
            break;
         case 152:
            key = 53;
            break;
         case 153:
            key = 80;
            break;
         case 154:
            key = 105;
            break;
         case 155:
            key = 191;
            break;
         case 156:
            key = 128;
            break;
         case 157:
            key = 225;
            break;
         case 158:
            key = 56;
            break;
         case 159:
            key = 167;
            break;
         case 160:
            key = 33;
            break;
         case 161:
            key = 183;
            break;
         case 162:
            key = 40;
            break;
         case 163:
            key = 214;
            break;
         case 164:
            key = 182;
            break;
         case 165:
            key = 50;
            break;
         case 166:
            key = 107;
            break;
         case 167:
            key = 242;
            break;
         case 168:
            key = 219;
            break;
         case 169:
            key = 12;
            break;
         case 170:
            key = 108;
            break;
         case 171:
            key = 111;
            break;
         case 172:
            key = 124;
            break;
         case 173:
            key = 63;
            break;
         case 174:
            key = 184;
            break;
         case 175:
            key = 180;
            break;
         case 176:
            key = 139;
            break;
         case 177:
            key = 141;
            break;
         case 178:
            key = 103;
            break;
         case 179:
            key = 168;
            break;
         case 180:
            key = 190;
            break;
         case 181:
            key = 93;
            break;
         case 182:
            key = 4;
            break;
         case 183:
            key = 140;
            break;
         case 184:
            key = 121;
            break;
         case 185:
            key = 236;
            break;
         case 186:
            key = 42;
            break;
         case 187:
            key = 164;
            break;
         case 188:
            key = 246;
            break;
         case 189:
            key = 2;
            break;
         case 190:
            key = 203;
            break;
         case 191:
            key = 104;
            break;
         case 192:
            key = 250;
            break;
         case 193:
            key = 126;
            break;
         case 194:
            key = 16;
            break;
         case 195:
            key = 155;
            break;
         case 196:
            key = 20;
            break;
         case 197:
            key = 91;
            break;
         case 198:
            key = 34;
            break;
         case 199:
            key = 47;
            break;
         case 200:
            key = 218;
            break;
         case 201:
            key = 81;
            break;
         case 202:
            key = 21;
            break;
         case 203:
            key = 229;
            break;
         case 204:
            key = 201;
            break;
         case 205:
            key = 95;
            break;
         case 206:
            key = 64;
            break;
         case 207:
            key = 172;
            break;
         case 208:
            key = 6;
            break;
         case 209:
            key = 143;
            break;
         case 210:
            key = 26;
            break;
         case 211:
            key = 68;
            break;
         case 212:
            key = 160;
            break;
         case 213:
            key = 173;
            break;
         case 214:
            key = 186;
            break;
         case 215:
            key = 209;
            break;
         case 216:
            key = 79;
            break;
         case 217:
            key = 71;
            break;
         case 218:
            key = 144;
            break;
         case 219:
            key = 5;
            break;
         case 220:
            key = 210;
            break;
         case 221:
            key = 45;
            break;
         case 222:
            key = 231;
            break;
         case 223:
            key = 13;
            break;
         case 224:
            key = 99;
            break;
         case 225:
            key = 187;
            break;
         case 226:
            key = 106;
            break;
         case 227:
            key = 221;
            break;
         case 228:
            key = 199;
            break;
         case 229:
            key = 60;
            break;
         case 230:
            key = 86;
            break;
         case 231:
            key = 135;
            break;
         case 232:
            key = 24;
            break;
         case 233:
            key = 39;
            break;
         case 234:
            key = 148;
            break;
         case 235:
            key = 228;
            break;
         case 236:
            key = 130;
            break;
         case 237:
            key = 113;
            break;
         case 238:
            key = 235;
            break;
         case 239:
            key = 97;
            break;
         case 240:
            key = 114;
            break;
         case 241:
            key = 161;
            break;
         case 242:
            key = 66;
            break;
         case 243:
            key = 158;
            break;
         case 244:
            key = 43;
            break;
         case 245:
            key = 248;
            break;
         case 246:
            key = 120;
            break;
         case 247:
            key = 198;
            break;
         case 248:
            key = 217;
            break;
         case 249:
            key = 188;
            break;
         case 250:
            key = 75;
            break;
         case 251:
            key = 8;
            break;
         case 252:
            key = 255;
            break;
         case 253:
            key = 25;
            break;
         case 254:
            key = 131;
            break;
         default:
            key = 213;
            break;
         }

         // The low byte of seed minus the table key, wrapped into 0..255. For example, a low byte
         // of 10 with key 20 gives 246.
         int evenKey = (seed & 255) - key;
         if(evenKey < 0) {
            evenKey += 256;
         }

         // Same as evenKey but taken from bits 8 to 15 of seed.
         int oddKey = ((seed & 0xffff) >>> 8) - key;
         if(oddKey < 0) {
            oddKey += 256;
         }

         // Even positions use evenKey and odd positions use oddKey. After each character, its key
         // is rotated right by 3 bits within a byte and XORed with the decoded character. Each
         // output therefore depends on every earlier character of the same parity.
         for(int position = 0; position < chars.length; ++position) {
            char current = chars[position];
            if(position % 2 == 0) {
               chars[position] = (char)(current ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
            } else {
               chars[position] = (char)(current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
            }
         }

         // Interned and cached, so later calls that land on the same slot return it without
         // decoding again.
         stringCache[slot] = (new String(chars)).intern();
      }

      return stringCache[slot];
   }
}

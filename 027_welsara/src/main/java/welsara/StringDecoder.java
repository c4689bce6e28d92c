package welsara;

final class StringDecoder {
   private static transient String[] args;
   private static final transient String[] encoded;
   private static final transient String[] decoded;
   protected static transient String defaultValue = "";

   private static final DecodeFault unwrap(DecodeFault fault) {
      return fault;
   }

   public final RegexWrapper getPrimaryFx() {
      return Messages2.getPrimary();
   }

   public final RegexWrapper getSecondaryFx() {
      return Messages2.getSecondary();
   }

   public final Void raise(Object cause) {
      throw new DecodeFault(cause);
   }

   public final Void raiseChars(CharSequence cause) {
      raise(cause);
      throw null;
   }

   public final String resolve(CommandSender2 sender) {
      String[] keys = getKeys();

      try {
         if (keys == null && sender.hasDisplayName()) {
            return sender.getDisplayName();
         }
      } catch (DecodeFault fault) {
         throw unwrap(fault);
      }

      return sender.getName();
   }

   public final void setValue(CommandSender2 sender, CharSequence message) {
      String[] keys = getKeys();

      int length;
      try {
         length = message.length();
         if (keys == null) {
            length = length == 0 ? 1 : 0;
         }
      } catch (DecodeFault fault) {
         ErrorReporter.report();
         throw unwrap(fault);
      }

      if (length != 0) {
         return;
      }

      String text = message.toString();
      String result;
      if (keys != null) {
         result = text;
      } else {
         // messages are cut to at most 4096 characters before filtering
         if (text.length() > 4096) {
            text = text.substring(0, 4096);
         }

         result = MessageFilter.INSTANCE.apply(sender, text);
      }

      try {
         if (result != null) {
            sender.sendMessage(result);
         }
      } catch (DecodeFault fault) {
         ErrorReporter.report();
         throw unwrap(fault);
      }
   }

   public final String[] appendEntry(String entry, String[] entries) {
      String[] keys = getKeys();
      int length = entries.length;
      String[] result = new String[length + 1];
      System.arraycopy(entries, 0, result, 0, length);
      boolean firstPrefix = StringUtils.startsWith(entry, decrypt(-23917, -1883, -122), false, 2, null);

      boolean secondPrefix;
      if (keys != null) {
         secondPrefix = firstPrefix;
      } else {
         if (firstPrefix) {
            entry = entry.substring(4);
         }

         secondPrefix = StringUtils.startsWith(entry, decrypt(-24016, -32678, -217), false, 2, null);
      }

      if (secondPrefix) {
         int prefixLength = decrypt(-24103, -32765, -304).length();
         if (keys == null) {
            entry = entry.substring(prefixLength);
         }
      }

      if (keys != null) {
         if (entry.hashCode() == 0) {
            result[length] = "";
         }

         return entries;
      }

      boolean matched = true;
      switch (entry.hashCode()) {
      case -1182108736:
         if (!entry.equals(decrypt(-24223, -9973, -423))) {
            matched = false;
            break;
         }

         result[length] = decrypt(-24305, -26564, -499);
         break;
      case -840405966:
         if (!entry.equals(decrypt(-24145, 19326, -337))) {
            matched = false;
            break;
         }

         result[length] = decrypt(-23910, -13099, -108);
         break;
      case -840127329:
         if (!entry.equals(decrypt(-23930, 15776, -134))) {
            matched = false;
            break;
         }

         result[length] = decrypt(-24167, 29961, -390);
         break;
      case 3363353:
         if (!entry.equals(decrypt(-23880, 2646, -73))) {
            matched = false;
            break;
         }

         result[length] = decrypt(-23837, 2684, -33);
         break;
      case 3641990:
         if (!entry.equals(decrypt(-23808, 11184, -3))) {
            matched = false;
            break;
         }

         result[length] = decrypt(-23909, -16017, -111);
         break;
      case 100403592:
         if (!entry.equals(decrypt(-23989, -12301, -192))) {
            matched = false;
            break;
         }

         result[length] = decrypt(-24192, 3590, -398);
         break;
      case 111426262:
         if (!entry.equals(decrypt(-24015, 24215, -212))) {
            matched = false;
            break;
         }

         result[length] = decrypt(-24215, -9987, -422);
         break;
      default:
         matched = false;
      }

      if (!matched) {
         // an unknown entry after the second prefix leaves the list unchanged
         if (secondPrefix) {
            return entries;
         }

         result[length] = "";
      }

      try {
         if (firstPrefix) {
            result[length] = TextConcat.concat(result[length], "");
         }

         return result;
      } catch (DecodeFault fault) {
         ErrorReporter.report();
         throw unwrap(fault);
      }
   }

   private StringDecoder() {
   }

   public StringDecoder(Utilities marker) {
      this();
   }

   public static final void setKeys(String... keys) {
      args = keys;
   }

   public static final String[] getKeys() {
      return args;
   }

   // decodes the table entry chosen by the first two arguments and caches the result
   private static final String decrypt(int indexKey, int charKey, int offset) {
      int adjustedIndex = indexKey - offset;
      int adjustedKey = charKey - offset;
      int slot = (adjustedIndex ^ 0xffffa30f) & 0xffff;
      if (decoded[slot] == null) {
         char[] chars = encoded[slot].toCharArray();
         int seed;
         switch (chars[0] & 0xff) {
         case 0:
            seed = 211;
            break;
         case 1:
            seed = 73;
            break;
         case 2:
            seed = 7;
            break;
         case 3:
            seed = 158;
            break;
         case 4:
            seed = 171;
            break;
         case 5:
            seed = 199;
            break;
         case 6:
            seed = 181;
            break;
         case 7:
            seed = 49;
            break;
         case 8:
            seed = 22;
            break;
         case 9:
            seed = 86;
            break;
         case 10:
            seed = 230;
            break;
         case 11:
            seed = 148;
            break;
         case 12:
            seed = 48;
            break;
         case 13:
            seed = 94;
            break;
         case 14:
            seed = 55;
            break;
         case 15:
            seed = 208;
            break;
         case 16:
            seed = 40;
            break;
         case 17:
            seed = 58;
            break;
         case 18:
            seed = 185;
            break;
         case 19:
            seed = 119;
            break;
         case 20:
            seed = 15;
            break;
         case 21:
            seed = 252;
            break;
         case 22:
            seed = 57;
            break;
         case 23:
            seed = 75;
            break;
         case 24:
            seed = 110;
            break;
         case 25:
            seed = 213;
            break;
         case 26:
            seed = 100;
            break;
         case 27:
            seed = 160;
            break;
         case 28:
            seed = 255;
            break;
         case 29:
            seed = 135;
            break;
         case 30:
            seed = 52;
            break;
         case 31:
            seed = 192;
            break;
         case 32:
            seed = 114;
            break;
         case 33:
            seed = 121;
            break;
         case 34:
            seed = 197;
            break;
         case 35:
            seed = 205;
            break;
         case 36:
            seed = 242;
            break;
         case 37:
            seed = 19;
            break;
         case 38:
            seed = 190;
            break;
         case 39:
            seed = 107;
            break;
         case 40:
            seed = 29;
            break;
         case 41:
            seed = 9;
            break;
         case 42:
            seed = 182;
            break;
         case 43:
            seed = 66;
            break;
         case 44:
            seed = 228;
            break;
         case 45:
            seed = 51;
            break;
         case 46:
            seed = 140;
            break;
         case 47:
            seed = 134;
            break;
         case 48:
            seed = 118;
            break;
         case 49:
            seed = 200;
            break;
         case 50:
            seed = 115;
            break;
         case 51:
            seed = 83;
            break;
         case 52:
            seed = 184;
            break;
         case 53:
            seed = 254;
            break;
         case 54:
            seed = 28;
            break;
         case 55:
            seed = 198;
            break;
         case 56:
            seed = 47;
            break;
         case 57:
            seed = 65;
            break;
         case 58:
            seed = 24;
            break;
         case 59:
            seed = 179;
            break;
         case 60:
            seed = 170;
            break;
         case 61:
            seed = 88;
            break;
         case 62:
            seed = 222;
            break;
         case 63:
            seed = 68;
            break;
         case 64:
            seed = 111;
            break;
         case 65:
            seed = 43;
            break;
         case 66:
            seed = 193;
            break;
         case 67:
            seed = 45;
            break;
         case 68:
            seed = 117;
            break;
         case 69:
            seed = 70;
            break;
         case 70:
            seed = 74;
            break;
         case 71:
            seed = 146;
            break;
         case 72:
            seed = 142;
            break;
         case 73:
            seed = 218;
            break;
         case 74:
            seed = 201;
            break;
         case 75:
            seed = 216;
            break;
         case 76:
            seed = 14;
            break;
         case 77:
            seed = 244;
            break;
         case 78:
            seed = 223;
            break;
         case 79:
            seed = 35;
            break;
         case 80:
            seed = 120;
            break;
         case 81:
            seed = 243;
            break;
         case 82:
            seed = 131;
            break;
         case 83:
            seed = 108;
            break;
         case 84:
            seed = 189;
            break;
         case 85:
            seed = 38;
            break;
         case 86:
            seed = 227;
            break;
         case 87:
            seed = 105;
            break;
         case 88:
            seed = 247;
            break;
         case 89:
            seed = 13;
            break;
         case 90:
            seed = 164;
            break;
         case 91:
            seed = 180;
            break;
         case 92:
            seed = 91;
            break;
         case 93:
            seed = 2;
            break;
         case 94:
            seed = 80;
            break;
         case 95:
            seed = 225;
            break;
         case 96:
            seed = 53;
            break;
         case 97:
            seed = 154;
            break;
         case 98:
            seed = 81;
            break;
         case 99:
            seed = 34;
            break;
         case 100:
            seed = 178;
            break;
         case 101:
            seed = 206;
            break;
         case 102:
            seed = 122;
            break;
         case 103:
            seed = 249;
            break;
         case 104:
            seed = 248;
            break;
         case 105:
            seed = 174;
            break;
         case 106:
            seed = 12;
            break;
         case 107:
            seed = 54;
            break;
         case 108:
            seed = 212;
            break;
         case 109:
            seed = 176;
            break;
         case 110:
            seed = 162;
            break;
         case 111:
            seed = 186;
            break;
         case 112:
            seed = 20;
            break;
         case 113:
            seed = 220;
            break;
         case 114:
            seed = 188;
            break;
         case 115:
            seed = 253;
            break;
         case 116:
            seed = 168;
            break;
         case 117:
            seed = 177;
            break;
         case 118:
            seed = 85;
            break;
         case 119:
            seed = 149;
            break;
         case 120:
            seed = 103;
            break;
         case 121:
            seed = 224;
            break;
         case 122:
            seed = 194;
            break;
         case 123:
            seed = 25;
            break;
         case 124:
            seed = 187;
            break;
         case 125:
            seed = 11;
            break;
         case 126:
            seed = 1;
            break;
         case 127:
            seed = 151;
            break;
         case 128:
            seed = 21;
            break;
         case 129:
            seed = 37;
            break;
         case 130:
            seed = 125;
            break;
         case 131:
            seed = 165;
            break;
         case 132:
            seed = 16;
            break;
         case 133:
            seed = 214;
            break;
         case 134:
            seed = 62;
            break;
         case 135:
            seed = 138;
            break;
         case 136:
            seed = 90;
            break;
         case 137:
            seed = 113;
            break;
         case 138:
            seed = 59;
            break;
         case 139:
            seed = 209;
            break;
         case 140:
            seed = 235;
            break;
         case 141:
            seed = 89;
            break;
         case 142:
            seed = 157;
            break;
         case 143:
            seed = 50;
            break;
         case 144:
            seed = 41;
            break;
         case 145:
            seed = 231;
            break;
         case 146:
            seed = 183;
            break;
         case 147:
            seed = 23;
            break;
         case 148:
            seed = 133;
            break;
         case 149:
            seed = 106;
            break;
         case 150:
            seed = 104;
            break;
         case 151:
            seed = 153;
            break;
         case 152:
            seed = 245;
            break;
         case 153:
            seed = 136;
            break;
         case 154:
            seed = 31;
            break;
         case 155:
            seed = 156;
            break;
         case 156:
            seed = 143;
            break;
         case 157:
            seed = 64;
            break;
         case 158:
            seed = 166;
            break;
         case 159:
            seed = 92;
            break;
         case 160:
            seed = 124;
            break;
         case 161:
            seed = 152;
            break;
         case 162:
            seed = 128;
            break;
         case 163:
            seed = 112;
            break;
         case 164:
            seed = 95;
            break;
         case 165:
            seed = 27;
            break;
         case 166:
            seed = 172;
            break;
         case 167:
            seed = 56;
            break;
         case 168:
            seed = 63;
            break;
         case 169:
            seed = 226;
            break;
         case 170:
            seed = 123;
            break;
         case 171:
            seed = 102;
            break;
         case 172:
            seed = 96;
            break;
         case 173:
            seed = 77;
            break;
         case 174:
            seed = 78;
            break;
         case 175:
            seed = 79;
            break;
         case 176:
            seed = 87;
            break;
         case 177:
            seed = 10;
            break;
         case 178:
            seed = 69;
            break;
         case 179:
            seed = 215;
            break;
         case 180:
            seed = 251;
            break;
         case 181:
            seed = 237;
            break;
         case 182:
            seed = 147;
            break;
         case 183:
            seed = 238;
            break;
         case 184:
            seed = 61;
            break;
         case 185:
            seed = 109;
            break;
         case 186:
            seed = 99;
            break;
         case 187:
            seed = 127;
            break;
         case 188:
            seed = 132;
            break;
         case 189:
            seed = 130;
            break;
         case 190:
            seed = 210;
            break;
         case 191:
            seed = 217;
            break;
         case 192:
            seed = 84;
            break;
         case 193:
            seed = 139;
            break;
         case 194:
            seed = 129;
            break;
         case 195:
            seed = 5;
            break;
         case 196:
            seed = 36;
            break;
         case 197:
            seed = 60;
            break;
         case 198:
            seed = 246;
            break;
         case 199:
            seed = 234;
            break;
         case 200:
            seed = 232;
            break;
         case 201:
            seed = 229;
            break;
         case 202:
            seed = 0;
            break;
         case 203:
            seed = 175;
            break;
         case 204:
            seed = 33;
            break;
         case 205:
            seed = 137;
            break;
         case 206:
            seed = 250;
            break;
         case 207:
            seed = 3;
            break;
         case 208:
            seed = 221;
            break;
         case 209:
            seed = 195;
            break;
         case 210:
            seed = 141;
            break;
         case 211:
            seed = 159;
            break;
         case 212:
            seed = 93;
            break;
         case 213:
            seed = 161;
            break;
         case 214:
            seed = 207;
            break;
         case 215:
            seed = 72;
            break;
         case 216:
            seed = 155;
            break;
         case 217:
            seed = 241;
            break;
         case 218:
            seed = 6;
            break;
         case 219:
            seed = 204;
            break;
         case 220:
            seed = 4;
            break;
         case 221:
            seed = 167;
            break;
         case 222:
            seed = 8;
            break;
         case 223:
            seed = 144;
            break;
         case 224:
            seed = 46;
            break;
         case 225:
            seed = 18;
            break;
         case 226:
            seed = 163;
            break;
         case 227:
            seed = 17;
            break;
         case 228:
            seed = 219;
            break;
         case 229:
            seed = 150;
            break;
         case 230:
            seed = 145;
            break;
         case 231:
            seed = 30;
            break;
         case 232:
            seed = 202;
            break;
         case 233:
            seed = 236;
            break;
         case 234:
            seed = 82;
            break;
         case 235:
            seed = 67;
            break;
         case 236:
            seed = 173;
            break;
         case 237:
            seed = 39;
            break;
         case 238:
            seed = 126;
            break;
         case 239:
            seed = 44;
            break;
         case 240:
            seed = 101;
            break;
         case 241:
            seed = 191;
            break;
         case 242:
            seed = 98;
            break;
         case 243:
            seed = 76;
            break;
         case 244:
            seed = 240;
            break;
         case 245:
            seed = 42;
            break;
         case 246:
            seed = 26;
            break;
         case 247:
            seed = 233;
            break;
         case 248:
            seed = 196;
            break;
         case 249:
            seed = 71;
            break;
         case 250:
            seed = 32;
            break;
         case 251:
            seed = 97;
            break;
         case 252:
            seed = 169;
            break;
         case 253:
            seed = 116;
            break;
         case 254:
            seed = 203;
            break;
         default:
            seed = 239;
         }

         int evenKey = (adjustedKey & 0xff) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((adjustedKey & 0xffff) >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int index = 0; index < chars.length; ++index) {
            if (index % 2 == 0) {
               chars[index] = (char) (chars[index] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
            } else {
               chars[index] = (char) (chars[index] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
            }
         }

         decoded[slot] = (new String(chars)).intern();
      }

      return decoded[slot];
   }

   static {
      while (StringDecoder.class.getSimpleName().charAt(1) != 't') {
      }

      String[] table = new String[17];
      int count = 0;
      setKeys((String[]) null);
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0002';
      int position = -1;
      int key = 28;
      boolean secondBlock = false;

      // reads length-prefixed chunks from two data blocks and unmasks each one into the table
      while (true) {
         ++position;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 56;
               break;
            case 1:
               mask = 99;
               break;
            case 2:
               mask = 4;
               break;
            case 3:
               mask = 84;
               break;
            case 4:
               mask = 36;
               break;
            case 5:
               mask = 59;
               break;
            default:
               mask = 26;
               break;
            }

            chars[index] = (char) (chars[index] ^ (key ^ mask));
            ++index;
         } while (index < chars.length);

         table[count++] = new String(chars);
         position += chunkLength;
         if (position < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }

         if (!secondBlock) {
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            key = 116;
            secondBlock = true;
            continue;
         }

         encoded = table;
         decoded = new String[17];

         while (!StringDecoder.class.getName().equals("welsara.StringDecoder")) {
         }

         break;
      }
   }
}

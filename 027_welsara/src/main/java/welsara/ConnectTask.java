package welsara;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.Driver;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

final class ConnectTask implements Runnable {
   protected final transient ServerConfig config;
   protected final transient TaskScheduler connectionManager;
   protected final transient CommandSender2 messenger;
   protected final transient PluginContext plugin;
   protected final transient ConfigManager driverList;
   protected final transient CommandRouter router;
   private static final transient String[] encodedStrings;
   private static final transient String[] decodedStrings;

   // unpacks the two encrypted string tables used by decodeString
   static {
      String[] strings = new String[31];
      int count = 0;
      String packed = "";
      int length = packed.length();
      char segmentLength = '\u0002';
      int position = -1;
      int seed = 45;
      boolean secondPart = false;

      while(true) {
         ++position;
         char[] chars = packed.substring(position, position + segmentLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 14;
               break;
            case 1:
               mask = 98;
               break;
            case 2:
               mask = 102;
               break;
            case 3:
               mask = 122;
               break;
            case 4:
               mask = 20;
               break;
            case 5:
               mask = 6;
               break;
            default:
               mask = 3;
            }

            chars[index] = (char)(chars[index] ^ (seed ^ mask));
            ++index;
         } while(index < chars.length);

         strings[count++] = new String(chars);
         if ((position += segmentLength) < length) {
            segmentLength = packed.charAt(position);
            continue;
         }

         if (secondPart) {
            break;
         }

         packed = "";
         length = packed.length();
         segmentLength = '\r';
         position = -1;
         seed = 101;
         secondPart = true;
      }

      encodedStrings = strings;
      decodedStrings = new String[31];
   }

   ConnectTask(CommandRouter router, ServerConfig config, TaskScheduler scheduler, CommandSender2 sender, PluginContext plugin, ConfigManager configManager) {
      this.router = router;
      this.config = config;
      this.connectionManager = scheduler;
      this.messenger = sender;
      this.plugin = plugin;
      this.driverList = configManager;
   }

   @Override
   public final void run() {
      StringDecoder.getKeys();

      try {
         String driverType = this.config.getSqlHostOverride().toLowerCase(Locale.ENGLISH);
         boolean skipConnection = driverType.equals(decodeString(12011, -8996, -86)) || driverType.contains(decodeString(12058, 696, -68)) || driverType.contains(decodeString(11991, 28660, -109));
         BanManager banManager = this.connectionManager.open();

         try {
            if (banManager.isLoaded()) {
               Messages2.handler.setValue(this.messenger, Messages.ALREADY_LOADED);
            } else {
               Connection connection = null;

               try {
                  if (skipConnection) {
                     Messages2.handler.setValue(this.messenger, Messages.CONNECTING.replace(decodeString(11769, 27320, -358), decodeString(11994, 30441, -114)));
                  } else if (this.config.isAllowBypass()) {
                     String driverName = decodeString(12042, -1928, -63);
                     String driverClass = decodeString(11807, 24081, -309);
                     String path = this.config.getLocaleTag();
                     String username = null;
                     String password = null;
                     boolean embedded = driverType.equals(decodeString(11688, 29304, -435));
                     if (embedded) {
                        driverName = decodeString(11771, -6793, -339);
                        driverClass = decodeString(11767, 16441, -344);
                        path = (new File(this.plugin.getDataFolder(), decodeString(11890, 29506, -233))).getAbsolutePath();
                        username = this.config.getMessagePrefix();
                        password = this.config.getConsoleName();
                     }

                     File file = new File(path);
                     if (!embedded && !file.exists()) {
                        throw new FileNotFoundException(path);
                     }

                     Messages2.handler.setValue(this.messenger, Messages.CONNECTING.replace(decodeString(12036, 27587, -91), path));
                     String url = decodeString(11941, -1902, -178) + driverName + decodeString(11762, -21280, -350) + file.getAbsolutePath();
                     Driver driver = null;
                     Iterator driverIterator = this.connectionManager.getDrivers(this.driverList).iterator();

                     while(driverIterator.hasNext()) {
                        ServiceDriver serviceDriver = (ServiceDriver)driverIterator.next();
                        if (serviceDriver.getName().equals(driverName)) {
                           driver = this.connectionManager.loadDriver(serviceDriver, true);
                           break;
                        }
                     }

                     if (driver == null) {
                        driver = (Driver)Class.forName(driverClass).newInstance();
                     }

                     Properties properties = new Properties();
                     if (username != null && !username.isEmpty()) {
                        properties.put(decodeString(11622, 3176, -482), username);
                     }

                     if (password != null && !password.isEmpty()) {
                        properties.put(decodeString(11955, 13111, -169), password);
                     }

                     properties.put(decodeString(11901, 30906, -195), decodeString(11897, -1270, -205));
                     properties.put(decodeString(11992, -6583, -107), decodeString(11969, 17533, -134));
                     properties.put(decodeString(12052, -7048, -66), decodeString(12050, 20722, -75));
                     properties.put(decodeString(12088, -4155, -26), decodeString(12102, -78, -7));
                     connection = driver.connect(url, properties);
                  } else {
                     String username = this.config.getMessagePrefix();
                     String password = this.config.getConsoleName();
                     String url = decodeString(12059, 575, -39) + this.config.getMirrorUrl() + '/' + this.config.getLocale();
                     Messages2.handler.setValue(this.messenger, Messages.CONNECTING.replace(decodeString(11766, 27317, -361), url));
                     Driver driver = (Driver)Class.forName(decodeString(12014, 23511, -87)).getConstructor().newInstance();
                     decodeString(11798, 13089, -322);
                     Properties properties = new Properties();
                     properties.put(decodeString(12095, 18787, -12), decodeString(11687, 12978, -433));
                     properties.put(decodeString(11723, -32179, -392), decodeString(11974, 13265, -146));
                     properties.put(decodeString(11962, -19343, -155), decodeString(11795, -1372, -307));
                     properties.put(decodeString(11632, 30637, -464), decodeString(11864, -1303, -238));
                     properties.put(decodeString(12076, -6499, -23), decodeString(11643, 17207, -460));
                     properties.put(decodeString(11808, -7292, -310), decodeString(12006, 20678, -119));
                     properties.put(decodeString(11765, -4478, -349), decodeString(11701, -479, -408));
                     properties.put(decodeString(11978, 3532, -126), username);
                     properties.put(decodeString(12086, 13242, -38), password);
                     connection = driver.connect(url, properties);
                  }

                  boolean prefixEnabled = this.config.isPrefixEnabled();
                  List hooks = this.plugin.getClassFinder().createInstances(PluginHook.class, new Class[]{PluginContext.class}, this.plugin);
                  boolean loaded = false;
                  boolean result;
                  Iterator hookIterator = hooks.iterator();

                  while(true) {
                     if (!hookIterator.hasNext()) {
                        result = loaded;
                        break;
                     }

                     PluginHook hook = (PluginHook)hookIterator.next();
                     if (!hook.matches(driverType)) {
                        continue;
                     }

                     if (hook.isDatabaseImport() && connection == null) {
                        continue;
                     }

                     this.router.addHandler(hook.getHandler());
                     hook.load(banManager, connection, prefixEnabled);
                     loaded = true;
                     String name = String.valueOf(hook.getName());
                     String version = String.valueOf(hook.getVersion());
                     String message = Messages.HOOK_LOADED.replace(decodeString(11996, -27263, -110), name).replace(decodeString(12059, -17491, -63), version);
                     Messages2.handler.setValue(this.messenger, message);
                     // a hook that does not allow others ends the search
                     result = hook.allowsOtherHooks();
                     if (!result) {
                        break;
                     }
                  }

                  if (!loaded) {
                     Messages2.handler.setValue(this.messenger, Messages.UNKNOWN_DRIVER.replace(decodeString(11859, -18023, -262), driverType));
                  } else {
                     CommandRouter.onConnected(this.connectionManager, this.messenger);
                  }
               } finally {
                  if (connection != null) {
                     connection.close();
                  }
               }
            }
         } finally {
            if (banManager != null) {
               banManager.close();
            }
         }
      } catch (Throwable error) {
         Messages2.handler.setValue(this.messenger, Messages.CONNECTION_FAILED);
         this.connectionManager.handleError(error);
      } finally {
         this.router.pending.clear();
      }

   }

   // decrypts an entry of the string table once and caches it
   private static final String decodeString(int id, int seed, int offset) {
      int slot = (id - offset ^ 0x2f4e) & 0xffff;
      int key = seed - offset;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int base;
         switch(chars[0] & 255) {
         case 0:
            base = 68;
            break;
         case 1:
            base = 169;
            break;
         case 2:
            base = 158;
            break;
         case 3:
            base = 29;
            break;
         case 4:
            base = 49;
            break;
         case 5:
            base = 42;
            break;
         case 6:
            base = 127;
            break;
         case 7:
            base = 211;
            break;
         case 8:
            base = 126;
            break;
         case 9:
            base = 191;
            break;
         case 10:
            base = 102;
            break;
         case 11:
            base = 9;
            break;
         case 12:
            base = 202;
            break;
         case 13:
            base = 166;
            break;
         case 14:
            base = 197;
            break;
         case 15:
            base = 156;
            break;
         case 16:
            base = 98;
            break;
         case 17:
            base = 150;
            break;
         case 18:
            base = 114;
            break;
         case 19:
            base = 237;
            break;
         case 20:
            base = 85;
            break;
         case 21:
            base = 88;
            break;
         case 22:
            base = 232;
            break;
         case 23:
            base = 220;
            break;
         case 24:
            base = 207;
            break;
         case 25:
            base = 65;
            break;
         case 26:
            base = 128;
            break;
         case 27:
            base = 223;
            break;
         case 28:
            base = 59;
            break;
         case 29:
            base = 144;
            break;
         case 30:
            base = 229;
            break;
         case 31:
            base = 19;
            break;
         case 32:
            base = 52;
            break;
         case 33:
            base = 112;
            break;
         case 34:
            base = 57;
            break;
         case 35:
            base = 122;
            break;
         case 36:
            base = 48;
            break;
         case 37:
            base = 165;
            break;
         case 38:
            base = 221;
            break;
         case 39:
            base = 231;
            break;
         case 40:
            base = 136;
            break;
         case 41:
            base = 113;
            break;
         case 42:
            base = 121;
            break;
         case 43:
            base = 129;
            break;
         case 44:
            base = 32;
            break;
         case 45:
            base = 234;
            break;
         case 46:
            base = 21;
            break;
         case 47:
            base = 97;
            break;
         case 48:
            base = 190;
            break;
         case 49:
            base = 120;
            break;
         case 50:
            base = 6;
            break;
         case 51:
            base = 247;
            break;
         case 52:
            base = 16;
            break;
         case 53:
            base = 230;
            break;
         case 54:
            base = 96;
            break;
         case 55:
            base = 56;
            break;
         case 56:
            base = 45;
            break;
         case 57:
            base = 147;
            break;
         case 58:
            base = 4;
            break;
         case 59:
            base = 177;
            break;
         case 60:
            base = 7;
            break;
         case 61:
            base = 63;
            break;
         case 62:
            base = 79;
            break;
         case 63:
            base = 243;
            break;
         case 64:
            base = 35;
            break;
         case 65:
            base = 194;
            break;
         case 66:
            base = 124;
            break;
         case 67:
            base = 219;
            break;
         case 68:
            base = 31;
            break;
         case 69:
            base = 130;
            break;
         case 70:
            base = 78;
            break;
         case 71:
            base = 209;
            break;
         case 72:
            base = 203;
            break;
         case 73:
            base = 181;
            break;
         case 74:
            base = 91;
            break;
         case 75:
            base = 111;
            break;
         case 76:
            base = 246;
            break;
         case 77:
            base = 152;
            break;
         case 78:
            base = 182;
            break;
         case 79:
            base = 164;
            break;
         case 80:
            base = 110;
            break;
         case 81:
            base = 82;
            break;
         case 82:
            base = 14;
            break;
         case 83:
            base = 179;
            break;
         case 84:
            base = 208;
            break;
         case 85:
            base = 13;
            break;
         case 86:
            base = 250;
            break;
         case 87:
            base = 26;
            break;
         case 88:
            base = 15;
            break;
         case 89:
            base = 101;
            break;
         case 90:
            base = 228;
            break;
         case 91:
            base = 55;
            break;
         case 92:
            base = 2;
            break;
         case 93:
            base = 172;
            break;
         case 94:
            base = 72;
            break;
         case 95:
            base = 10;
            break;
         case 96:
            base = 145;
            break;
         case 97:
            base = 104;
            break;
         case 98:
            base = 119;
            break;
         case 99:
            base = 218;
            break;
         case 100:
            base = 8;
            break;
         case 101:
            base = 69;
            break;
         case 102:
            base = 241;
            break;
         case 103:
            base = 214;
            break;
         case 104:
            base = 242;
            break;
         case 105:
            base = 80;
            break;
         case 106:
            base = 155;
            break;
         case 107:
            base = 87;
            break;
         case 108:
            base = 198;
            break;
         case 109:
            base = 118;
            break;
         case 110:
            base = 132;
            break;
         case 111:
            base = 248;
            break;
         case 112:
            base = 89;
            break;
         case 113:
            base = 99;
            break;
         case 114:
            base = 225;
            break;
         case 115:
            base = 64;
            break;
         case 116:
            base = 36;
            break;
         case 117:
            base = 75;
            break;
         case 118:
            base = 53;
            break;
         case 119:
            base = 171;
            break;
         case 120:
            base = 61;
            break;
         case 121:
            base = 43;
            break;
         case 122:
            base = 244;
            break;
         case 123:
            base = 226;
            break;
         case 124:
            base = 183;
            break;
         case 125:
            base = 60;
            break;
         case 126:
            base = 161;
            break;
         case 127:
            base = 108;
            break;
         case 128:
            base = 58;
            break;
         case 129:
            base = 238;
            break;
         case 130:
            base = 195;
            break;
         case 131:
            base = 199;
            break;
         case 132:
            base = 103;
            break;
         case 133:
            base = 95;
            break;
         case 134:
            base = 107;
            break;
         case 135:
            base = 67;
            break;
         case 136:
            base = 151;
            break;
         case 137:
            base = 81;
            break;
         case 138:
            base = 18;
            break;
         case 139:
            base = 115;
            break;
         case 140:
            base = 116;
            break;
         case 141:
            base = 253;
            break;
         case 142:
            base = 83;
            break;
         case 143:
            base = 153;
            break;
         case 144:
            base = 235;
            break;
         case 145:
            base = 90;
            break;
         case 146:
            base = 192;
            break;
         case 147:
            base = 210;
            break;
         case 148:
            base = 70;
            break;
         case 149:
            base = 227;
            break;
         case 150:
            base = 40;
            break;
         case 151:
            base = 140;
            break;
         case 152:
            base = 178;
            break;
         case 153:
            base = 154;
            break;
         case 154:
            base = 123;
            break;
         case 155:
            base = 149;
            break;
         case 156:
            base = 41;
            break;
         case 157:
            base = 236;
            break;
         case 158:
            base = 176;
            break;
         case 159:
            base = 233;
            break;
         case 160:
            base = 163;
            break;
         case 161:
            base = 3;
            break;
         case 162:
            base = 174;
            break;
         case 163:
            base = 200;
            break;
         case 164:
            base = 196;
            break;
         case 165:
            base = 51;
            break;
         case 166:
            base = 170;
            break;
         case 167:
            base = 17;
            break;
         case 168:
            base = 254;
            break;
         case 169:
            base = 205;
            break;
         case 170:
            base = 27;
            break;
         case 171:
            base = 66;
            break;
         case 172:
            base = 137;
            break;
         case 173:
            base = 1;
            break;
         case 174:
            base = 138;
            break;
         case 175:
            base = 217;
            break;
         case 176:
            base = 143;
            break;
         case 177:
            base = 201;
            break;
         case 178:
            base = 44;
            break;
         case 179:
            base = 94;
            break;
         case 180:
            base = 37;
            break;
         case 181:
            base = 22;
            break;
         case 182:
            base = 245;
            break;
         case 183:
            base = 222;
            break;
         case 184:
            base = 73;
            break;
         case 185:
            base = 186;
            break;
         case 186:
            base = 175;
            break;
         case 187:
            base = 173;
            break;
         case 188:
            base = 133;
            break;
         case 189:
            base = 76;
            break;
         case 190:
            base = 252;
            break;
         case 191:
            base = 193;
            break;
         case 192:
            base = 47;
            break;
         case 193:
            base = 93;
            break;
         case 194:
            base = 189;
            break;
         case 195:
            base = 46;
            break;
         case 196:
            base = 162;
            break;
         case 197:
            base = 239;
            break;
         case 198:
            base = 212;
            break;
         case 199:
            base = 34;
            break;
         case 200:
            base = 188;
            break;
         case 201:
            base = 251;
            break;
         case 202:
            base = 71;
            break;
         case 203:
            base = 117;
            break;
         case 204:
            base = 249;
            break;
         case 205:
            base = 77;
            break;
         case 206:
            base = 134;
            break;
         case 207:
            base = 105;
            break;
         case 208:
            base = 25;
            break;
         case 209:
            base = 146;
            break;
         case 210:
            base = 11;
            break;
         case 211:
            base = 131;
            break;
         case 212:
            base = 148;
            break;
         case 213:
            base = 24;
            break;
         case 214:
            base = 216;
            break;
         case 215:
            base = 23;
            break;
         case 216:
            base = 100;
            break;
         case 217:
            base = 159;
            break;
         case 218:
            base = 92;
            break;
         case 219:
            base = 54;
            break;
         case 220:
            base = 106;
            break;
         case 221:
            base = 38;
            break;
         case 222:
            base = 240;
            break;
         case 223:
            base = 74;
            break;
         case 224:
            base = 215;
            break;
         case 225:
            base = 255;
            break;
         case 226:
            base = 135;
            break;
         case 227:
            base = 167;
            break;
         case 228:
            base = 62;
            break;
         case 229:
            base = 157;
            break;
         case 230:
            base = 20;
            break;
         case 231:
            base = 0;
            break;
         case 232:
            base = 204;
            break;
         case 233:
            base = 139;
            break;
         case 234:
            base = 5;
            break;
         case 235:
            base = 125;
            break;
         case 236:
            base = 224;
            break;
         case 237:
            base = 213;
            break;
         case 238:
            base = 12;
            break;
         case 239:
            base = 180;
            break;
         case 240:
            base = 33;
            break;
         case 241:
            base = 206;
            break;
         case 242:
            base = 184;
            break;
         case 243:
            base = 39;
            break;
         case 244:
            base = 141;
            break;
         case 245:
            base = 30;
            break;
         case 246:
            base = 168;
            break;
         case 247:
            base = 50;
            break;
         case 248:
            base = 185;
            break;
         case 249:
            base = 28;
            break;
         case 250:
            base = 109;
            break;
         case 251:
            base = 86;
            break;
         case 252:
            base = 142;
            break;
         case 253:
            base = 160;
            break;
         case 254:
            base = 84;
            break;
         default:
            base = 187;
         }

         int evenKey = (key & 255) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((key & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for(int index = 0; index < chars.length; ++index) {
            if (index % 2 == 0) {
               chars[index] = (char)(chars[index] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
            } else {
               chars[index] = (char)(chars[index] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
            }
         }

         decodedStrings[slot] = (new String(chars)).intern();
      }

      return decodedStrings[slot];
   }
}

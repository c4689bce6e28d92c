package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

final class ClassFinder {
   private transient boolean caching;
   private transient boolean silentErrors;
   private transient boolean logTiming;
   private transient boolean requireAnnotation;
   private transient String lastPackage;
   private transient String lastResourcePath;
   private transient List cachedClasses;
   private final transient PluginContext plugin;
   private static final transient String[] encodedStrings;
   private static final transient String[] decodedStrings;

   public ClassFinder(PluginContext plugin) {
      this.caching = true;
      this.silentErrors = true;
      this.logTiming = false;
      this.requireAnnotation = false;
      this.plugin = plugin;
   }

   public static final String getCodeLocation(Class type) {
      URL location = null;

      try {
         location = type.getProtectionDomain().getCodeSource().getLocation();
         String path = location.toURI().getPath();
         return path;
      } catch (URISyntaxException e) {
         e.printStackTrace();
         throw new AssertionError(decrypt(-2275, -15106, -86) + location);
      }
   }

   public final void loadClasses(String path) {
      Iterator iterator = this.findClassNames(path, "").iterator();

      while(iterator.hasNext()) {
         String className = (String)iterator.next();

         try {
            Class.forName(className);
         } catch (Throwable e) {
            if (this.handleLoadError(className, e)) {
               break;
            }
         }
      }

   }

   public final List scanDirectory(File directory, List classNames, String prefix) {
      File[] files = directory.listFiles();
      if (files == null) {
         return classNames;
      } else {
         File[] children = files;
         int count = files.length;

         for(int i = 0; i < count; ++i) {
            File file = children[i];
            if (file.isDirectory() && !file.getPath().equals(directory.getPath())) {
               String childPrefix = !prefix.equals("") ? prefix + "" + file.getName() : file.getName();
               this.scanDirectory(file, classNames, childPrefix);
            } else if (file.getName().endsWith(decrypt(-2571, 4822, -388))) {
               String fileName = file.getName();
               String simpleName = fileName.substring(0, fileName.length() - 6);
               classNames.add(prefix + "" + simpleName);
            }
         }

         return classNames;
      }
   }

   public final List findClassNames(String path, String packageName) {
      long start = System.nanoTime();
      String resourcePath = packageName.replace('.', '/');

      if (this.caching && this.cachedClasses != null && resourcePath.equals(this.lastResourcePath) && path.equals(this.lastPackage)) {
         return this.cachedClasses;
      }

      List classNames = new ArrayList();
      File file = new File(path);
      JarInputStream stream = null;

      try {
         if (!file.isDirectory()) {
            stream = new JarInputStream(new FileInputStream(file));

            JarEntry entry;
            while((entry = stream.getNextJarEntry()) != null) {
               String name = entry.getName();
               if (name.startsWith(resourcePath) && name.endsWith(decrypt(-2250, 5143, -67))) {
                  String className = name.replace('/', '.');
                  classNames.add(className.substring(0, className.length() - 6));
               }
            }
         } else {
            classNames = this.scanDirectory(file, classNames, "");
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }

      if (this.caching) {
         this.lastPackage = path;
         this.lastResourcePath = resourcePath;
         this.cachedClasses = classNames;
      }

      if (this.logTiming) {
         System.out.println(decrypt(-2459, -22294, -271) + NumberFormatter.formatMillis((double)(System.nanoTime() - start) / 1000.0D / 1000.0D) + decrypt(-2615, 11266, -425));
      }

      return classNames;
   }

   public final List findSubclasses(String path, String packageName, Class type) {
      long start = System.nanoTime();
      ArrayList classes = new ArrayList();
      Iterator iterator = this.findClassNames(path, packageName).iterator();

      while(iterator.hasNext()) {
         String className = (String)iterator.next();

         try {
            Class found = Class.forName(className);
            int modifiers = found.getModifiers();
            if (type.isAssignableFrom(found) && !Modifier.isAbstract(modifiers)) {
               if (!Modifier.isInterface(modifiers)) {
                  if (found != type) {
                     classes.add(found);
                  }
               }
            }
         } catch (Throwable e) {
            if (this.handleLoadError(className, e)) {
               return classes;
            }
         }
      }

      if (this.logTiming) {
         System.out.println(decrypt(-2585, -5891, -393) + NumberFormatter.formatMillis((double)(System.nanoTime() - start) / 1000.0D / 1000.0D) + decrypt(-2194, 11687, -4));
      }

      return classes;
   }

   public final List createInstances(Class type, Class[] parameterTypes, Object... arguments) {
      return this.createInstancesIn(getCodeLocation(type), "", type, parameterTypes, arguments);
   }

   public final List createInstancesIn(String path, String packageName, Class type, Class[] parameterTypes, Object... arguments) {
      PluginContext plugin = this.plugin;
      boolean requireAnnotation = this.requireAnnotation;
      long start = System.nanoTime();
      List classes = this.findSubclasses(path, packageName, type);
      List instances = new ArrayList();
      Iterator iterator = classes.iterator();

      while(iterator.hasNext()) {
         Class found = (Class)iterator.next();
         if (found.getAnnotation(Ignored.class) != null) {
            continue;
         }

         if (requireAnnotation && found.getAnnotation(Loadable.class) == null) {
            continue;
         }

         Priority priority = (Priority)found.getAnnotation(Priority.class);
         if (priority != null && plugin != null && priority.value() != plugin.getPriority()) {
            continue;
         }

         Constructor constructor = null;

         try {
            try {
               constructor = found.getDeclaredConstructor(parameterTypes);
               if (!Modifier.isPublic(constructor.getModifiers())) {
                  constructor.setAccessible(true);
               }
            } catch (Throwable e) {
               // fall back to a public constructor
               constructor = found.getConstructor(parameterTypes);
            }

            if (constructor == null) {
               throw new NoSuchMethodException(decrypt(-2239, -25584, -57) + found.getName() + decrypt(-2439, 26392, -248) + Arrays.toString(parameterTypes));
            }

            instances.add(constructor.newInstance(arguments));
         } catch (Throwable e) {
            String parameters = null;
            if (constructor != null) {
               parameters = Arrays.toString(constructor.getParameterTypes());
            }

            System.err.println(found.getName() + decrypt(-2424, -3020, -240) + parameters);
            e.printStackTrace();
         }
      }

      if (this.logTiming) {
         System.out.println(decrypt(-2646, 17008, -459) + NumberFormatter.formatMillis((double)(System.nanoTime() - start) / 1000.0D / 1000.0D) + decrypt(-2483, 11398, -293));
      }

      return instances;
   }

   public final boolean handleLoadError(String className, Throwable error) {
      if (!(error instanceof VirtualMachineError) && !(error instanceof IOException)) {
         if (this.silentErrors) {
            return false;
         }

         System.err.print(decrypt(-2549, 15572, -368) + className);
         System.err.println(stackTraceToString(error));
         return false;
      } else {
         error.printStackTrace();
         return true;
      }
   }

   public final void setCaching(boolean caching) {
      this.caching = caching;
      if (!caching) {
         this.lastPackage = null;
         this.lastResourcePath = null;
         this.cachedClasses = null;
      }

   }

   private static final String stackTraceToString(Throwable error) {
      StringWriter writer = null;

      String text;
      try {
         writer = new StringWriter();
         writeStackTrace(error, writer);
         text = writer.toString();
      } finally {
         if (writer != null) {
            try {
               writer.close();
            } catch (IOException ignored) {
               // closing a StringWriter has no effect
            }
         }

      }

      return text;
   }

   private static final void writeStackTrace(Throwable error, StringWriter writer) {
      PrintWriter printer = null;

      try {
         for(printer = new PrintWriter(writer); error != null; error = error.getCause()) {
            printer.println(error);
            StackTraceElement[] stackTrace = error.getStackTrace();
            int length = stackTrace.length;

            for(int i = 0; i < length; ++i) {
               StackTraceElement element = stackTrace[i];
               printer.println(decrypt(-2562, -10009, -377) + element);
            }

            if (error.getCause() != null) {
               printer.print(decrypt(-2324, 30617, -138));
            }
         }
      } finally {
         if (printer != null) {
            printer.close();
         }

      }

   }

   private static final String decrypt(int index, int key, int offset) {
      int slotKey = index - offset;
      int mixedKey = key - offset;
      int slot = (slotKey ^ 0xfffff772) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int base;
         switch (chars[0] & 255) {
            case 0:
               base = 224;
               break;
            case 1:
               base = 78;
               break;
            case 2:
               base = 184;
               break;
            case 3:
               base = 117;
               break;
            case 4:
               base = 171;
               break;
            case 5:
               base = 43;
               break;
            case 6:
               base = 82;
               break;
            case 7:
               base = 137;
               break;
            case 8:
               base = 25;
               break;
            case 9:
               base = 88;
               break;
            case 10:
               base = 14;
               break;
            case 11:
               base = 192;
               break;
            case 12:
               base = 189;
               break;
            case 13:
               base = 180;
               break;
            case 14:
               base = 202;
               break;
            case 15:
               base = 186;
               break;
            case 16:
               base = 206;
               break;
            case 17:
               base = 77;
               break;
            case 18:
               base = 69;
               break;
            case 19:
               base = 65;
               break;
            case 20:
               base = 75;
               break;
            case 21:
               base = 250;
               break;
            case 22:
               base = 229;
               break;
            case 23:
               base = 110;
               break;
            case 24:
               base = 188;
               break;
            case 25:
               base = 67;
               break;
            case 26:
               base = 167;
               break;
            case 27:
               base = 105;
               break;
            case 28:
               base = 242;
               break;
            case 29:
               base = 85;
               break;
            case 30:
               base = 133;
               break;
            case 31:
               base = 80;
               break;
            case 32:
               base = 46;
               break;
            case 33:
               base = 20;
               break;
            case 34:
               base = 89;
               break;
            case 35:
               base = 144;
               break;
            case 36:
               base = 108;
               break;
            case 37:
               base = 138;
               break;
            case 38:
               base = 228;
               break;
            case 39:
               base = 55;
               break;
            case 40:
               base = 8;
               break;
            case 41:
               base = 6;
               break;
            case 42:
               base = 235;
               break;
            case 43:
               base = 223;
               break;
            case 44:
               base = 226;
               break;
            case 45:
               base = 5;
               break;
            case 46:
               base = 42;
               break;
            case 47:
               base = 159;
               break;
            case 48:
               base = 230;
               break;
            case 49:
               base = 222;
               break;
            case 50:
               base = 214;
               break;
            case 51:
               base = 39;
               break;
            case 52:
               base = 13;
               break;
            case 53:
               base = 205;
               break;
            case 54:
               base = 126;
               break;
            case 55:
               base = 131;
               break;
            case 56:
               base = 12;
               break;
            case 57:
               base = 173;
               break;
            case 58:
               base = 248;
               break;
            case 59:
               base = 102;
               break;
            case 60:
               base = 157;
               break;
            case 61:
               base = 98;
               break;
            case 62:
               base = 74;
               break;
            case 63:
               base = 209;
               break;
            case 64:
               base = 182;
               break;
            case 65:
               base = 50;
               break;
            case 66:
               base = 120;
               break;
            case 67:
               base = 36;
               break;
            case 68:
               base = 16;
               break;
            case 69:
               base = 164;
               break;
            case 70:
               base = 141;
               break;
            case 71:
               base = 225;
               break;
            case 72:
               base = 95;
               break;
            case 73:
               base = 114;
               break;
            case 74:
               base = 148;
               break;
            case 75:
               base = 185;
               break;
            case 76:
               base = 198;
               break;
            case 77:
               base = 28;
               break;
            case 78:
               base = 233;
               break;
            case 79:
               base = 83;
               break;
            case 80:
               base = 30;
               break;
            case 81:
               base = 35;
               break;
            case 82:
               base = 227;
               break;
            case 83:
               base = 151;
               break;
            case 84:
               base = 150;
               break;
            case 85:
               base = 232;
               break;
            case 86:
               base = 201;
               break;
            case 87:
               base = 1;
               break;
            case 88:
               base = 211;
               break;
            case 89:
               base = 56;
               break;
            case 90:
               base = 132;
               break;
            case 91:
               base = 86;
               break;
            case 92:
               base = 47;
               break;
            case 93:
               base = 37;
               break;
            case 94:
               base = 52;
               break;
            case 95:
               base = 156;
               break;
            case 96:
               base = 124;
               break;
            case 97:
               base = 216;
               break;
            case 98:
               base = 63;
               break;
            case 99:
               base = 220;
               break;
            case 100:
               base = 94;
               break;
            case 101:
               base = 34;
               break;
            case 102:
               base = 181;
               break;
            case 103:
               base = 92;
               break;
            case 104:
               base = 29;
               break;
            case 105:
               base = 146;
               break;
            case 106:
               base = 217;
               break;
            case 107:
               base = 191;
               break;
            case 108:
               base = 244;
               break;
            case 109:
               base = 245;
               break;
            case 110:
               base = 145;
               break;
            case 111:
               base = 3;
               break;
            case 112:
               base = 119;
               break;
            case 113:
               base = 72;
               break;
            case 114:
               base = 190;
               break;
            case 115:
               base = 197;
               break;
            case 116:
               base = 61;
               break;
            case 117:
               base = 129;
               break;
            case 118:
               base = 161;
               break;
            case 119:
               base = 249;
               break;
            case 120:
               base = 93;
               break;
            case 121:
               base = 255;
               break;
            case 122:
               base = 21;
               break;
            case 123:
               base = 101;
               break;
            case 124:
               base = 62;
               break;
            case 125:
               base = 213;
               break;
            case 126:
               base = 99;
               break;
            case 127:
               base = 26;
               break;
            case 128:
               base = 187;
               break;
            case 129:
               base = 109;
               break;
            case 130:
               base = 54;
               break;
            case 131:
               base = 71;
               break;
            case 132:
               base = 64;
               break;
            case 133:
               base = 241;
               break;
            case 134:
               base = 130;
               break;
            case 135:
               base = 231;
               break;
            case 136:
               base = 170;
               break;
            case 137:
               base = 9;
               break;
            case 138:
               base = 234;
               break;
            case 139:
               base = 221;
               break;
            case 140:
               base = 73;
               break;
            case 141:
               base = 140;
               break;
            case 142:
               base = 24;
               break;
            case 143:
               base = 240;
               break;
            case 144:
               base = 32;
               break;
            case 145:
               base = 142;
               break;
            case 146:
               base = 172;
               break;
            case 147:
               base = 11;
               break;
            case 148:
               base = 0;
               break;
            case 149:
               base = 158;
               break;
            case 150:
               base = 168;
               break;
            case 151:
               base = 169;
               break;
            case 152:
               base = 139;
               break;
            case 153:
               base = 10;
               break;
            case 154:
               base = 236;
               break;
            case 155:
               base = 90;
               break;
            case 156:
               base = 177;
               break;
            case 157:
               base = 218;
               break;
            case 158:
               base = 162;
               break;
            case 159:
               base = 84;
               break;
            case 160:
               base = 7;
               break;
            case 161:
               base = 31;
               break;
            case 162:
               base = 238;
               break;
            case 163:
               base = 253;
               break;
            case 164:
               base = 2;
               break;
            case 165:
               base = 45;
               break;
            case 166:
               base = 210;
               break;
            case 167:
               base = 79;
               break;
            case 168:
               base = 204;
               break;
            case 169:
               base = 115;
               break;
            case 170:
               base = 53;
               break;
            case 171:
               base = 44;
               break;
            case 172:
               base = 121;
               break;
            case 173:
               base = 87;
               break;
            case 174:
               base = 152;
               break;
            case 175:
               base = 136;
               break;
            case 176:
               base = 49;
               break;
            case 177:
               base = 100;
               break;
            case 178:
               base = 15;
               break;
            case 179:
               base = 134;
               break;
            case 180:
               base = 196;
               break;
            case 181:
               base = 128;
               break;
            case 182:
               base = 239;
               break;
            case 183:
               base = 113;
               break;
            case 184:
               base = 57;
               break;
            case 185:
               base = 254;
               break;
            case 186:
               base = 208;
               break;
            case 187:
               base = 251;
               break;
            case 188:
               base = 203;
               break;
            case 189:
               base = 247;
               break;
            case 190:
               base = 96;
               break;
            case 191:
               base = 237;
               break;
            case 192:
               base = 116;
               break;
            case 193:
               base = 178;
               break;
            case 194:
               base = 76;
               break;
            case 195:
               base = 165;
               break;
            case 196:
               base = 175;
               break;
            case 197:
               base = 176;
               break;
            case 198:
               base = 174;
               break;
            case 199:
               base = 107;
               break;
            case 200:
               base = 147;
               break;
            case 201:
               base = 91;
               break;
            case 202:
               base = 122;
               break;
            case 203:
               base = 4;
               break;
            case 204:
               base = 135;
               break;
            case 205:
               base = 104;
               break;
            case 206:
               base = 215;
               break;
            case 207:
               base = 149;
               break;
            case 208:
               base = 193;
               break;
            case 209:
               base = 40;
               break;
            case 210:
               base = 219;
               break;
            case 211:
               base = 160;
               break;
            case 212:
               base = 194;
               break;
            case 213:
               base = 195;
               break;
            case 214:
               base = 81;
               break;
            case 215:
               base = 66;
               break;
            case 216:
               base = 143;
               break;
            case 217:
               base = 123;
               break;
            case 218:
               base = 207;
               break;
            case 219:
               base = 125;
               break;
            case 220:
               base = 51;
               break;
            case 221:
               base = 58;
               break;
            case 222:
               base = 59;
               break;
            case 223:
               base = 27;
               break;
            case 224:
               base = 22;
               break;
            case 225:
               base = 154;
               break;
            case 226:
               base = 111;
               break;
            case 227:
               base = 155;
               break;
            case 228:
               base = 246;
               break;
            case 229:
               base = 112;
               break;
            case 230:
               base = 19;
               break;
            case 231:
               base = 38;
               break;
            case 232:
               base = 68;
               break;
            case 233:
               base = 97;
               break;
            case 234:
               base = 41;
               break;
            case 235:
               base = 127;
               break;
            case 236:
               base = 179;
               break;
            case 237:
               base = 212;
               break;
            case 238:
               base = 166;
               break;
            case 239:
               base = 199;
               break;
            case 240:
               base = 103;
               break;
            case 241:
               base = 243;
               break;
            case 242:
               base = 23;
               break;
            case 243:
               base = 163;
               break;
            case 244:
               base = 48;
               break;
            case 245:
               base = 106;
               break;
            case 246:
               base = 118;
               break;
            case 247:
               base = 252;
               break;
            case 248:
               base = 153;
               break;
            case 249:
               base = 17;
               break;
            case 250:
               base = 33;
               break;
            case 251:
               base = 200;
               break;
            case 252:
               base = 183;
               break;
            case 253:
               base = 18;
               break;
            case 254:
               base = 60;
               break;
            default:
               base = 70;
               break;
         }

         int evenKey = (mixedKey & 255) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixedKey & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // even and odd positions use separate rolling keys fed by the decoded chars
         for(int i = 0; i < chars.length; ++i) {
            if (i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
            } else {
               chars[i] = (char)(chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
            }
         }

         decodedStrings[slot] = (new String(chars)).intern();
      }

      return decodedStrings[slot];
   }

   static {
      // unpacks two blocks of length-prefixed parts, each block with its own key
      String[] strings = new String[12];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      char partLength = '\u0003';
      int position = -1;
      int key = 101;
      boolean secondBlock = false;

      while(true) {
         ++position;
         char[] chars = packed.substring(position, position + partLength).toCharArray();
         int i = 0;

         do {
            int mask;
            switch (i % 7) {
               case 0:
                  mask = 71;
                  break;
               case 1:
                  mask = 93;
                  break;
               case 2:
                  mask = 86;
                  break;
               case 3:
                  mask = 120;
                  break;
               case 4:
                  mask = 12;
                  break;
               case 5:
                  mask = 115;
                  break;
               default:
                  mask = 85;
                  break;
            }

            chars[i] = (char)(chars[i] ^ (key ^ mask));
            ++i;
         } while(i < chars.length);

         strings[count++] = new String(chars);
         if ((position += partLength) < packedLength) {
            partLength = packed.charAt(position);
            continue;
         }

         if (secondBlock) {
            break;
         }

         packed = "";
         packedLength = packed.length();
         partLength = '\u001f';
         position = -1;
         key = 17;
         secondBlock = true;
      }

      encodedStrings = strings;
      decodedStrings = new String[12];
   }
}

package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.GroupedThreadFactory;

/**
 * The class which implements the plugin
 */
public final class WelsaRaPlugin extends Plugin implements PluginContext {
  
  /**
   * Cache of sender wrappers keyed by the platform sender's name. The constructor makes it a
   * ConcurrentHashMap; getSender fills it and removeSender deletes one key at a time.
   */
  private transient Map playerSenders;
  /**
   * Starts as EMPTY_MODULES, is replaced by the array from loadModules during enable, and is set
   * to null by disable, so getModules returns null after a disable.
   */
  private transient ToggleableTask[] modules = EMPTY_MODULES;
  /**
   * Maps each loaded module's exact runtime class to the module. It is null before the first
   * enable and after disable, which is when getModule cannot be used.
   */
  private transient Map modulesByClass;
  private transient CommandSender2 consoleSender;
  private transient HandlerRegistry messageHandler;
  /**
   * Player-list module picked by registerModule; while it is null, getOnlinePlayerCount gives 0
   * and getOnlinePlayers gives the empty array.
   */
  private transient Event serverHandler;
  private transient ResourceLoader2 configStore;
  /**
   * Becomes true only on the last line of enable, after every module has executed, while
   * enabledState is already true at the start of enable; disable clears both.
   */
  private transient boolean enabledFlag;
  private transient AtomicBoolean enabledState;
  /**
   * True only while disable is running; set on entry and reset on its last line.
   */
  private transient AtomicBoolean disablingState;
  protected transient Logger logger;
  /***
   * <p>Time that the plugin started.</p>
   *
   */
  private transient long startTime;
  /**
   * Created once per instance in the constructor and kept across enable/disable; enable switches
   * its caching off after startup.
   */
  private transient ClassFinder classFinder;
  private transient ExecutorService executorService;
  
  /**
   * Filled once by the static initializer; slot i holds the still-encoded text that decodeString
   * turns into decodedStrings[i].
   */
  private static final transient String[] encodedStrings;
  /**
   * Lazy cache with the same nine slots as encodedStrings; a slot stays null until decodeString
   * first asks for it.
   */
  private static final transient String[] decodedStrings;
  /**
   * The static initializer sets this to null, so the constructor branch that reads it only runs if
   * setKeys stored a non-null array first.
   */
  private static transient int[] keys;
  
  protected static transient String serverName = "";

  // Constructor
  public WelsaRaPlugin() {
	  super();
    // The ClassFinder receives this instance before the rest of the constructor has run, so it
    // sees only the fields set above it.
    classFinder = new ClassFinder(this);
    playerSenders = new ConcurrentHashMap();
    enabledState = new AtomicBoolean(false);
    disablingState = new AtomicBoolean(false);

    // Skipped when no key array has been set, which is the state the static initializer leaves
    // behind.
    if(getKeys() != null) {
      BungeeCommandPlugin.setCommandName(decodeString(26191, -18487, -239));
    }
  }
  
  @Override
  public final void cancelTasks() {
	  // Removes every proxy scheduler task owned by this plugin, which covers work from
	  // scheduleDelayed and scheduleRepeatingTask but not runnables handed to the executor pool.
	  getProxy().getScheduler().cancel(this);
  }

  @Override
  public final ResourceLoader2 getConfigStore() {
    return configStore;
  }

  @Override
  public final ToggleableTask[] loadModules() {
    // The module array is built by ItemFilter from this context; enable stores the result before
    // indexing and executing it.
    return ItemFilter.filterItems(this);
  }

  @Override
  public final void disable() {
    // Both state flags change before any module callback runs, so modules see isDisabling true and
    // isEnabled false during teardown.
    disablingState.set(true);
    
    enabledState.set(false);
    enabledFlag = false;

    // Calls onStart on each module in load order. The first exception is rethrown unchecked and
    // ends disable there, so task cancelling, executor shutdown and the disablingState reset below
    // do not happen.
    for(ToggleableTask module : getModules()) {
      try {
		module.onStart();
	} catch (Exception e) {
		throw rethrow(e);
	}
    }

    cancelTasks();
    modules = null;
    // The summary is logged before the logger field is cleared on the next line; moving it after
    // would hit a null logger.
    logger.info(getInfo());
    logger = null;
    consoleSender = null;
    modulesByClass = null;
    
    // The pool exists only if getExecutor was called since the last disable. shutdown lets queued
    // tasks finish, and the wait is capped at 5 seconds. An interrupt is printed, and teardown
    // still continues.
    if(executorService != null) {
      try {
        executorService.shutdown();
        executorService.awaitTermination(5L, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
		e.printStackTrace();
	}
    }

    executorService = null;
    disablingState.set(false);
  }

  @Override
  public final boolean registerModule(ToggleableTask module) {
    // Only an enabled module becomes a handler, and a module of both types fills both slots. Later
    // registrations replace earlier ones, so the last enabled module of each type wins. The return
    // value is isEnabled regardless of type.
    boolean enabled = module.isEnabled();
    if(enabled) {
      if(module instanceof BungeePlayerList) {
        setServerHandler((Event)module);
      }
      if(module instanceof BungeeCommandPlugin) {
        setMessageHandler((HandlerRegistry)module);
      }
    }
    return enabled;
  }

  @Override
  public final HandlerRegistry getMessageHandler() {
    return messageHandler;
  }

  @Override
  public final ToggleableTask getModule(Class moduleClass) {
    // Lookup is by exact class, so a superclass or interface key returns null. Before enable the
    // map is null and this throws NullPointerException.
    return (ToggleableTask)modulesByClass.get(moduleClass); //cast to ToggleableTask
  }

  @Override
  public final String getName() {
    return getDescription().getName();
  }

  @Override
  public final int getOnlinePlayerCount() {
    return serverHandler == null ? 0 : serverHandler.countOnlinePlayers();
  }

  @Override
  public final CommandSender2[] getOnlinePlayers() {
    return (serverHandler == null ? CommandSender2.EMPTY_ARRAY : serverHandler.getPlayerData());
  }

  @Override
  public final String getInfo() {
    // Version text followed by a fixed suffix from the string table.
    return "" + getVersion() + decodeString(26175, -1713, -251);
  }

    @Override
    public final String getFullInfo() {
        // Version, fixed text, uptime in milliseconds and fixed text, joined in that order; enable
        // logs this once startup is done.
        return "" + getVersion() + decodeString(26000, -32219, -427) + getUptime() + decodeString(26109, -22603, -320);
    }

  @Override
    public final ExecutorService getExecutor() {
        ExecutorService service;
        // The pool is built on the first call and reused until disable drops the reference, after
        // which the next call builds a fresh one.
        if (executorService == null) {
            ThreadFactoryBuilder tfb = new ThreadFactoryBuilder()
                    .setNameFormat(decodeString(26147, -14699, -278));
            // Prefers the two-argument GroupedThreadFactory constructor. A NoSuchMethodError means
            // the running proxy API lacks it, so the one-argument Plugin constructor is used via
            // reflection. Any failure there is rethrown unchecked.
            try {
                tfb.setThreadFactory(new GroupedThreadFactory(this, decodeString(26427, 1146, -1)));
            } catch(NoSuchMethodError err) {
                try {
                    Constructor constructor = GroupedThreadFactory.class.getConstructor(Plugin.class);
                    tfb.setThreadFactory((ThreadFactory) constructor.newInstance(this));
                } catch (Throwable thr) {
                    throw rethrow(thr);
                }
            }
            // A cached pool makes threads on demand and reuses idle ones, so runAsync work never
            // waits for a fixed pool size.
            executorService = Executors.newCachedThreadPool(tfb.build());
        }
        service = executorService;
        return service;
    }

  @Override
  public final long getUptime() {
    // Milliseconds since the last enable; before the first enable startTime is 0, so the result
    // equals the current epoch time.
    return System.currentTimeMillis() - startTime;
  }

  /**+
   * Identifies the LB version
   */
  @Override
  public final int getVersionCode() {
    return 1;
  }

  @Override
  public final String getVersion() {
    return (getDescription()).getVersion();
  }

    @Override
    public final void enable() {
        // startTime and enabledState are set first, so isEnabled is true and uptime counts from
        // here while the modules load.
        startTime = System.currentTimeMillis();
        enabledState.set(true);
        // The logger must be assigned before any module runs, because the modules and the final
        // summary log through it.
        logger = getLogger();
        Settings.setHandler(this);
        // Wrapping the console through getSender also caches its wrapper in playerSenders under
        // the console's name.
        consoleSender = getSender(getProxy().getConsole());
        try {
          // A failure here is only printed, and enabling goes on to load the config.
          cleanDataFolder(decodeString(25993, 16159, -427));
        } catch (Exception e) {
          e.printStackTrace();
        }
        // loadConfig creates the data folder if it is missing before the store is read.
        configStore = loadConfig(new File(getDataFolder(), decodeString(26288, 16454, -132)));
        modulesByClass = new HashMap();
        // Modules are handled in two passes: all are mapped by class first, so that any module can
        // reach another through getModule during execute. If two modules share a class, the later
        // one replaces the earlier in the map.
        modules = loadModules();

        ToggleableTask[] loadedModules;
        int count = (loadedModules = getModules()).length;
        for (int i = 0; i < count; i++) {
            ToggleableTask module = loadedModules[i];
            modulesByClass.put(module.getClass(), module);
        }

        count = (loadedModules = getModules()).length;
        // Executes modules in load order. An exception is rethrown unchecked and stops startup,
        // which leaves later modules unexecuted, enabledFlag false and enabledState still true.
        for (int i = 0; i < count; i++) {
            ToggleableTask module = loadedModules[i];
            try {
				module.execute();
			} catch (Exception e) {
				throw rethrow(e);
			}
        }

        logger.info(getFullInfo());
        // Class caching is switched off once startup lookups are done.
        classFinder.setCaching(false);
        enabledFlag = true;
    }

  @Override
  public final boolean isDisabling() {
    return disablingState.get();
  }

    @Override
    public final boolean isEnabled() {
 
        return enabledState.get();
    }

  @Override
  public final ResourceLoader2 loadConfig(File configFile) {
        try {
            File configDir = configFile.getParentFile();
            // The parent folder is made only when it is missing. If mkdirs fails, an IOException
            // naming the absolute path is raised. A file with no parent path skips this check.
            if (configDir != null && !configDir.exists() && !configDir.mkdirs()) {
                throw new IOException(decodeString(26031, -21557, -393) + configDir.getAbsolutePath());
            }

            // Every failure, checked or not, leaves through rethrow unchanged and unwrapped, so
            // callers get the original exception type.
            return (new Parent(this)).load(configFile);
        } catch (Throwable thr) {
            throw rethrow(thr);
        }
    }

  @Override
  public final void logToConsole(String message) {
    // consoleSender is null before enable and after disable, so calling this then throws
    // NullPointerException.
    getConsoleSender().sendMessage(message);
  }

  public final void onDisable() {
    disable();
  }

  public final void onEnable() {
    enable();
  }

  @Override
    public final void registerListeners(StartupGate... listenerContracts) {
        // A null array is ignored. Elements that are not ListenerContract are skipped silently.
        // The rest are registered under this plugin, so unregisterAllListeners also removes them.
        if (listenerContracts == null) {
            return;
        }

        for (StartupGate listenerContract : listenerContracts) {
            if (listenerContract instanceof ListenerContract) {
                getProxy().getPluginManager().registerListener(this, (ListenerContract) listenerContract);
            }
        }
    }
  
	@Override
	public final boolean tryRegisterListeners(String className, StartupGate... listenerContracts) {
		try {
			// Class.forName loads and initializes the named class. Only if it is found are the
			// listeners registered; any other exception from registration still propagates.
			Class.forName(className);
			registerListeners(listenerContracts);
		} catch (ClassNotFoundException e) {
			return false;
		}
	  return true;
	}
	
	@Override
	final public void runAsync(Runnable runnable) {
		// Runs on the executor pool, not on the calling thread, just like runNow.
		runOnExecutor(runnable);
	}
	
	@Override
	final public void runLater(Runnable runnable, long delay) {
		scheduleDelayed(runnable, delay);
	}

	@Override
	public final void runOnExecutor(Runnable runnable) {
		getExecutor().execute(runnable);
	}

	@Override
	public final void scheduleDelayed(Runnable runnable, long delay) {
		try {
			// delay is in ticks. A negative value is rejected with its value in the message, and
			// the catch rethrows that same exception unchanged.
			if (delay < 0) {
				throw new IllegalArgumentException(
						decodeString(26190, 707, -241) + delay);
			}
			// One tick is 50 ms, so a delay of 20 becomes 1000 ms; a delay of 0 schedules the task
			// for the next scheduler run.
			getProxy().getScheduler().schedule(this, runnable, delay * 50L, TimeUnit.MILLISECONDS);
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}
	
	@Override
	public final void runNow(Runnable runnable){
		runOnExecutor(runnable);		
	}
	
	@Override
	final public void scheduleRepeating(Runnable runnable, long delay,
			long period) {
		scheduleRepeatingTask(runnable, delay, period);
	}
	
	@Override
	final public void scheduleRepeatingTask(Runnable runnable,
			long delay, long period) {
		// Both values are ticks times 50 ms: delay 0 and period 20 runs at once and then every
		// 1000 ms. Unlike scheduleDelayed, no negative check is made here.
		getProxy().getScheduler().schedule(this, runnable, delay * 50L,
				period * 50L, TimeUnit.MILLISECONDS);
	}
	
  @Override
  public final void cleanDataFolder(String filename) {
    ResourceLoader2.extractResource(getDataFolder(), filename, false);
  }

  @Override
  public final void unregisterAllListeners() {
    // Drops every listener this plugin registered, whether or not it came through
    // registerListeners.
    getProxy().getPluginManager().unregisterListeners(this);
  }
  
  @Override
  final public void unregisterListeners(StartupGate... listenerContracts) {
    if(listenerContracts == null) {
    	return;
    }

    for(StartupGate listenerContract : listenerContracts) {
      if(listenerContract instanceof ListenerContract) {
        // Non-ListenerContract elements are skipped here too, matching registerListeners.
        getProxy().getPluginManager().unregisterListener(
            (ListenerContract)listenerContract);
      }
    }
  }

    @Override
    public final CommandSender2 removeSender(Object sender) {
        // Accepts a platform sender or an existing wrapper and removes the cache entry under its
        // name. It returns the removed wrapper, or null if none was cached; any other type throws
        // IllegalArgumentException.
        if (!(sender instanceof CommandSender)) {
            if (sender instanceof CommandSender2) {
                return (CommandSender2) playerSenders.remove(((CommandSender2) sender).getName());
            } else {
                throw new IllegalArgumentException();
            }
        }
        return (CommandSender2) playerSenders.remove(((CommandSender) sender).getName());
    }

    @Override
    public final CommandSender2 getSender(Object obj) {
        // A wrapper is returned as is and never cached. Any type other than a platform sender or a
        // wrapper throws IllegalArgumentException.
        if (!(obj instanceof CommandSender)) {
            if (obj instanceof CommandSender2) {
                return (CommandSender2) obj;
            } else {
                throw new IllegalArgumentException();
            }
        }
        CommandSender sender = (CommandSender) obj;
        CommandSender2 sender2 = (CommandSender2) playerSenders.get(sender.getName());
        // A cached wrapper is reused only when it wraps this exact object (identity, not equals).
        // If a new sender object arrives under a known name, a fresh BungeeSender replaces the old
        // entry.
        if (sender2 == null || sender2.getHandle() != obj) {
            sender2 = new BungeeSender(this, sender);
            playerSenders.put(sender.getName(), sender2);
        }

        return sender2;
    }

    @Override
  public final ToggleableTask[] getModules() {
    return modules;
  }

  @Override
  public final ClassFinder getClassFinder() {
    return classFinder;
  }

  @Override
  public final CommandSender2 getConsoleSender() {
    return consoleSender;
  }

  @Override
  public final void setMessageHandler(HandlerRegistry messageHandler) {
    this.messageHandler = messageHandler;
  }

  @Override
  public final Event getServerHandler() {
    return serverHandler;
  }

  @Override
  public final void setServerHandler(Event serverHandler) {
    this.serverHandler = serverHandler;
  }

  @Override
  public final Map getPlayerSenders() {
    return playerSenders;
  }

  @Override
  public final boolean isEnabledFlag() {
    return enabledFlag;
  }
  
  public final static void setKeys(int... keys) {
	  // Stores the array reference itself; a null array is allowed and makes getKeys return null.
	  WelsaRaPlugin.keys = keys;
  }

  public final static int[] getKeys() {
	  return WelsaRaPlugin.keys;
  }
  
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable x)
			throws T {
		// T is inferred as RuntimeException at each call site, so checked exceptions escape
		// without being declared or wrapped and keep their own type and stack trace. The method
		// never returns; writing "throw rethrow(e)" only satisfies the compiler's flow checks.
		throw (T) x;
	}
	
	// Decodes the string table used by decodeString
	static {
		// Integrity check on the class name
		while (WelsaRaPlugin.class.getSimpleName().length() << 1 != 26) {}
	    // Nine slots, one per encoded string, matching the size of decodedStrings.
	    String[] parts = new String[9];
	    int index = 0;
	    String data = "";
	    int dataLen = "".length();
	    char seek = '\b';
	    setKeys((int[]) null);
	    int offset = -1;
	    int partKey = 35;
	    boolean secondBlock = false;
	    while (true) {
	      offset++;
	      // Cuts the next segment, whose length is held in seek; the first segment of each block
	      // takes its length from the initial seek value.
	      String part = data.substring(offset, offset + seek);
	      char[] partArray = part.toCharArray();
	      int pos = 0;
	      do {
	        int mask;
	        // Each character is XORed with partKey combined with one of seven masks chosen by
	        // position, so the mask pattern repeats every seven characters.
	        switch (pos % 7) {
	          case 0: mask = 111;break;
	          case 1: mask = 76;break;
	          case 2: mask = 41;break;
	          case 3: mask = 126;break;
	          case 4: mask = 3;break;
	          case 5: mask = 34;break;
	          default: mask = 71;break;
	        }
	        partArray[pos] = (char) (partArray[pos] ^ (partKey ^ mask));
	        pos++;
	      } while (pos < partArray.length);
	      parts[index++] = new String(partArray);
	      // Moves past the segment. While data remains, the character there gives the next
	      // segment's length, and offset++ at the top of the loop skips that length character.
	      if ((offset += seek) < dataLen) {
	        seek = data.charAt(offset);
	        continue;
	      }
	      // The loop ends after the second block; otherwise the state is reset to read the second
	      // block with its own first length and key.
	      if (secondBlock) {
	        break;
	      }
	      data = "";
	      dataLen = "".length();
	      seek = '\u0017';
	      offset = -1;
	      partKey = 22;
	      secondBlock = true;
	    }
	    encodedStrings = parts;
	    decodedStrings = new String[9];
	    // Integrity check on the class name
	    while (WelsaRaPlugin.class.getName().length() != 21) {}
	  }
	
	  private static String decodeString(int keyA, int keyB, int keyC) {
	    
		  keyA -= keyC;
	      keyB -= keyC;
	      
	      // keyA and keyB are first shifted by keyC, and the slot is the low 16 bits of keyA XOR
	      // 0x673C. For the call (26427, 1146, -1), keyA becomes 26428 and 26428 ^ 0x673C is 0, so
	      // it reads slot 0; the constructor's call (26191, -18487, -239) gives 26430 and slot 2.
	      int index = (keyA ^ 0x673C) & 0xFFFF;
	      
	      if (decodedStrings[index] == null)
	      {
	         char[] chars = encodedStrings[index].toCharArray();
	         int keyZ;
	         // The first character's low byte selects keyZ from the table below; that character is
	         // then decoded with the rest in the loop.
	         switch (chars[0] & 0xFF)
	         {
	            case 0: keyZ = 216;break;
	            case 1: keyZ = 165;break;
	            case 2: keyZ = 12;break;
	            case 3: keyZ = 26;break;
	            case 4: keyZ = 229;break;
	            case 5: keyZ = 101;break;
	            case 6: keyZ = 173;break;
	            case 7: keyZ = 63;break;
	            case 8: keyZ = 9;break;
	            case 9: keyZ = 46;break;
	            case 10: keyZ = 183;break;
	            case 11: keyZ = 77;break;
	            case 12: keyZ = 125;break;
	            case 13: keyZ = 53;break;
	            case 14: keyZ = 105;break;
	            case 15: keyZ = 19;break;
	            case 16: keyZ = 31;break;
	            case 17: keyZ = 196;break;
	            case 18: keyZ = 39;break;
	            case 19: keyZ = 61;break;
	            case 20: keyZ = 34;break;
	            case 21: keyZ = 138;break;
	            case 22: keyZ = 169;break;
	            case 23: keyZ = 10;break;
	            case 24: keyZ = 179;break;
	            case 25: keyZ = 90;break;
	            case 26: keyZ = 207;break;
	            case 27: keyZ = 236;break;
	            case 28: keyZ = 88;break;
	            case 29: keyZ = 242;break;
	            case 30: keyZ = 154;break;
	            case 31: keyZ = 97;break;
	            case 32: keyZ = 121;break;
	            case 33: keyZ = 69;break;
	            case 34: keyZ = 141;break;
	            case 35: keyZ = 117;break;
	            case 36: keyZ = 185;break;
	            case 37: keyZ = 164;break;
	            case 38: keyZ = 240;break;
	            case 39: keyZ = 188;break;
	            case 40: keyZ = 0;break;
	            case 41: keyZ = 140;break;
	            case 42: keyZ = 176;break;
	            case 43: keyZ = 172;break;
	            case 44: keyZ = 127;break;
	            case 45: keyZ = 142;break;
	            case 46: keyZ = 68;break;
	            case 47: keyZ = 135;break;
	            case 48: keyZ = 181;break;
	            case 49: keyZ = 215;break;
	            case 50: keyZ = 222;break;
	            case 51: keyZ = 254;break;
	            case 52: keyZ = 130;break;
	            case 53: keyZ = 231;break;
	            case 54: keyZ = 148;break;
	            case 55: keyZ = 86;break;
	            case 56: keyZ = 225;break;
	            case 57: keyZ = 87;break;
	            case 58: keyZ = 17;break;
	            case 59: keyZ = 89;break;
	            case 60: keyZ = 115;break;
	            case 61: keyZ = 45;break;
	            case 62: keyZ = 200;break;
	            case 63: keyZ = 18;break;
	            case 64: keyZ = 13;break;
	            case 65: keyZ = 11;break;
	            case 66: keyZ = 62;break;
	            case 67: keyZ = 202;break;
	            case 68: keyZ = 91;break;
	            case 69: keyZ = 104;break;
	            case 70: keyZ = 171;break;
	            case 71: keyZ = 128;break;
	            case 72: keyZ = 150;break;
	            case 73: keyZ = 102;break;
	            case 74: keyZ = 144;break;
	            case 75: keyZ = 49;break;
	            case 76: keyZ = 156;break;
	            case 77: keyZ = 42;break;
	            case 78: keyZ = 122;break;
	            case 79: keyZ = 111;break;
	            case 80: keyZ = 57;break;
	            case 81: keyZ = 24;break;
	            case 82: keyZ = 74;break;
	            case 83: keyZ = 93;break;
	            case 84: keyZ = 190;break;
	            case 85: keyZ = 205;break;
	            case 86: keyZ = 38;break;
	            case 87: keyZ = 136;break;
	            case 88: keyZ = 58;break;
	            case 89: keyZ = 36;break;
	            case 90: keyZ = 64;break;
	            case 91: keyZ = 112;break;
	            case 92: keyZ = 50;break;
	            case 93: keyZ = 214;break;
	            case 94: keyZ = 246;break;
	            case 95: keyZ = 70;break;
	            case 96: keyZ = 66;break;
	            case 97: keyZ = 232;break;
	            case 98: keyZ = 203;break;
	            case 99: keyZ = 119;break;
	            case 100: keyZ = 210;break;
	            case 101: keyZ = 80;break;
	            case 102: keyZ = 255;break;
	            case 103: keyZ = 139;break;
	            case 104: keyZ = 134;break;
	            case 105: keyZ = 217;break;
	            case 106: keyZ = 204;break;
	            case 107: keyZ = 253;break;
	            case 108: keyZ = 177;break;
	            case 109: keyZ = 114;break;
	            case 110: keyZ = 72;break;
	            case 111: keyZ = 248;break;
	            case 112: keyZ = 143;break;
	            case 113: keyZ = 40;break;
	            case 114: keyZ = 146;break;
	            case 115: keyZ = 166;break;
	            case 116: keyZ = 137;break;
	            case 117: keyZ = 84;break;
	            case 118: keyZ = 155;break;
	            case 119: keyZ = 198;break;
	            case 120: keyZ = 4;break;
	            case 121: keyZ = 163;break;
	            case 122: keyZ = 79;break;
	            case 123: keyZ = 21;break;
	            case 124: keyZ = 44;break;
	            case 125: keyZ = 199;break;
	            case 126: keyZ = 103;break;
	            case 127: keyZ = 94;break;
	            case 128: keyZ = 73;break;
	            case 129: keyZ = 187;break;
	            case 130: keyZ = 1;break;
	            case 131: keyZ = 35;break;
	            case 132: keyZ = 189;break;
	            case 133: keyZ = 182;break;
	            case 134: keyZ = 41;break;
	            case 135: keyZ = 211;break;
	            case 136: keyZ = 153;break;
	            case 137: keyZ = 6;break;
	            case 138: keyZ = 151;break;
	            case 139: keyZ = 100;break;
	            case 140: keyZ = 234;break;
	            case 141: keyZ = 209;break;
	            case 142: keyZ = 75;break;
	            case 143: keyZ = 186;break;
	            case 144: keyZ = 251;break;
	            case 145: keyZ = 28;break;
	            case 146: keyZ = 23;break;
	            case 147: keyZ = 191;break;
	            case 148: keyZ = 48;break;
	            case 149: keyZ = 118;break;
	            case 150: keyZ = 221;break;
	            case 151: keyZ = 175;break;
	            case 152: keyZ = 47;break;
	            case 153: keyZ = 235;break;
	            case 154: keyZ = 56;break;
	            case 155: keyZ = 193;break;
	            case 156: keyZ = 168;break;
	            case 157: keyZ = 131;break;
	            case 158: keyZ = 167;break;
	            case 159: keyZ = 157;break;
	            case 160: keyZ = 51;break;
	            case 161: keyZ = 109;break;
	            case 162: keyZ = 213;break;
	            case 163: keyZ = 228;break;
	            case 164: keyZ = 7;break;
	            case 165: keyZ = 92;break;
	            case 166: keyZ = 124;break;
	            case 167: keyZ = 178;break;
	            case 168: keyZ = 133;break;
	            case 169: keyZ = 252;break;
	            case 170: keyZ = 129;break;
	            case 171: keyZ = 71;break;
	            case 172: keyZ = 245;break;
	            case 173: keyZ = 107;break;
	            case 174: keyZ = 76;break;
	            case 175: keyZ = 55;break;
	            case 176: keyZ = 247;break;
	            case 177: keyZ = 120;break;
	            case 178: keyZ = 170;break;
	            case 179: keyZ = 233;break;
	            case 180: keyZ = 238;break;
	            case 181: keyZ = 244;break;
	            case 182: keyZ = 95;break;
	            case 183: keyZ = 113;break;
	            case 184: keyZ = 223;break;
	            case 185: keyZ = 59;break;
	            case 186: keyZ = 27;break;
	            case 187: keyZ = 22;break;
	            case 188: keyZ = 82;break;
	            case 189: keyZ = 98;break;
	            case 190: keyZ = 226;break;
	            case 191: keyZ = 126;break;
	            case 192: keyZ = 174;break;
	            case 193: keyZ = 195;break;
	            case 194: keyZ = 180;break;
	            case 195: keyZ = 184;break;
	            case 196: keyZ = 20;break;
	            case 197: keyZ = 37;break;
	            case 198: keyZ = 212;break;
	            case 199: keyZ = 83;break;
	            case 200: keyZ = 54;break;
	            case 201: keyZ = 161;break;
	            case 202: keyZ = 243;break;
	            case 203: keyZ = 250;break;
	            case 204: keyZ = 219;break;
	            case 205: keyZ = 52;break;
	            case 206: keyZ = 159;break;
	            case 207: keyZ = 5;break;
	            case 208: keyZ = 239;break;
	            case 209: keyZ = 14;break;
	            case 210: keyZ = 220;break;
	            case 211: keyZ = 32;break;
	            case 212: keyZ = 16;break;
	            case 213: keyZ = 110;break;
	            case 214: keyZ = 106;break;
	            case 215: keyZ = 194;break;
	            case 216: keyZ = 15;break;
	            case 217: keyZ = 227;break;
	            case 218: keyZ = 99;break;
	            case 219: keyZ = 33;break;
	            case 220: keyZ = 96;break;
	            case 221: keyZ = 145;break;
	            case 222: keyZ = 3;break;
	            case 223: keyZ = 30;break;
	            case 224: keyZ = 197;break;
	            case 225: keyZ = 237;break;
	            case 226: keyZ = 81;break;
	            case 227: keyZ = 241;break;
	            case 228: keyZ = 8;break;
	            case 229: keyZ = 65;break;
	            case 230: keyZ = 218;break;
	            case 231: keyZ = 43;break;
	            case 232: keyZ = 249;break;
	            case 233: keyZ = 201;break;
	            case 234: keyZ = 123;break;
	            case 235: keyZ = 25;break;
	            case 236: keyZ = 67;break;
	            case 237: keyZ = 208;break;
	            case 238: keyZ = 152;break;
	            case 239: keyZ = 158;break;
	            case 240: keyZ = 29;break;
	            case 241: keyZ = 149;break;
	            case 242: keyZ = 85;break;
	            case 243: keyZ = 78;break;
	            case 244: keyZ = 116;break;
	            case 245: keyZ = 2;break;
	            case 246: keyZ = 108;break;
	            case 247: keyZ = 224;break;
	            case 248: keyZ = 206;break;
	            case 249: keyZ = 162;break;
	            case 250: keyZ = 230;break;
	            case 251: keyZ = 147;break;
	            case 252: keyZ = 60;break;
	            case 253: keyZ = 132;break;
	            case 254: keyZ = 192;break;
	            default: keyZ = 160;break;
	         }
	         int keyX = keyZ ;
	         // Two running keys come from keyB's low and high bytes minus keyZ, brought back into
	         // 0..255. For example, a low byte of 123 with keyZ 200 gives -77, which becomes 179.
	         int evenKey = (keyB & 0xFF) - keyX;
	         if (evenKey < 0)
	         {
	            evenKey += 256;
	         }
	         int keyY = ((keyB & 0xFFFF) >>> 8) - keyX;
	         if (keyY < 0)
	         {
	            keyY += 256;
	         }
	         for (int pos = 0; pos < chars.length; pos++)
	         {
	            char c = chars[pos];
	            // Even positions use one key and odd positions the other. After each character,
	            // its key is rotated right by 3 bits within a byte and XORed with the decoded
	            // character, so each output depends on every earlier character of the same parity.
	            if (pos % 2 == 0)
	            {
	               chars[pos] = (char) (c ^ evenKey);
	               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xFF;
	            }
	            else
	            {
	               chars[pos] = (char) (c ^ keyY);
	               keyY = ((keyY >>> 3 | keyY << 5) ^ chars[pos]) & 0xFF;
	            }
	         }
	         // The decoded text is interned and cached, so later calls with keys that map to the
	         // same slot skip the decode and return the identical String.
	         decodedStrings[index] = new String(chars).intern();
	      }
	      return decodedStrings[index];
	  }
}

/*
 * Starts and stops the plug-in on Bukkit. enable() loads the configuration and modules, runs each
 * module and starts a TaskRunner on its own executor; disable() calls onStart on each module,
 * cancels scheduled work and clears all state. Bukkit senders are wrapped in cached CommandSender2
 * objects keyed by name, and online players come from whichever player-list module became the
 * server handler. Async work runs on a lazily created cached thread pool, and timed work goes
 * through the Bukkit scheduler in ticks.
 */
package welsara;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class on Bukkit: the Bukkit counterpart of {@link WelsaRaPlugin}.
 */
public final class BukkitPluginContext extends JavaPlugin implements PluginContext {
   /**
    * Shared by all instances and grown by copying, one slot at a time; disable() resets it to
    * empty.
    */
   private static transient BukkitPlayerList[] playerLists = new BukkitPlayerList[0];
   /**
    * Keyed by sender name in a concurrent map, holding the wrapper last made for each name.
    */
   private final transient Map playerSenders = new ConcurrentHashMap();
   private transient ToggleableTask[] modules = EMPTY_MODULES;
   private transient Map modulesByClass = new HashMap();
   private transient CommandSender2 consoleSender;
   private transient HandlerRegistry messageHandler;
   private transient Event serverHandler;
   private transient ResourceLoader2 configStore;
   private transient boolean enabledFlag;
   /**
    * True only while disable() runs, which is what isDisabling reports.
    */
   private final transient AtomicBoolean disabling = new AtomicBoolean(false);
   private transient long startTime;
   private final transient ClassFinder classFinder = new ClassFinder(this);
   /**
    * Created on first use by getExecutor and set back to null once disable shuts it down, so the
    * next use makes a fresh pool.
    */
   private transient ExecutorService executorService;

   public static final BukkitPlayerList[] getPlayerLists() {
      return playerLists;
   }

   @Override
   public final void registerPlayerList(BukkitPlayerList playerList) {
      // Example: with two lists the copy has three slots, the new list goes at index 2, and the
      // field then points to the copy.
      BukkitPlayerList[] lists = Arrays.copyOf(playerLists, playerLists.length + 1);
      lists[playerLists.length] = playerList;
      playerLists = lists;
   }

   @Override
   public final int getPlatform() {
      return 0;
   }

   @Override
   public final void onEnable() {
      enable();
   }

   @Override
   public final void onDisable() {
      disable();
   }

   @Override
   public final void enable() {
      // The start time is taken first so that getUptime covers the whole start-up.
      this.startTime = System.currentTimeMillis();
      Settings.setHandler(this);
      this.consoleSender = getSender(getServer().getConsoleSender());
      this.configStore = loadConfig(new File(getDataFolder(), "config.yml"));
      // The class map is filled for all modules before any of them runs, so a module can find
      // another through getModule during execute().
      this.modules = loadModules();
      for (ToggleableTask module : this.modules) {
         this.modulesByClass.put(module.getClass(), module);
      }
      for (ToggleableTask module : this.modules) {
         module.execute();
      }
      complete();
      getLogger().info(getFullInfo());
      this.classFinder.setCaching(false);
      this.enabledFlag = true;
      runAsync(new TaskRunner(this));
   }

   @Override
   public final void disable() {
      this.disabling.set(true);
      this.enabledFlag = false;
      // Modules are called while they are still listed; the lists are cleared only afterwards.
      for (ToggleableTask module : getModules()) {
         module.onStart();
      }
      cancelTasks();
      prepare();
      this.modules = EMPTY_MODULES;
      this.modulesByClass = new HashMap();
      playerLists = new BukkitPlayerList[0];
      getLogger().info(getInfo());
      if (this.executorService != null) {
         this.executorService.shutdown();
         try {
            // Waits up to five seconds for running tasks; an interrupt ends the wait and restores
            // the thread's interrupt flag.
            this.executorService.awaitTermination(5L, TimeUnit.SECONDS);
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
         this.executorService = null;
      }
      this.disabling.set(false);
   }

   @Override
   public final ToggleableTask[] loadModules() {
      return ItemFilter.filterItems(this);
   }

   @Override
   public final boolean registerModule(ToggleableTask module) {
      boolean enabled = module.isEnabled();
      // An enabled player-list module becomes the server handler that getOnlinePlayers and
      // getOnlinePlayerCount read from.
      if (enabled && module instanceof BukkitPlayerList) {
         setServerHandler((Event) module);
      }
      return enabled;
   }

   @Override
   public final ToggleableTask[] getModules() {
      return this.modules;
   }

   @Override
   public final ToggleableTask getModule(Class type) {
      // The lookup is by exact class, so a parent class or an interface finds nothing.
      return (ToggleableTask) this.modulesByClass.get(type);
   }

   @Override
   public final void cleanDataFolder(String path) {
      ResourceLoader2.extractResource(getDataFolder(), path, false);
   }

   @Override
   public final ResourceLoader2 loadConfig(File file) {
      File dir = file.getParentFile();
      // The parent folder is created when missing; if that fails, its path is thrown inside an
      // IllegalStateException.
      if (dir != null && !dir.exists() && !dir.mkdirs()) {
         throw new IllegalStateException(new IOException(dir.getAbsolutePath()));
      }
      return new ConfigHolder(this).withFile(file).load();
   }

   @Override
   public final ResourceLoader2 getConfigStore() {
      return this.configStore;
   }

   @Override
   public final void registerListeners(StartupGate... gates) {
      if (gates == null) {
         return;
      }
      for (StartupGate gate : gates) {
         // Only EventHookBase gates are handed to Bukkit; other gates and a null array are
         // ignored.
         if (gate instanceof EventHookBase) {
            getServer().getPluginManager().registerEvents((Listener) gate, this);
         }
      }
   }

   @Override
   public final boolean tryRegisterListeners(String className, StartupGate... gates) {
      try {
         // Class.forName loads and initializes the named class; if it is absent, nothing is
         // registered and false is returned.
         Class.forName(className);
      } catch (ClassNotFoundException e) {
         return false;
      }
      registerListeners(gates);
      return true;
   }

   @Override
   public final void unregisterAllListeners() {
      HandlerList.unregisterAll(this);
   }

   @Override
   public final void unregisterListeners(StartupGate... gates) {
      if (gates == null) {
         return;
      }
      for (StartupGate gate : gates) {
         if (gate instanceof EventHookBase) {
            HandlerList.unregisterAll((Listener) gate);
         }
      }
   }

   @Override
   public final ExecutorService getExecutor() {
      if (this.executorService == null) {
         this.executorService = Executors.newCachedThreadPool();
      }
      return this.executorService;
   }

   @Override
   public final void runOnExecutor(Runnable task) {
      getExecutor().execute(task);
   }

   @Override
   public final void runAsync(Runnable task) {
      // Both runAsync and runNow go to the thread pool, and neither runs the task on the calling
      // thread.
      runOnExecutor(task);
   }

   @Override
   public final void runNow(Runnable task) {
      runOnExecutor(task);
   }

   @Override
   public final void cancelTasks() {
      // Only Bukkit scheduler tasks are cancelled; work already on the executor is not.
      getServer().getScheduler().cancelTasks(this);
   }

   /** Runs the task on the main thread after the delay in ticks. */
   @Override
   public final void scheduleDelayed(Runnable task, long delay) {
      if (delay < 0) {
         throw new IllegalArgumentException(String.valueOf(delay));
      }
      getServer().getScheduler().runTaskLater(this, task, delay);
   }

   @Override
   public final void runLater(Runnable task, long delay) {
      scheduleDelayed(task, delay);
   }

   @Override
   public final void scheduleRepeatingTask(Runnable task, long delay, long period) {
      // Delay and period are in server ticks, 20 per second at full speed; e.g. 20 and 1200 start
      // after one second and then repeat each minute.
      getServer().getScheduler().runTaskTimer(this, task, delay, period);
   }

   @Override
   public final void scheduleRepeating(Runnable task, long delay, long period) {
      scheduleRepeatingTask(task, delay, period);
   }

   @Override
   public final void logToConsole(String message) {
      getConsoleSender().sendMessage(message);
   }

   @Override
   public final CommandSender2 getSender(Object handle) {
      if (!(handle instanceof CommandSender)) {
         // A sender that is already a CommandSender2 is returned as it is; any other object
         // throws.
         if (handle instanceof CommandSender2) {
            return (CommandSender2) handle;
         }
         throw new IllegalArgumentException();
      }
      CommandSender sender = (CommandSender) handle;
      CommandSender2 wrapped = (CommandSender2) this.playerSenders.get(sender.getName());
      // A cached wrapper is reused only while it wraps the same Bukkit object; a different object
      // under the same name gets a new wrapper that replaces it.
      if (wrapped == null || wrapped.getHandle() != handle) {
         wrapped = new BukkitSender(sender);
         this.playerSenders.put(sender.getName(), wrapped);
      }
      return wrapped;
   }

   @Override
   public final CommandSender2 removeSender(Object handle) {
      if (handle instanceof CommandSender) {
         return (CommandSender2) this.playerSenders.remove(((CommandSender) handle).getName());
      }
      if (handle instanceof CommandSender2) {
         return (CommandSender2) this.playerSenders.remove(((CommandSender2) handle).getName());
      }
      throw new IllegalArgumentException();
   }

   @Override
   public final CommandSender2 getConsoleSender() {
      return this.consoleSender;
   }

   @Override
   public final Map getPlayerSenders() {
      return this.playerSenders;
   }

   @Override
   public final ClassFinder getClassFinder() {
      return this.classFinder;
   }

   @Override
   public final HandlerRegistry getMessageHandler() {
      return this.messageHandler;
   }

   @Override
   public final void setMessageHandler(HandlerRegistry registry) {
      this.messageHandler = registry;
   }

   @Override
   public final void setServerHandler(Event handler) {
      this.serverHandler = handler;
   }

   @Override
   public final int getOnlinePlayerCount() {
      // With no server handler there are no players to count, so 0 is returned.
      return this.serverHandler == null ? 0 : this.serverHandler.countOnlinePlayers();
   }

   @Override
   public final CommandSender2[] getOnlinePlayers() {
      return this.serverHandler == null ? CommandSender2.EMPTY_ARRAY : this.serverHandler.getPlayerData();
   }

   @Override
   public final boolean isDisabling() {
      return this.disabling.get();
   }

   @Override
   public final boolean isEnabledFlag() {
      return this.enabledFlag;
   }

   @Override
   public final String getVersion() {
      return getDescription().getVersion();
   }

   @Override
   public final int getVersionCode() {
      return 1;
   }

   @Override
   public final long getUptime() {
      return System.currentTimeMillis() - this.startTime;
   }
}

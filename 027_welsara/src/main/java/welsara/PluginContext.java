/*
 * Defines what every part of the plug-in calls on its host: module lookup, listener registration,
 * scheduling, senders and config files. Implementations supply the abstract methods, and the
 * defaults build on them. getServerHandler and the get family search getModules or getModule.
 * getInfo and getFullInfo join name, version and uptime. complete scans the jar through
 * getClassFinder before handing everything to registerListeners. getPlatform feeds getPriority and
 * getMode, so overriding it changes all three.
 */
package welsara;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

/**
 * The plug-in as its parts see it: modules, senders, scheduling and files, whatever the host (BungeeCord or Bukkit).
 */
interface PluginContext {
   /**
    * One shared zero-length array, so answering with no modules need not allocate; being empty, it
    * cannot be changed.
    */
   ToggleableTask[] EMPTY_MODULES = new ToggleableTask[0];

   ToggleableTask[] getModules();

   void cleanDataFolder(String path);

   boolean registerModule(ToggleableTask module);

   void setServerHandler(Event handler);

   void setMessageHandler(HandlerRegistry registry);

   boolean tryRegisterListeners(String className, StartupGate... gates);

   void registerListeners(StartupGate... gates);

   void unregisterAllListeners();

   void unregisterListeners(StartupGate... gates);

   void runAsync(Runnable task);

   void runNow(Runnable task);

   void cancelTasks();

   void scheduleDelayed(Runnable task, long delay);

   void scheduleRepeatingTask(Runnable task, long delay, long period);

   void runLater(Runnable task, long delay);

   void scheduleRepeating(Runnable task, long delay, long period);

   void runOnExecutor(Runnable task);

   void logToConsole(String message);

   ToggleableTask[] loadModules();

   ClassFinder getClassFinder();

   void enable();

   void disable();

   String getVersion();

   ResourceLoader2 loadConfig(File file);

   CommandSender2 removeSender(Object handle);

   CommandSender2 getConsoleSender();

   Map getPlayerSenders();

   HandlerRegistry getMessageHandler();

   int getOnlinePlayerCount();

   boolean isDisabling();

   ToggleableTask getModule(Class type);

   CommandSender2 getSender(Object handle);

   boolean isEnabledFlag();

   ExecutorService getExecutor();

   File getDataFolder();

   CommandSender2[] getOnlinePlayers();

   ResourceLoader2 getConfigStore();

   Logger getLogger();

   boolean isEnabled();

   String getName();

   int getVersionCode();

   long getUptime();

   /** The module that knows the players online. */
   default Event getServerHandler() {
      // Modules are searched in getModules order and the first Event wins; with none the result is
      // null, so callers must check for it.
      for (ToggleableTask module : getModules()) {
         if (module instanceof Event) {
            return (Event) module;
         }
      }
      return null;
   }

   default String getInfo() {
      // Name, one space, then version; getFullInfo appends the uptime after another space,
      // followed by the letters ms.
      return getName() + " " + getVersion();
   }

   default String getFullInfo() {
      return getInfo() + " " + getUptime() + "ms";
   }

   // The module of the given class, under the names its callers use.
   default <T> T get(Class<T> type) {
      // Class.cast passes null through, so a missing module gives null, while a module not of the
      // type throws ClassCastException; the four aliases below all end here.
      return type.cast(getModule(type));
   }

   default <T> T getComponent(Class<T> type) {
      return get(type);
   }

   default <T> T lookup(Class<T> type) {
      return get(type);
   }

   default <T> T getService(Class<T> type) {
      return get(type);
   }

   default <T> T getInstance(Class<T> type) {
      return get(type);
   }

   /** 1 on BungeeCord, 0 on Bukkit: the {@code type} of {@link Platform}. */
   default int getPlatform() {
      // The default is 1, and getPriority and getMode return whatever getPlatform returns.
      return 1;
   }

   default int getPriority() {
      return getPlatform();
   }

   default int getMode() {
      return getPlatform();
   }

   /** Builds the listeners of the plug-in jar and registers them, with the given ones, for this host. */
   default void complete(StartupGate... gates) {
      // Each StartupGate class the finder yields is built with this context as its one
      // PluginContext argument; the given gates are then appended to the returned list, so that
      // list must be modifiable, and the scanned gates come first.
      List found = getClassFinder().createInstances(StartupGate.class, new Class[]{PluginContext.class}, this);
      found.addAll(Arrays.asList(gates));
      registerListeners((StartupGate[]) found.toArray(new StartupGate[0]));
   }

   /** Unregisters the listeners of the plug-in. */
   default void prepare() {
      unregisterAllListeners();
   }

   /** Takes the player list that a Bukkit host reads its online players from; other hosts keep none. */
   default void registerPlayerList(BukkitPlayerList playerList) {
   }

   /** Called only by the unreferenced {@link StringDecryptor#scramble}; nothing is taken. */
   default void accept(Object value) {
   }
}

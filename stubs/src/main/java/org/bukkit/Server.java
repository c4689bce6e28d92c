package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import net.md_5.bungee.api.chat.BaseComponent;

/**
 * Stand-in Minecraft server: a plain in-memory server with worlds, stand-in players, a scheduler, a plugin manager
 * and commands. It loads the built plug-ins as a server does: each from its plugin.yml under plugins/NNN_name/ in
 * the build output, in depend/softdepend order, each with its data folder under the server folder's plugins/.
 * Beside the API that plug-ins call, it has what tests and the start need to act as the server does: join a
 * player, run a line as a player or the console, click in an open inventory, run ticks.
 */
public class Server {
    private final File folder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<UUID, OfflinePlayer> known = new LinkedHashMap<>();
    private final List<JavaPlugin> loadOrder = new ArrayList<>();
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    private final Thread primaryThread = Thread.currentThread();

    /** Whether the caller is on the thread that made the server (which runs its ticks and commands). */
    public boolean isPrimaryThread() { return Thread.currentThread() == primaryThread; }

    public Server(File folder) {
        this.folder = folder.getAbsoluteFile();
        Bukkit.setServer(this);
        createWorld(new WorldCreator("world"));
    }

    /** Starts a server in the folder, loading and enabling the named plug-ins and what they depend on (all when none is named). */
    public static Server start(File folder, String... pluginNames) {
        Server server = new org.bukkit.craftbukkit.v1_13_R2.CraftServer(folder);
        server.loadPlugins(pluginNames);
        return server;
    }

    // -------------------------------------------- //
    // PLUG-IN LOADING
    // -------------------------------------------- //

    /** Every built plug-in's description by name, from plugins/NNN_name/plugin.yml in the build output. */
    public static Map<String, PluginDescriptionFile> findPlugins() {
        Map<String, PluginDescriptionFile> found = new LinkedHashMap<>();
        try {
            URL root = Server.class.getClassLoader().getResource("plugins");
            if (root == null) return found;
            File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
            if (dirs == null) return found;
            Arrays.sort(dirs);
            for (File dir : dirs) {
                File yml = new File(dir, "plugin.yml");
                if (!yml.isFile()) continue;
                try (InputStream in = yml.toURI().toURL().openStream()) {
                    PluginDescriptionFile description = new PluginDescriptionFile(in);
                    found.put(description.getName(), description);
                    PREFIX.put(description.getName(), "plugins/" + dir.getName() + "/");
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the built plug-ins", e);
        }
        return found;
    }

    private static final Map<String, String> PREFIX = new LinkedHashMap<>();

    public void loadPlugins(String... names) {
        Map<String, PluginDescriptionFile> all = findPlugins();
        Set<String> wanted = new LinkedHashSet<>();
        List<String> queue = new ArrayList<>(names.length == 0 ? all.keySet() : Arrays.asList(names));
        while (!queue.isEmpty()) {
            String name = queue.remove(0);
            if (!all.containsKey(name)) throw new IllegalArgumentException("No built plug-in is named " + name);
            if (wanted.add(name)) queue.addAll(all.get(name).getDepend());
        }
        List<PluginDescriptionFile> ordered = new ArrayList<>();
        Set<String> placed = new HashSet<>();
        while (ordered.size() < wanted.size()) {
            boolean progress = false;
            for (String name : wanted) {
                if (placed.contains(name)) continue;
                PluginDescriptionFile d = all.get(name);
                List<String> before = new ArrayList<>(d.getDepend());
                before.addAll(d.getSoftDepend());
                before.retainAll(wanted);
                if (placed.containsAll(before)) {
                    ordered.add(d);
                    placed.add(name);
                    progress = true;
                }
            }
            if (progress) continue;
            // As the server does: soft dependencies in a circle are broken by loading one whose hard ones are in.
            for (String name : wanted) {
                if (placed.contains(name)) continue;
                List<String> before = new ArrayList<>(all.get(name).getDepend());
                before.retainAll(wanted);
                if (placed.containsAll(before)) {
                    ordered.add(all.get(name));
                    placed.add(name);
                    progress = true;
                    break;
                }
            }
            if (!progress) throw new IllegalStateException("Circular plug-in dependencies among " + wanted);
        }
        List<JavaPlugin> loaded = new ArrayList<>();
        for (PluginDescriptionFile d : ordered) {
            try {
                // Each main class is found by name on the one shared class path, unlike the
                // server, which loads every plug-in's jar through a class loader of its own.
                JavaPlugin plugin = (JavaPlugin) Class.forName(d.getMain()).getDeclaredConstructor().newInstance();
                plugin.init(this, d, new File(folder, "plugins/" + d.getName()), PREFIX.get(d.getName()));
                pluginManager.addPlugin(plugin);
                plugin.onLoad();
                loaded.add(plugin);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                logger.log(Level.SEVERE, "Could not load " + d.getFullName(), e);
            }
        }
        for (JavaPlugin plugin : loaded) enablePlugin(plugin);
    }

    /** Registers the plugin.yml commands, then enables the plug-in, as the server does. */
    public void enablePlugin(JavaPlugin plugin) {
        for (String depend : plugin.getDescription().getDepend()) {
            if (pluginManager.getPlugin(depend) == null) {
                logger.severe("Could not enable " + plugin.getName() + ": it depends on " + depend + ", which is not loaded");
                return;
            }
        }
        for (Map.Entry<String, Map<String, Object>> e : plugin.getDescription().getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            Map<String, Object> c = e.getValue();
            Object aliases = c.get("aliases");
            if (aliases instanceof List) {
                List<String> list = new ArrayList<>();
                for (Object o : (List<?>) aliases) list.add(String.valueOf(o));
                command.setAliases(list);
            } else if (aliases != null) command.setAliases(Collections.singletonList(String.valueOf(aliases)));
            if (c.get("description") != null) command.setDescription(String.valueOf(c.get("description")));
            if (c.get("usage") != null) command.setUsage(String.valueOf(c.get("usage")));
            if (c.get("permission") != null) command.setPermission(String.valueOf(c.get("permission")));
            if (c.get("permission-message") != null) command.setPermissionMessage(String.valueOf(c.get("permission-message")));
            commandMap.register(plugin.getName(), command);
        }
        permissionDefaults.putAll(plugin.getDescription().getPermissionDefaults());
        logger.info("Enabling " + plugin.getDescription().getFullName());
        if (!loadOrder.contains(plugin)) loadOrder.add(plugin);
        pluginManager.enablePlugin(plugin);
    }

    /** Disables every plug-in, last enabled first. */
    public void shutdown() {
        for (Player player : new ArrayList<>(players.values())) quit(player);
        List<JavaPlugin> reverse = new ArrayList<>(loadOrder);
        Collections.reverse(reverse);
        for (JavaPlugin plugin : reverse) pluginManager.disablePlugin(plugin);
        scheduler.cancelAllTasks();
    }

    // -------------------------------------------- //
    // PLAYERS
    // -------------------------------------------- //

    /** A stand-in player joins (or is returned, when online already). */
    public Player join(String name) {
        Player online = getPlayerExact(name);
        if (online != null) return online;
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = new CraftPlayer(name, uuid, getWorlds().get(0).getSpawnLocation());
        players.put(name.toLowerCase(), player);
        known.put(uuid, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) broadcastMessage(event.getJoinMessage());
        return player;
    }

    /** The player leaves: quit event, then gone from the online list and the world. */
    public void quit(Player player) {
        if (!players.containsKey(player.getName().toLowerCase())) return;
        player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(player.getName().toLowerCase());
        player.setOnline(false);
        if (player.getWorld() != null) player.getWorld().removeEntity(player);
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) broadcastMessage(event.getQuitMessage());
    }

    /** A line from a player's client: a command (with its preprocess event) when it starts with a slash, else chat. */
    public void chat(Player player, String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
            dispatchCommand(player, event.getMessage().substring(1));
            return;
        }
        // The chat event is made with async false and fired on the caller's thread, unlike the
        // server, which fires player chat asynchronously off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, message, new LinkedHashSet<>(players.values()));
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
        for (Player recipient : event.getRecipients()) recipient.sendMessage(line);
        console.sendMessage(line);
    }

    /** The player walks to the location: a move event first; unless it is cancelled or a listener teleported them, they arrive. */
    public PlayerMoveEvent move(Player player, Location to) {
        int teleports = player.getTeleports();
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to.clone());
        pluginManager.callEvent(event);
        if (!event.isCancelled() && player.getTeleports() == teleports) player.walk(event.getTo());
        return event;
    }

    /** A click on a raw slot of what the player has open; when no listener cancels it, the item and cursor swap. */
    public InventoryClickEvent click(Player player, int rawSlot, ClickType click) {
        InventoryView view = player.getOpenInventory();
        InventoryType.SlotType slotType = rawSlot < 0 ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
        // The action is always PICKUP_ALL, and every slot from 0 up is CONTAINER, whatever the
        // click or slot, unlike the server, which derives both from the click, the items and where
        // the slot lies.
        InventoryClickEvent event = new InventoryClickEvent(view, slotType, rawSlot, click, InventoryAction.PICKUP_ALL);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && rawSlot >= 0 && player.getOpenInventory() == view) {
            ItemStack current = view.getItem(rawSlot);
            ItemStack cursor = player.getItemOnCursor();
            view.setItem(rawSlot, cursor.getType() == Material.AIR ? null : cursor);
            player.setItemOnCursor(current);
        }
        return event;
    }

    public InventoryClickEvent click(Player player, int rawSlot) { return click(player, rawSlot, ClickType.LEFT); }

    /** The player places the block in hand at the block, against another: it is set, then a BlockPlaceEvent; when cancelled it is set back, else one item leaves the hand (not in creative). */
    public org.bukkit.event.block.BlockPlaceEvent place(Player player, org.bukkit.block.Block block, org.bukkit.block.Block against) {
        ItemStack hand = player.getItemInHand();
        Material before = block.getType();
        block.setType(hand.getType());
        // canBuild always starts true here, unlike the server, which sets it from checks such as
        // spawn protection.
        org.bukkit.event.block.BlockPlaceEvent event = new org.bukkit.event.block.BlockPlaceEvent(block, against, hand, player, true);
        pluginManager.callEvent(event);
        if (event.isCancelled() || !event.canBuild()) {
            block.setType(before);
            return event;
        }
        ItemStack now = player.getItemInHand();
        if (player.getGameMode() != GameMode.CREATIVE && now != null && now.getType() != Material.AIR) {
            if (now.getAmount() > 1) now.setAmount(now.getAmount() - 1);
            else player.setItemInHand(null);
        }
        return event;
    }

    /** The player breaks the block: a BlockBreakEvent; unless it is cancelled, the block becomes air. */
    public org.bukkit.event.block.BlockBreakEvent breakBlock(Player player, org.bukkit.block.Block block) {
        org.bukkit.event.block.BlockBreakEvent event = new org.bukkit.event.block.BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        // The block only turns to air and nothing drops, unlike the server, which drops the
        // block's items for a player who is not in creative.
        if (!event.isCancelled()) block.setType(Material.AIR);
        return event;
    }

    /**
     * A copy taken at the call, unlike the server, whose collection is a live read-only view of
     * who is online.
     */
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableCollection(new ArrayList<>(players.values())); }

    public Player getPlayerExact(String name) { return name == null ? null : players.get(name.toLowerCase()); }

    /** The online player of that name, or else the only one whose name starts with it. */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null || name == null) return exact;
        Player found = null;
        for (Player p : players.values()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
                // A second prefix match gives null here, unlike CraftBukkit, which returns the
                // match whose name is closest in length to the one given.
                if (found != null) return null;
                found = p;
            }
        }
        return found;
    }

    public Player getPlayer(UUID id) {
        for (Player p : players.values()) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        OfflinePlayer player = known.get(id);
        return player != null ? player : new org.bukkit.craftbukkit.CraftOfflinePlayer(null, id);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        for (OfflinePlayer p : known.values()) if (p.getName().equalsIgnoreCase(name)) return p;
        return new org.bukkit.craftbukkit.CraftOfflinePlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public OfflinePlayer[] getOfflinePlayers() { return known.values().toArray(new OfflinePlayer[0]); }

    // -------------------------------------------- //
    // WORLDS
    // -------------------------------------------- //

    public World createWorld(WorldCreator creator) {
        World world = worlds.get(creator.name());
        if (world == null) {
            world = new World(creator.name(), creator.environment(), creator.generator());
            worlds.put(creator.name(), world);
        }
        return world;
    }

    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    /**
     * The lookup is case-sensitive here, unlike the server, which looks worlds up by lower-cased
     * name.
     */
    public World getWorld(String name) { return worlds.get(name); }

    public World getWorld(UUID uid) {
        for (World w : worlds.values()) if (w.getUID().equals(uid)) return w;
        return null;
    }

    /** The generator that a plug-in gives for a world, as bukkit.yml's "Plugin[:id]" setting names it. */
    public ChunkGenerator getGenerator(String world, String setting) {
        String[] split = setting.split(":", 2);
        Plugin plugin = pluginManager.getPlugin(split[0]);
        if (!(plugin instanceof JavaPlugin) || !plugin.isEnabled()) return null;
        return ((JavaPlugin) plugin).getDefaultWorldGenerator(world, split.length > 1 ? split[1] : null);
    }

    /** The server's folder: plugins/ lies in it. */
    public File getFolder() { return folder; }

    // -------------------------------------------- //
    // COMMANDS AND MESSAGES
    // -------------------------------------------- //

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public SimpleCommandMap getCommandMap() { return commandMap; }

    /** Whether a player without the permission set has it, by the default its plugin.yml gives (op when none). */
    public boolean hasDefaultPermission(String permission, boolean op) {
        String def = permissionDefaults.getOrDefault(permission.toLowerCase(), "op");
        return def.equals("true") || (def.equals("op") && op) || ((def.equals("notop") || def.equals("not op") || def.equals("!op")) && !op);
    }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public int broadcastMessage(String message) {
        // Every player gets it with no permission check, unlike the server, which sends only to
        // those holding bukkit.broadcast.user.
        for (Player p : players.values()) p.sendMessage(message);
        console.sendMessage(message);
        return players.size();
    }

    // -------------------------------------------- //
    // INVENTORIES, SCHEDULER, PLUG-INS
    // -------------------------------------------- //

    public Inventory createInventory(InventoryHolder owner, int size) { return createInventory(owner, size, null); }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted here, unlike the server, which throws IllegalArgumentException for
        // a chest size that is not a multiple of 9.
        return new Inventory(owner, InventoryType.CHEST, size, title);
    }

    public Inventory createInventory(InventoryHolder owner, InventoryType type) { return createInventory(owner, type, null); }

    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new Inventory(owner, type, type.getDefaultSize(), title);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public ServicesManager getServicesManager() { return servicesManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    /** Runs one server tick. */
    public void tick() { scheduler.tick(); }

    public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }

    public Logger getLogger() { return logger; }

    private final Spigot spigot = new Spigot();

    public Spigot spigot() { return spigot; }

    /** XSeries (XMaterial) reads these through Bukkit to tell the server's version. */
    public String getVersion() { return "git-Bukkit-stand-in (MC: 1.13.2)"; }

    public String getBukkitVersion() { return "1.13.2-R0.1-SNAPSHOT"; }

    private final org.bukkit.inventory.ItemFactory itemFactory = new org.bukkit.inventory.ItemFactory();

    public org.bukkit.inventory.ItemFactory getItemFactory() { return itemFactory; }

    /** Stand-in for Spigot's server extras: chat components sent to every player. */
    public class Spigot {
        public void broadcast(BaseComponent component) {
            for (Player p : players.values()) p.receive(component);
            console.sendMessage(component.toLegacyText());
        }
    }
}

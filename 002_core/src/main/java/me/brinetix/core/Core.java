/*
 * Runs a Bukkit plugin that registers its commands and listeners, cycles configured announcements
 * on a timer, records per-player playtime and toggles several world and crafting behaviours from
 * config flags. Playtime flows from join to leave: playerJoin stores a start time in memory, and
 * playerLeave turns the elapsed time into a running total saved in the config under the player's
 * UUID. getPTMain reads that total for the playtime command and formatTime renders it. Other
 * classes reach the plugin through the static getInstance or getInst accessors and share the
 * cooldown maps through their getters.
 */
package me.brinetix.core;

import com.cryptomorin.xseries.XMaterial;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.brinetix.core.commands.ApplyCommand;
import me.brinetix.core.commands.BroadcastCommand;
import me.brinetix.core.commands.DiscordCommand;
import me.brinetix.core.commands.DonateCommands;
import me.brinetix.core.commands.GGWaveCommand;
import me.brinetix.core.commands.PingCommand;
import me.brinetix.core.commands.ReloadCommand;
import me.brinetix.core.commands.StaffChat;
import me.brinetix.core.commands.StoreCommand;
import me.brinetix.core.listeners.ChatCooldown;
import me.brinetix.core.listeners.ChatListener;
import me.brinetix.core.listeners.CooldownListeners;
import me.brinetix.core.managers.ICommand;
import me.brinetix.core.utils.Chat;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener {
  /**
   * Both static references are set to the same object in onEnable and stay null until then, so
   * code that runs before that assignment cannot use getInst or getInstance.
   */
  private static Core inst;

  private static Core instance;

  /**
   * Holds the join time in epoch milliseconds for each tracked player. playerLeave removes the
   * entry, so each leave needs a matching earlier join.
   */
  private Map<UUID, Long> playerJoinTime = new HashMap<>();
 private long timeLeft = 0;
   /**
    * Raw list of strings copied from the config key "list" by loadGGList.
    */
   private List ggList = new ArrayList();
    private final Random random = new Random();
    private List<ICommand> cmdList;
    /**
     * Keyed by Player and created in onEnable. They are null until that point and are handed out
     * by reference through the getters below.
     */
    private Map<Player, Long> enderpealCooldown, crappleCooldown, gappleCooldown;
    /**
     * Maps positions 0 to n-1 to announcements, in the order the keys come back from the
     * "Announcements" section.
     */
    private Map<Integer, Announcement> announcementIntegerMap;
    /**
     * Position of the next announcement to broadcast.
     */
    private int announcement = 0;
  public void onEnable() {
      // The file must be written before the first getConfig(): a section that only the defaults hold reads as empty.
      saveDefaultConfig();
      // The list is filled here so it is ready before GGWaveCommand is constructed on the next
      // line.
      loadGGList();

      getCommand("ggwave").setExecutor(new GGWaveCommand(this));

      this.getServer().getPluginManager().registerEvents(new ChatListener(this), this);
      this.getServer().getPluginManager().registerEvents(this, this);
      // Players already online when the plugin enables get a start time now, so their later quit
      // or shutdown finds an entry to close.
      for (Player online : Bukkit.getOnlinePlayers()) {
          playerJoin(online.getUniqueId());
      }

    inst = this;
    instance = this;
    announcementIntegerMap = Maps.newHashMap();
    Core.getInstance().getLogger().info("TropicalCore | Enabled");
      int index = 0;
      // getConfigurationSection returns null when the path is absent, so the config needs an
      // "Announcements" section for this loop to run.
      for (String a : Core.getInstance().getConfig().getConfigurationSection("Announcements").getKeys(false)) {
          announcementIntegerMap.put(index, new Announcement(a));
          index++;

      }
      // cycles through the announcements in order, wrapping back to the first
      Bukkit.getScheduler().scheduleSyncRepeatingTask(Core.getInstance(), new Runnable() {
          public void run() {
              // Wraps the counter once it passes the last index. With three announcements it shows
              // 0, 1, 2, then resets at 3 and shows 0 again. At least one announcement must exist,
              // or get(0) returns null.
              if (announcement > announcementIntegerMap.size() -1 ) {

                  announcement = 0;
              }
              announcementIntegerMap.get(announcement).displayMessage();
              announcement++;
          }
      }, getConfig().getInt("Options.Interval") * 20,getConfig().getInt("Options.Interval") *20);

    this.getCommand("staffchat").setExecutor(new StaffChat());
      this.getCommand("discord").setExecutor(new DiscordCommand());
      this.getCommand("store").setExecutor(new StoreCommand());
      this.getCommand("apply").setExecutor(new ApplyCommand());
      this.getCommand("corereload").setExecutor(new ReloadCommand());
      this.getCommand("broadcast").setExecutor(new BroadcastCommand());
      this.getCommand("ping").setExecutor(new PingCommand(this));
      this.getCommand("ggwave").setExecutor(new GGWaveCommand(this));
      this.getCommand("donation").setExecutor(new DonateCommands());

    //Cooldowns

      enderpealCooldown = Maps.newHashMap();
      crappleCooldown = Maps.newHashMap();
      gappleCooldown = Maps.newHashMap();

    // These StaffChat objects are separate instances from the one set as the staffchat executor
    // above.
    registerEvents(
            new StaffChat(),
            new CooldownListeners(),
            new ChatCooldown()
    );


  }
  /**
   * Binds one announcement to its config section "Announcements.<key>". The message lines are
   * copied once at construction. The hover, click and sound settings are read from the stored
   * section each time it is displayed.
   */
  public class Announcement{
        private String key;
        private List<String> msg;
        private ConfigurationSection sec;

        public Announcement(String key) {
            this.key = key;
            this.sec = Core.getInstance().getConfig().getConfigurationSection("Announcements." + key);
            this.msg = sec.getStringList("Message");
        }
        /**
         * Broadcasts each message line as its own component, attaching the same hover text and
         * click URL to every line. It then plays the sound once to every online player.
         * Sound.valueOf throws if the configured name matches no Sound constant.
         */
        public void displayMessage(){
            boolean hover = sec.getBoolean("Hover.Enabled");
            boolean click = sec.getBoolean("Click.Enabled");

            for(String ms : msg){
                ms = Core.getInstance().toColor(ms);
                TextComponent subComponent = new TextComponent(ms);
                if (hover){
                    subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                            new ComponentBuilder(Core.getInstance().toColor(sec.getString("Hover.Text"))).create()));
                }
                if (click){
                    subComponent.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, sec.getString("Click.Url")));
                }
                Bukkit.spigot().broadcast(subComponent);
            }
            for(Player players : Bukkit.getOnlinePlayers()){
                players.playSound(players.getLocation(), Sound.valueOf(sec.getString("Sound")), 1 ,1);
            }

        }

    }


    public List<ICommand> getCmdList() {
        return cmdList;
    }
    /**
     * Closes the open session of each online player that has an entry, so playtime up to shutdown
     * is added to the saved total.
     */
    public void onDisable() {
    for (Player online : Bukkit.getOnlinePlayers()) {
      if (playerJoinTime.containsKey(online.getUniqueId())) {
        playerLeave(online.getUniqueId());
      }
    }
    getInstance().getLogger().info("TropicalCore | Disabling");
  }
    /**
     * The maps are returned directly, so callers read and change the same objects this plugin
     * holds.
     */
    public Map<Player, Long> getCrappleCooldown() {
        return crappleCooldown;
    }
    public Map<Player, Long> getGappleCooldown() {
        return gappleCooldown;
    }

    public Map<Player, Long> getEnderpealCooldown() {
        return enderpealCooldown;
    }
  public void registerEvents(Listener... listeners) {
      for (Listener listener : listeners) {
          Bukkit.getServer().getPluginManager().registerEvents(listener, this);
      }
  }

  public static Core getInstance() {
    return instance;
  }

  public static Core getInst() {
    return inst;
  }

  /**
   * Turns '&' colour codes into the section-sign codes Bukkit renders.
   */
  public String toColor(String msg) {
    return ChatColor.translateAlternateColorCodes('&', msg);
  }
   /**
    * For an online player, it ends the session and immediately starts a new one, so the stored
    * total includes the time played so far. Each such call also rewrites the config file through
    * addPTMain.
    */
   public String getPTMain(UUID id) {
    // flush the current session of an online player before reading the stored total
    if (getServer().getPlayer(id) != null) {
      playerLeave(id);
      playerJoin(id);
    }
    long time = getConfig().getLong(id.toString(), 0L);
    return formatTime(time);
  }

  /**
   * Splits milliseconds into days, hours, minutes and seconds. For example, 93784000 ms becomes
   * 93784 s, which gives 1 day, then 2 hours from the remaining 7384, then 3 minutes from the
   * remaining 184, then 4 seconds. Zero units are left out, so 0 ms yields an empty string.
   */
  private String formatTime(long time) {
    time /= 1000L;

    int days = (int)(time / 86400L);
    time -= (86400 * days);
    int hours = (int)(time / 3600L);
    time -= (3600 * hours);
    int minutes = (int)(time / 60L);
    time -= (60 * minutes);

    int seconds = (int)time;

    StringBuilder sb = new StringBuilder();
    // With plurals on, a unit equal to 1 is followed by a space and any other value by "s ". The
    // seconds part adds no trailing space, and the final trim removes the one left when seconds is
    // zero.
    if (getConfig().getBoolean("playtime-settings.add-s-to-end")) {
      if (days != 0) {
        sb.append(days).append(getConfig().getString("playtime-settings.formats.Day")).append((days == 1) ? " " : "s ");
      }
      if (hours != 0) {
        sb.append(hours).append(getConfig().getString("playtime-settings.formats.Hour")).append((hours == 1) ? " " : "s ");
      }
      if (minutes != 0) {
        sb.append(minutes).append(getConfig().getString("playtime-settings.formats.Minute")).append((minutes == 1) ? " " : "s ");
      }
      if (seconds != 0) {
        sb.append(seconds).append(getConfig().getString("playtime-settings.formats.Second")).append((seconds == 1) ? "" : "s");
      }
    } else {
      // No separators are added here, so any spacing has to come from the configured format
      // strings.
      if (days != 0) {
        sb.append(days).append(getConfig().getString("playtime-settings.formats.Day")); }
      if (hours != 0) {
        sb.append(hours).append(getConfig().getString("playtime-settings.formats.Hour"));
      }
      if (minutes != 0) {
        sb.append(minutes).append(getConfig().getString("playtime-settings.formats.Minute"));
      }
      if (seconds != 0) {
        sb.append(seconds).append(getConfig().getString("playtime-settings.formats.Second")); }
    }
    return sb.toString().trim();
  }

  /**
   * Overwrites any earlier start time for the same player.
   */
  public void playerJoin(UUID id) {
    this.playerJoinTime.put(id, Long.valueOf(System.currentTimeMillis()));
  }

  /**
   * The player must have an entry from playerJoin, because the removed value is unboxed directly.
   * The difference from now is the session length in milliseconds.
   */
  public void playerLeave(UUID id) {
    long sessionTime = System.currentTimeMillis() - ((Long)this.playerJoinTime.remove(id)).longValue();
    addPTMain(id, sessionTime);
  }

  /**
   * Totals are stored as top-level keys, named by UUID string, in the same config as the settings.
   * getLong gives 0 for a player with no saved total, and every addition saves the file.
   */
  private void addPTMain(UUID id, long time) {
    long currentTime = getConfig().getLong(id.toString());
    currentTime += time;
    getConfig().set(id.toString(), Long.valueOf(currentTime));
    saveConfig();
  }

/**
 * Only "playtime" is handled here. With no arguments it shows the sender's own time, with one
 * argument another player's time, and with anything else the usage lines. Any other command routed
 * here returns true with no output.
 */
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
  if (cmd.getName().equalsIgnoreCase("playtime")) {
      if (args.length == 0) {
          if (!(sender instanceof Player)) {
              sender.sendMessage("This command can't be used by console.");

              return true;
          }
          Player p = (Player) sender;

          List<String> list = getInst().getConfig().getStringList("Playtime.playtime");
          for (String srmsg : list) {
              p.sendMessage(ChatColor.translateAlternateColorCodes('&', srmsg).replace("%player%", p.getName()).replace("%playtime%", getInst().getPTMain(p.getUniqueId())));

          }
          return true;
      }
      if (args.length == 1) {
          // A name that has never joined gets the not-found lines. This check runs before the
          // permission check.
          OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);
          if (op.hasPlayedBefore() == false) {
              List<String> list1 = getInst().getConfig().getStringList("Playtime.playernotfound");
              for (String srmsg : list1) {
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', srmsg).replace("%player%", args[0]));
              }
              return true;
          }
          // Without the permission, the sender gets the "messages.nopermission" value twice: once
          // as colour-translated list lines and once as a single string through Chat.tell.
          if (!sender.hasPermission("playtime.viewothers")) {
              List<String> list1 = getInst().getConfig().getStringList("messages.nopermission");
              for (String srmsg : list1) {
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', srmsg));
              }
              Chat.tell(sender, getInst().getConfig().getString("messages.nopermission"));
              return true;

          }

          List<String> list = getInst().getConfig().getStringList("Playtime.playtimeothers");
          for (String srmsg : list) {
              // %player% is filled with the name exactly as typed, not the name stored for the
              // looked-up player.
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', srmsg).replace("%player%", args[0]).replace("%playtime%", getInst().getPTMain(op.getUniqueId())));
          }
          Player target = Bukkit.getPlayer(args[0]);
          if (target != null && !target.equals(null)) {
              return true;
          }
          return true;

      }
      List<String> sr = getInst().getConfig().getStringList("Playtime.usage");
      for (String srmsg : sr) {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', srmsg));

      }

      return true;
  }
  return true;
  }

@EventHandler
public void onPlayerJoin(PlayerJoinEvent e) {
  playerJoin(e.getPlayer().getUniqueId());
}

@EventHandler
public void onPlayerQuit(PlayerQuitEvent e) {
  playerLeave(e.getPlayer().getUniqueId());
}
  @EventHandler(ignoreCancelled=true)
  public void onEntitySpawnEvent(EntitySpawnEvent event) {
    Entity ent = event.getEntity();
    // The Zombie cast runs only after the type check has matched, because && evaluates left to
    // right and stops at the first false.
    if ((ent.getType() == EntityType.ZOMBIE) &&

            (((Zombie)ent).isBaby()) && (getInst().getConfig().getBoolean("Anti-Baby-Mobs"))) {
      ((Zombie)ent).setBaby(false);
    }
  }

  @EventHandler
  public void onBlazeDrown(EntityDamageEvent e) {
    if ((getInst().getConfig().getBoolean("Anti-Blaze-Water-Damage")) &&

            (!e.isCancelled())) {
      // Only drowning damage to blazes is cancelled while the flag is on; other causes and
      // entities pass through.
      if (((e.getEntity() instanceof Blaze)) && (e.getCause() == EntityDamageEvent.DamageCause.DROWNING)) {
        e.setCancelled(true);
      }
      return;
    }
  }

  @EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
  public void iceMelt(BlockFadeEvent e) {
    Block block = e.getBlock();
    Material ice = Material.ICE;
    Material pice = Material.PACKED_ICE;

    // Cancelling the fade keeps ice and packed ice from melting into water.
    if ((getInst().getConfig().getBoolean("Anti-Ice-Melt")) && ((block.getType() == ice) || (block.getType() == pice))) {

      e.setCancelled(true);
    }
  }

  @EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
  public void onWeatherChange(WeatherChangeEvent e) {
    // Running at HIGHEST lets this cancellation override handlers at lower priorities.
    if (getInst().getConfig().getBoolean("Anti-Weather")) {
      e.setCancelled(true);
    }
  }

  @EventHandler
  public void onIGDeath(EntityDamageEvent e) {
    if ((getInst().getConfig().getBoolean("IGSettings.enabled")) && (isIG(e.getEntity()))) {
      if (isF(e.getCause())) {
        // Replaces the event's damage with the configured amount rather than adding to it, for
        // fire, fire-tick and lava damage to iron golems. A configured 0 cancels the damage out.
        e.setDamage(getInst().getConfig().getInt("IGSettings.damage"));
      }

    }
  }
  @EventHandler
  public void onIGDeath2(EntityDeathEvent e) {
    if ((getInst().getConfig().getBoolean("IGSettings.poppydrops")) && (isIG(e.getEntity()))) {
      Material poppy = XMaterial.POPPY.parseMaterial();
      // Resolves the poppy material through XMaterial and removes every dropped stack of that type
      // from the golem's drops.
      e.getDrops().removeIf(itemStack -> itemStack.getType() == poppy);

    }
  }
  private boolean isIG(Entity e) {
    return e.getType() == EntityType.IRON_GOLEM;
  }

  private boolean isF(EntityDamageEvent.DamageCause dc) {
    return (dc == EntityDamageEvent.DamageCause.FIRE) ||
            (dc == EntityDamageEvent.DamageCause.FIRE_TICK) ||
            (dc == EntityDamageEvent.DamageCause.LAVA);
  }

  @EventHandler
  public void onHopperCraft(CraftItemEvent e) {

    // Cancels any craft whose recipe result is a hopper and sends the configured message to the
    // player who clicked.
    if ((getConfig().getBoolean("Anti-Hopper-Craft.enabled"))
            && (e.getRecipe().getResult().getType() == Material.HOPPER)) {
      e.setCancelled(true);

      e.getWhoClicked().sendMessage(Chat.colorize(getInst().getConfig().getString("Anti-Hopper-Craft.nocraftmessage")));

    }
  }
  @EventHandler
  public void onBeaconCraft(CraftItemEvent e) {
    // Does the same for beacons, under its own enable flag and message.
    if ((getConfig().getBoolean("Anti-Beacon-Craft.enabled"))
            && (e.getRecipe().getResult().getType() == Material.BEACON)) {
      e.setCancelled(true);
      e.getWhoClicked().sendMessage(Chat.colorize(getInst().getConfig().getString("Anti-Beacon-Craft.nocraftmessage")));
    }
  }

    public void loadGGList() {
        // Clearing first means calling this again, for example on reload, replaces the list
        // instead of appending duplicates.
        this.ggList.clear();
        Iterator iterator = this.getConfig().getStringList("list").iterator();

        while(iterator.hasNext()) {
            String s = (String)iterator.next();
            this.ggList.add(s);
        }
    }

    public long getTimeLeft() {
        return timeLeft;
    }


    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }
    public List getGGList(){
        return ggList;
    }

    public Random getRandom() {
        return random;
    }
}

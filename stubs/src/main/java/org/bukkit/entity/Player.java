package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

import net.md_5.bungee.api.chat.BaseComponent;

/**
 * Stand-in for Bukkit's Player: a connected player who keeps what they are sent, their permissions and op, their
 * experience, and can be kicked.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final String name;
    private String displayName;
    private final List<String> messages = new ArrayList<>();
    private final List<BaseComponent> components = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<org.bukkit.Effect> effects = new ArrayList<>();
    private final List<String> particles = new ArrayList<>();
    private final Spigot spigot = new Spigot();
    private int ping;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op;
    private boolean online = true;
    private long lastPlayed;
    private String kickMessage;
    private int level;
    private float exp;
    private int totalExperience;
    private boolean allowFlight, flying;
    private boolean sneaking;
    private InetSocketAddress address = new InetSocketAddress("127.0.0.1", 25565);
    private final ClientScoreboard clientScoreboard = new ClientScoreboard();

    public Player(String name, UUID uniqueId, Location location) {
        super(EntityType.PLAYER, location, uniqueId);
        this.name = name;
        this.displayName = name;
    }

    @Override
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }

    @Override
    public void sendMessage(String message) { messages.add(message); }

    /** Everything the player was sent, oldest first. */
    public List<String> getMessages() { return messages; }

    /** What the player was sent, colours stripped, one line each, joined by newlines. */
    public String getReceived() {
        StringBuilder sb = new StringBuilder();
        for (String message : messages) sb.append(ChatColor.stripColor(message)).append('\n');
        return sb.toString();
    }

    /** A chat component the client is sent: kept whole, and its plain text among the messages. */
    public void receive(BaseComponent component) {
        components.add(component);
        messages.add(component.toLegacyText());
    }

    /** Every chat component the player was sent, oldest first. */
    public List<BaseComponent> getComponents() { return components; }

    /** Plays a sound to this player only; the stand-in keeps what was heard. */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

    /** Every sound the player heard, oldest first. */
    public List<Sound> getSounds() { return sounds; }

    public Spigot spigot() { return spigot; }

    /** Stand-in for Spigot's player extras: the effects played for the player are kept. */
    public class Spigot {
        public void playEffect(Location location, org.bukkit.Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) { effects.add(effect); }
    }

    public List<org.bukkit.Effect> getEffects() { return effects; }

    /** A particle shown to this player (as a particle packet would); the stand-in keeps its name. */
    public void showParticle(String particle, Location location) { particles.add(particle); }

    /** The names of the particles shown to the player, oldest first. */
    public List<String> getParticles() { return particles; }

    /** The connection's round trip in milliseconds (the stand-in has no connection: 0 unless set). */
    public int getPing() { return ping; }
    public void setPing(int ping) { this.ping = ping; }

    @Override
    public boolean hasPermission(String permission) {
        if (permission == null) return true;
        Boolean set = permissions.get(permission.toLowerCase());
        return set != null ? set : Bukkit.getServer().hasDefaultPermission(permission, op);
    }

    public boolean isPermissionSet(String permission) { return permissions.containsKey(permission.toLowerCase()); }

    /** Grants or denies one permission node, as a permissions plug-in would. */
    public void setPermission(String permission, boolean value) { permissions.put(permission.toLowerCase(), value); }

    /** Takes a granted or denied node back, so the default answers again. */
    public void unsetPermission(String permission) { permissions.remove(permission.toLowerCase()); }

    public boolean isOp() { return op; }
    public void setOp(boolean value) { this.op = value; }

    @Override
    public boolean isOnline() { return online; }
    /** Going offline records the time as the last played. */
    public void setOnline(boolean online) {
        this.online = online;
        if (!online) lastPlayed = System.currentTimeMillis();
    }
    @Override
    public long getLastPlayed() { return lastPlayed; }
    @Override
    public Player getPlayer() { return online ? this : null; }
    @Override
    public boolean hasPlayedBefore() { return true; }

    public InetSocketAddress getAddress() { return address; }
    public void setAddress(InetSocketAddress address) { this.address = address; }

    public void kickPlayer(String message) {
        if (!online) return;
        PlayerKickEvent event = new PlayerKickEvent(this, message, "");
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        kickMessage = event.getReason();
        Bukkit.getServer().quit(this);
    }

    /** The reason the player was last kicked for, or null. */
    public String getKickMessage() { return kickMessage; }

    private int teleports;

    /** As the server does: a PlayerTeleportEvent first; when a listener cancels it, the player stays where they are. */
    @Override
    public boolean teleport(Location to) {
        if (to == null) return false;
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone());
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        teleports++;
        return super.teleport(event.getTo());
    }

    /** How many teleports the player has made: the server tells by it whether a listener teleported a walking player. */
    public int getTeleports() { return teleports; }

    /** Walks to the location (a move the server has let through): no teleport event. */
    public void walk(Location to) { super.teleport(to); }

    public boolean performCommand(String command) { return Bukkit.getServer().dispatchCommand(this, command); }

    /** Says a line as the client does: a command when it starts with a slash, else chat. */
    public void chat(String message) { Bukkit.getServer().chat(this, message); }

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public float getExp() { return exp; }
    public void setExp(float exp) { this.exp = exp; }
    public void setTotalExperience(int exp) { this.totalExperience = exp; }

    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean flight) { this.allowFlight = flight; if (!flight) flying = false; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = value;
    }

    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { this.sneaking = sneak; }

    public void updateInventory() { }

    private int foodLevel = 20;
    private float saturation = 5;
    private final java.util.Set<UUID> hidden = new java.util.HashSet<>();

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int value) { this.foodLevel = value; }
    public void setSaturation(float value) { this.saturation = value; }
    private int remainingAir = 300;

    public int getMaximumAir() { return 300; }
    public void setRemainingAir(int ticks) { this.remainingAir = ticks; }

    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

    /** The first block along the line of sight (within the distance) that is not one of the see-through types. */
    public org.bukkit.block.Block getTargetBlock(java.util.Set<Material> transparent, int maxDistance) {
        org.bukkit.util.BlockIterator blocks = new org.bukkit.util.BlockIterator(this, maxDistance);
        org.bukkit.block.Block last = null;
        while (blocks.hasNext()) {
            last = blocks.next();
            Material type = last.getType();
            if (transparent == null ? type != Material.AIR : !transparent.contains(type)) return last;
        }
        return last;
    }

    public void sendTitle(String title, String subtitle) {
        if (title != null) messages.add(title);
        if (subtitle != null) messages.add(subtitle);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { sendTitle(title, subtitle); }

    /** The scoreboard the player's client shows, as built by the scoreboard packets it was sent. */
    public ClientScoreboard getClientScoreboard() { return clientScoreboard; }

    /**
     * The client's side of a scoreboard sent by packets: objectives, display slots (1 is the sidebar), scores and
     * teams. A display slot set to an objective the client does not know is cleared, as the client does.
     */
    public static class ClientScoreboard {
        private final Map<String, String> objectives = new LinkedHashMap<>();
        private final Map<Integer, String> displaySlots = new HashMap<>();
        private final Map<String, Map<String, Integer>> scores = new HashMap<>();
        private final Map<String, String[]> teams = new HashMap<>();
        private final Map<String, String> entryTeams = new HashMap<>();
        private final List<String> warnings = new ArrayList<>();

        /** What the client logged about the packets it was sent. */
        public List<String> getWarnings() { return warnings; }

        public void setObjective(String name, String displayName) { objectives.put(name, displayName); }

        public void removeObjective(String name) {
            objectives.remove(name);
            scores.remove(name);
            displaySlots.values().removeIf(name::equals);
        }

        public void setDisplaySlot(int slot, String objective) {
            if (objective == null || !objectives.containsKey(objective)) displaySlots.remove(slot);
            else displaySlots.put(slot, objective);
        }

        public void setScore(String objective, String entry, int value) {
            if (objectives.containsKey(objective)) scores.computeIfAbsent(objective, k -> new HashMap<>()).put(entry, value);
        }

        /** An empty objective name resets the entry in every objective. */
        public void resetScore(String objective, String entry) {
            for (Map.Entry<String, Map<String, Integer>> e : scores.entrySet()) {
                if (objective == null || objective.isEmpty() || e.getKey().equals(objective)) e.getValue().remove(entry);
            }
        }

        public boolean hasTeam(String name) { return teams.containsKey(name); }

        public void setTeam(String name, String prefix, String suffix) { teams.put(name, new String[] { prefix, suffix }); }

        public void removeTeam(String name) {
            teams.remove(name);
            entryTeams.values().removeIf(name::equals);
        }

        public void addTeamEntries(String team, Collection<String> entries) {
            if (teams.containsKey(team)) for (String entry : entries) entryTeams.put(entry, team);
        }

        public void removeTeamEntries(String team, Collection<String> entries) {
            for (String entry : entries) entryTeams.remove(entry, team);
        }

        /** The objective shown in the sidebar, or null. */
        public String getSidebarObjective() { return displaySlots.get(1); }

        /** The sidebar's title as sent (colour codes kept), or null when nothing is shown. */
        public String getSidebarTitle() {
            String objective = getSidebarObjective();
            return objective == null ? null : objectives.get(objective);
        }

        /** The sidebar's lines, highest score first, each its team's prefix + entry + suffix (colour codes kept). */
        public List<String> getSidebarLines() {
            List<String> lines = new ArrayList<>();
            String objective = getSidebarObjective();
            if (objective == null) return lines;
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(scores.getOrDefault(objective, new HashMap<>()).entrySet());
            sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
            for (Map.Entry<String, Integer> e : sorted) {
                String[] team = teams.get(entryTeams.get(e.getKey()));
                lines.add(team == null ? e.getKey() : team[0] + e.getKey() + team[1]);
            }
            return lines;
        }
    }

    @Override
    public String toString() { return "CraftPlayer{name=" + name + "}"; }
}

/*
 * Singleton engine that, on activation, registers six placeholders with MVdWPlaceholderAPI, each
 * answered from the TaskCapture singleton's current state. Each replacer returns none when the
 * event lacks an online or offline player. While no koth is running it returns a fixed fallback,
 * and otherwise it reads the running koth or the capture task. Registration happens before
 * super.setActive and only on activation; nothing in this engine unregisters the placeholders.
 */
package org.alnoria.koth.integration.mvdwplaceholderapi;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import com.massivecraft.massivecore.Engine;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.alnoria.koth.KothPlugin;
import org.alnoria.koth.task.TaskCapture;
import org.alnoria.koth.utils.TimeUtil;

public class EngineMVdWPlaceholderAPI extends Engine {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static EngineMVdWPlaceholderAPI i = new EngineMVdWPlaceholderAPI();

    public static EngineMVdWPlaceholderAPI get() {
        return i;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        // Registration runs on every call with true, so it repeats each time the engine is
        // activated.
        if (active) registerPlaceholders();
        super.setActive(active);
    }

    private void registerPlaceholders() {
        // Is MVdWPlaceholderAPI enabled?
        if (!Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
            System.out.println("[Koth] PlaceholderAPI is not enabled, placeholders will not be registered!");
            return;
        }

        // Register World
        PlaceholderAPI.registerPlaceholder(KothPlugin.get(), "koth_world", new PlaceholderReplacer() {

            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
                if (event.getPlayer() == null || event.getOfflinePlayer() == null) return "none";
                // Gives the world name stored on the first bound; the second bound's world is not
                // consulted.
                return !TaskCapture.get().isKothRunning() ? "none" : TaskCapture.get().getRunningKoth().getBound1().getWorld();
            }

        });
        // Register Running Koth
        PlaceholderAPI.registerPlaceholder(KothPlugin.get(), "koth_running_koth", new PlaceholderReplacer() {

            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
                if (event.getPlayer() == null || event.getOfflinePlayer() == null) return "none";
                return !TaskCapture.get().isKothRunning() ? "none" : TaskCapture.get().getRunningKoth().getKothName();
            }

        });
        // Register Capping Player
        PlaceholderAPI.registerPlaceholder(KothPlugin.get(), "koth_cappingplayer", new PlaceholderReplacer() {

            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
                if (event.getPlayer() == null || event.getOfflinePlayer() == null) return "none";
                // No running koth and no capping player both give none, so getCappingPlayerName is
                // only reached while a capper is set.
                return !TaskCapture.get().isKothRunning() || TaskCapture.get().getCappingPlayer() == null ? "none" : TaskCapture.get().getCappingPlayerName();
            }

        });
        // Register Time Left Formatted
        PlaceholderAPI.registerPlaceholder(KothPlugin.get(), "koth_timeleft_formatted", new PlaceholderReplacer() {

            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
                if (event.getPlayer() == null || event.getOfflinePlayer() == null) return "none";
                // Time left is in seconds and is converted to milliseconds for formatTime, so 90
                // becomes 90000. intValue drops any fraction first. With no koth running, the
                // fixed text is returned instead.
                return !TaskCapture.get().isKothRunning() ? "15 minutes" : TimeUtil.formatTime(TimeUnit.SECONDS.toMillis(TaskCapture.get().getTimeLeft().intValue()));
            }

        });
        // Register X
        PlaceholderAPI.registerPlaceholder(KothPlugin.get(), "koth_x", new PlaceholderReplacer() {

            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
                if (event.getPlayer() == null || event.getOfflinePlayer() == null) return "none";
                // Shows getCenterX of the running koth, the larger X of its two bounds. It gives 0
                // when nothing is running and would give -1 if a bound were unset.
                return !TaskCapture.get().isKothRunning() ? "0" : String.valueOf(TaskCapture.get().getRunningKoth().getCenterX());
            }

        });
        // Register Z
        PlaceholderAPI.registerPlaceholder(KothPlugin.get(), "koth_z", new PlaceholderReplacer() {

            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
                if (event.getPlayer() == null || event.getOfflinePlayer() == null) return "none";
                // Shows getCenterZ of the running koth, the larger Z of its bounds, with 0 when
                // nothing is running.
                return !TaskCapture.get().isKothRunning() ? "0" : String.valueOf(TaskCapture.get().getRunningKoth().getCenterZ());
            }

        });
    }

}

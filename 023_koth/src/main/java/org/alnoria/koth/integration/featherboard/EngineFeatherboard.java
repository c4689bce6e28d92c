/*
 * Singleton engine that switches players between the koth scoreboard and their default scoreboard
 * through the FeatherBoard API. Each method first checks the switch in MConf's hooks and then
 * whether the engine is active, and returns silently if either is off, so callers need no checks
 * of their own. The koth board name is read from config on every call, so a config change applies
 * on the next call.
 */
package org.alnoria.koth.integration.featherboard;

import be.maximvdw.featherboard.api.FeatherBoardAPI;

import com.massivecraft.massivecore.Engine;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.alnoria.koth.entity.MConf;

public class EngineFeatherboard extends Engine {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static EngineFeatherboard i = new EngineFeatherboard();

    public static EngineFeatherboard get() {
        return i;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        // Only delegates to the base engine; no plugin lookup or registration happens on
        // activation.
        super.setActive(active);
    }

    // -------------------------------------------- //
    // FEATHERBOARD
    // -------------------------------------------- //

    public void showKothScoreboard(Player player) {
        if (!MConf.get().hooks.featherboardHook.enabled) return;
        if (!this.isActive()) return;
        FeatherBoardAPI.showScoreboard(player, MConf.get().hooks.featherboardHook.kothScoreboardName);
    }

    /**
     * Same as the per-player form, applied to every player online at the moment of the call.
     */
    public void showKothScoreboard() {
        if (!MConf.get().hooks.featherboardHook.enabled) return;
        if (!this.isActive()) return;
        Bukkit.getOnlinePlayers().forEach(player -> {
            FeatherBoardAPI.showScoreboard(player, MConf.get().hooks.featherboardHook.kothScoreboardName);
        });
    }

    public void showDefaultScoreboard() {
        if (!MConf.get().hooks.featherboardHook.enabled) return;
        if (!this.isActive()) return;
        // Puts each online player back on their default board.
        Bukkit.getOnlinePlayers().forEach(FeatherBoardAPI::resetDefaultScoreboard);
    }

}

/*
 * Answers PlaceholderAPI requests under the booster prefix: percent_<type> gives the player's
 * combined boost, and time_<type> gives the remaining time of the active booster that expires
 * last. Type names are upper-cased and parsed through TypeBoosterType. A null player, an
 * unparsable type or an unknown placeholder all yield an empty string.
 */
package net.tellabex.goliathboosters.integration.placeholderapi;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.tellabex.goliathboosters.GoliathBoosters;
import net.tellabex.goliathboosters.command.types.TypeBoosterType;
import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.entity.GlobalBoosters;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterDisplayEvent;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.entity.Player;

public class BoostersPlaceholderExpansion extends PlaceholderExpansion {

    @Override
    public String getIdentifier() {
        return "booster";
    }

    @Override
    public String getAuthor() {
        return GoliathBoosters.get().getDescription().getAuthors().toString();
    }

    @Override
    public String getVersion() {
        return GoliathBoosters.get().getDescription().getVersion();
    }

    public String onPlaceholderRequest(Player player, String identifier) {
        if (player == null) return "";
        if (identifier.startsWith("percent_")) {
            // Lower-case input such as money becomes MONEY before parsing.
            String type = identifier.replace("percent_", "").toUpperCase();
            BoosterType boosterType;
            try {
                // read throws MassiveException for names that match no BoosterType, and the catch
                // turns that into an empty placeholder.
                boosterType = TypeBoosterType.get().read(type, player);
            } catch (MassiveException ex) {
                return "";
            }
            // This is the same combined sum that the token and shop listeners apply as a
            // percentage.
            int totalBoost = BoosterEngine.get().getCombinedTotalBoost(player, boosterType);
            return NumberUtil.format(totalBoost);
        }

        if (identifier.startsWith("time_")) {
            String type = identifier.replace("time_", "").toUpperCase();
            BoosterType boosterType;
            try {
                boosterType = TypeBoosterType.get().read(type, player);
            } catch (MassiveException ex) {
                return "";
            }
            PlayerBoosters playerBoosters = PlayerBoosters.get(player);
            List<BoosterWrapper> personalBoosters = playerBoosters.getActivePersonalBoosters();
            List<BoosterWrapper> globalBoosters = GlobalBoosters.get().getActiveBoosters();
            List<BoosterWrapper> islandBoosters = playerBoosters.getActiveIslandBoosters();
            // Personal, global and island boosters are pooled, then narrowed to the requested
            // type.
            List<BoosterWrapper> allBoosters = Stream.of(personalBoosters, globalBoosters, islandBoosters).flatMap(Collection::stream).filter(boosterWrapper -> boosterWrapper.getType() == boosterType).collect(Collectors.toList());

            // The list goes through BoosterDisplayEvent and is read back, so other listeners can
            // affect what is shown; filtering again keeps only the requested type.
            BoosterDisplayEvent boosterDisplayEvent = new BoosterDisplayEvent(player, allBoosters, boosterType);
            EventUtil.callEvent(boosterDisplayEvent);
            allBoosters = boosterDisplayEvent.getActiveBoosters().stream().filter(boosterWrapper -> boosterWrapper.getType() == boosterType).collect(Collectors.toList());

            // Boosters whose expiry is Long.MAX_VALUE are left out, so the latest finite expiry
            // wins; when none remain, the placeholder is empty.
            BoosterWrapper wrapper = allBoosters.stream().filter(boosterWrapper -> boosterWrapper.getExpiry() != Long.MAX_VALUE).max(Comparator.comparing(BoosterWrapper::getExpiry)).orElse(null);
            if (wrapper == null) return "";

            // The remaining time is expiry minus now, so an expiry 90000 ms ahead passes 90000 to
            // the formatter.
            return GoliathBoosters.get().getFormattedBoosterTime(wrapper.getExpiry() == Long.MAX_VALUE ? Long.MAX_VALUE : wrapper.getExpiry() - System.currentTimeMillis());
        }
        return "";
    }

}

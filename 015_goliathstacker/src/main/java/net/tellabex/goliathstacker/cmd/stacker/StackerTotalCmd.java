/*
 * Subcommand that reports totals for stacked mobs, stacked items and stacked spawners. It fills
 * the configured message lines with counts from the two engines and from attached island spawner
 * data.
 */
package net.tellabex.goliathstacker.cmd.stacker;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.store.EntityInternal;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.tellabex.goliathstacker.coll.IslandSpawnerColl;
import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.engine.MobStackEngine;
import net.tellabex.goliathstacker.entity.Conf;

import org.bukkit.Location;

public class StackerTotalCmd extends MassiveCommand {
    public StackerTotalCmd() {
        this.setAliases("total");
        this.setDesc("View the total mobs stacked.");
    }

    @Override
    public void perform() throws MassiveException {
        Map<Location, Integer> spawnerStacks = new HashMap<>();
        // Only attached entities are counted, and putAll merges every island's per-location counts
        // into one map, so a location seen twice keeps the later count.
        IslandSpawnerColl.get().getAll().stream().filter(EntityInternal::attached).forEach(
                islandSpawners -> spawnerStacks.putAll(islandSpawners.getSpawnerCount()));
        // AtomicInteger serves as a mutable sum inside the lambda; counts of 3 and 5 at two
        // locations give spawnersTotal 8 and spawnerStacks 2.
        AtomicInteger totalSpawners = new AtomicInteger(0);
        spawnerStacks.values().forEach(totalSpawners::getAndAdd);
        // The configured lines are copied into a new list before the placeholders are filled.
        List<String> message = new ArrayList<>(Conf.get().msgStackersActive);

        msg(Txt.colorizeAndReplace(message,
                "{mobsTotal}", NumberUtil.format(MobStackEngine.get().getStackedMobs()),
                "{mobsStacks}", NumberUtil.format(MobStackEngine.get().getStacks()),
                "{itemsTotal}", NumberUtil.format(ItemStackEntityEngine.get().getStackedItems()),
                "{itemStacks}", NumberUtil.format(ItemStackEntityEngine.get().getStacks()),
                "{spawnersTotal}", NumberUtil.format(totalSpawners.get()),
                "{spawnerStacks}", NumberUtil.format(spawnerStacks.keySet().size())
        ));
    }
}

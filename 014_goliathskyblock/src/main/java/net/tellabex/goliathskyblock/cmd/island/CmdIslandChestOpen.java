/*
 * Opens an island's shared chest inventory for the sending player, who may name another island. It
 * refuses when a chest is already recorded as open for the player, when VIEW_CHEST is missing, or
 * when the chest upgrade level is zero or lower. Only after a confirmed open does it record the
 * island on the player and add the player as a viewer of the chest.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandChest;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.inventory.Inventory;

public class CmdIslandChestOpen extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandChestOpen() {
        // Spastic removal
        this.removeSpasticPerms();

        // Aliases
        this.setAliases("open");

        // Description
        this.setDesc("Access your island chest");

        // Parameters
        this.addParameter(TypeIsland.get(), "island", "you");

        // Requirements
        this.addRequirements(RequirementIsPlayer.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        Island island = this.readArg(senderIsland);

        // Both conditions must hold, so only a "none" island that is also the sender's own island
        // is refused here.
        if (island.isNone() && island.equals(senderIsland)) {
            msg(LangConf.get().msgChestMustBeInIsland);
            return;
        }

        // This check relies on the record that is set after a successful open further down.
        if (senderAPlayer.getOpenIslandChest() != null) {
            msg(LangConf.get().msgChestAlreadyOpen);
            return;
        }

        if (!island.hasPerm(senderAPlayer, IslandPerm.VIEW_CHEST, true)) return;

        if (island.getUpgradeLevel(UpgradeType.ISLAND_CHEST) <= 0) {
            msg(LangConf.get().msgChestNotUnlocked);
            return;
        }

        IslandChest islandChest = IslandChest.get(island);
        Inventory inventory = islandChest.getInventory();

        me.openInventory(inventory);
        // Other event listeners can stop the open, so the top inventory is compared with the
        // chest's inventory before anything is recorded.
        Inventory openInventory = me.getOpenInventory().getTopInventory();
        if (openInventory == null || !openInventory.equals(inventory)) {
            msg(LangConf.get().msgChestFailedToOpen);
        } else {
            senderAPlayer.setOpenIslandChest(island);
            islandChest.addViewer(me.getUniqueId());
        }
    }

}

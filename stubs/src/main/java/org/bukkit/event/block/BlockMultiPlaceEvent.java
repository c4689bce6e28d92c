package org.bukkit.event.block;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's BlockMultiPlaceEvent: a player places more than one block at once (a bed).
 */
public class BlockMultiPlaceEvent extends BlockPlaceEvent {
    private final List<BlockState> replacedBlockStates;

    public BlockMultiPlaceEvent(Block placedBlock, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild, List<BlockState> replacedBlockStates) {
        super(placedBlock, placedAgainst, itemInHand, thePlayer, canBuild);
        // Kept as passed; Bukkit copies it into an immutable list.
        this.replacedBlockStates = replacedBlockStates;
    }

}

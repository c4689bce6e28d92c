package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's PlayerBucketEvent: a player uses a bucket on a block.
 */
public abstract class PlayerBucketEvent extends PlayerEvent implements Cancellable {
    /**
     * The item, face and bucket have no getItemStack, getBlockFace or getBucket in this stub,
     * unlike Bukkit.
     */
    private ItemStack itemStack;
    private boolean cancelled;
    private final Block blockClicked;
    private final BlockFace blockFace;
    private final Material bucket;

    public PlayerBucketEvent(Player who, Block blockClicked, BlockFace blockFace, Material bucket, ItemStack itemInHand) {
        super(who);
        this.blockClicked = blockClicked;
        this.blockFace = blockFace;
        this.itemStack = itemInHand;
        this.bucket = bucket;
    }

    public Block getBlockClicked() { return blockClicked; }
    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}

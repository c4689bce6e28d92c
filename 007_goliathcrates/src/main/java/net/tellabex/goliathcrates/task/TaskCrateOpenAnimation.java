/*
 * The armor stand and the chest lid motion are produced for one player through MassiveCore's NMS
 * packet helpers. The constructor spawns the stand and opens the chest at once; run then steps
 * through SPINNING_1, SPINNING_2, SHOW_REWARD and CLOSE. showNewReward lets a caller restart the
 * reward stage on the same stand to grant another reward. Each ending path, whether player
 * offline, no keys or close, removes the stand and sets complete.
 */
package net.tellabex.goliathcrates.task;

import com.massivecraft.massivecore.BlockFaceToYaw;
import com.massivecraft.massivecore.nms.INmsArmorStandPacket;
import com.massivecraft.massivecore.nms.NmsArmorStandPacket;
import com.massivecraft.massivecore.nms.NmsChestPacket;
import com.massivecraft.massivecore.util.EventUtil;

import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.CrateEntity;
import net.tellabex.goliathcrates.entity.wrapper.RewardWrapper;
import net.tellabex.goliathcrates.event.CrateOpenEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Directional;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Opening animation for one player. An invisible, small armor stand wearing the crate block spins
 * twice, then one reward is granted and shown before the chest closes. Repeated run calls drive
 * it, isComplete reports the end, and the next run then cancels the task.
 */
public class TaskCrateOpenAnimation extends BukkitRunnable {

    /**
     * Each run call turns the stand 8 degrees, so one full turn takes 360/8 = 45 calls and both
     * spin stages take 90.
     */
    private static final int YAW_UPDATE_PER = 8;
    private static final int SPINS_REQUIRED = (360/YAW_UPDATE_PER);
    /**
     * After a grant, rewardStage counts up from 1 to 101 over 100 calls, the next call picks
     * CLOSE, and the one after closes the chest.
     */
    private static final int SHOW_REWARD_DELAY = 100;

    private final INmsArmorStandPacket armorStandPacket;
    private final CrateEntity crateEntity;
    private final Player player;
    private final Block block;

    private AnimationStage animationStage;
    private boolean complete = false;

    private int spins = 0;
    /**
     * Zero means no reward granted yet in this show phase; from 1 it counts run calls since the
     * grant.
     */
    private int rewardStage = 0;

    private enum AnimationStage{
        SPINNING_1,
        SPINNING_2,
        SHOW_REWARD,
        CLOSE;
    }

    public TaskCrateOpenAnimation(Player player, Block block, CrateEntity crateEntity){
        this.player = player;
        this.block = block;
        this.crateEntity = crateEntity;
        this.animationStage = AnimationStage.SPINNING_1;

        // Offsets half a block on x and z so the stand sits at the block's center rather than its
        // corner.
        Location startingLocation = block.getLocation().clone().add(0.5,0,0.5);

        // Only these types are read as Directional; their facing sets the starting yaw, and any
        // other block keeps the yaw of its block location.
        if(block.getType() == Material.CHEST ||block.getType() == Material.ENDER_CHEST || block.getType() == Material.TRAP_DOOR) {
            Directional directional = (Directional) block.getState().getData();

            BlockFace blockFace = directional.getFacing();
            BlockFaceToYaw blockFaceToYaw = BlockFaceToYaw.getYawFromBlockFace(blockFace);

            if (blockFaceToYaw != null) {
                startingLocation.setYaw(blockFaceToYaw.getYaw());
            }
        }


        this.armorStandPacket = NmsArmorStandPacket.get().createArmorStand(player, startingLocation);
        loadArmorStand();
        spawnArmorStand();

        // The helmet is an item of the crate block's own type, so the small stand shows a copy of
        // the crate.
        armorStandPacket.setHelmet(new ItemStack(this.block.getType()));

        openChest();
    }

    @Override
    public void run() {
        // Once complete, the following call cancels the task. SHOW_REWARD and CLOSE come before
        // the online check because those methods handle an offline player themselves.
        if (complete) { this.cancel(); return; }
        if (animationStage == AnimationStage.SHOW_REWARD) {
            showReward();
            return;
        }
        if (animationStage == AnimationStage.CLOSE) {
            closeChest();
            return;
        }

        if (player == null || !player.isOnline()) {
            armorStandPacket.remove();
            complete = true;
            return;
        }

        Location location = armorStandPacket.getLocation().clone();
        float yaw = location.getYaw();
        double y = location.getY();

        yaw += YAW_UPDATE_PER;
        // Rises 0.015 blocks per call, about 1.35 blocks over the 90 spin calls.
        y += 0.015;

        // Keeps yaw within -180 to 180; from 176, adding 8 gives 184, which becomes -180.
        if (yaw >= 180) {
            yaw = -180f;
        }

        location.setYaw(yaw);
        location.setY(y);
        armorStandPacket.teleport(location);

        spins++;
        // SPINNING_1 resets the counter for a second turn; after SPINNING_2 the next run call
        // grants the reward.
        if (spins >= SPINS_REQUIRED) {
            switch (animationStage) {
                case SPINNING_1:
                    animationStage = AnimationStage.SPINNING_2;
                    spins = 0;
                    break;
                case SPINNING_2:
                    animationStage = AnimationStage.SHOW_REWARD;
                    break;
            }
        }
    }

    public boolean isComplete() {
        return complete;
    }
    /**
     * True while rewardStage is 1 through 99, that is, just after a grant.
     */
    public boolean isShowingReward() { return rewardStage > 0 && rewardStage < SHOW_REWARD_DELAY; }

    private void loadArmorStand() {
        armorStandPacket.setInvisible(true);
        armorStandPacket.setBasePlate(false);
        armorStandPacket.setGravity(false);
        armorStandPacket.setSmall(true);

        // The name stays hidden until showReward sets the reward's name.
        armorStandPacket.setCustomNameVisible(false);
    }

    private void spawnArmorStand() {
        armorStandPacket.spawnStand();
    }

    private void openChest() {
        if (player != null && player.isOnline()) {
            NmsChestPacket.get().playOpenChest(player, block);
        } else {
            armorStandPacket.remove();
            complete = true;
        }
    }
    private void closeChest() {
        if (player != null && player.isOnline()) {
            NmsChestPacket.get().playCloseChest(player, block);
            armorStandPacket.remove();
            complete = true;
        } else {
            armorStandPacket.remove();
            complete = true;
        }
    }

    public void showNewReward() {
        // Resetting to 0 makes showReward grant a new reward at once and restarts the display
        // count.
        rewardStage = 0;
        animationStage = AnimationStage.SHOW_REWARD;
        showReward();
    }

    private void showReward() {
        if (player != null && player.isOnline()){
            if(rewardStage > 0) {
                if (rewardStage > SHOW_REWARD_DELAY) {
                    animationStage = AnimationStage.CLOSE;
                    return;
                }
                rewardStage++;
                return;
            }

            // The reward is picked before the key check, so a player without keys gets nothing and
            // the chest closes.
            RewardWrapper rewardWrapper = crateEntity.getRandomWrapper();

            CPlayer cPlayer = CPlayer.get(player);

            int keys = cPlayer.getKeys(crateEntity.getId());

            if (keys <= 0) {
                closeChest();
                return;
            }

            ItemStack itemStack = rewardWrapper.getItemWrapper().toItemStack();

            if(!armorStandPacket.isCustomNameVisible()){
                armorStandPacket.setCustomNameVisible(true);
            }
            armorStandPacket.setCustomName(itemStack.getItemMeta().getDisplayName());

            // One key is spent before the commands run, then the event reports this single
            // opening.
            cPlayer.useKey(crateEntity.getId(),1);

            rewardWrapper.executeReward(player);

            CrateOpenEvent crateOpenEvent = new CrateOpenEvent(player, crateEntity.getId(),1);
            EventUtil.callEvent(crateOpenEvent);

            // Moving to 1 starts the display count for later run calls.
            rewardStage++;
        } else {
            armorStandPacket.remove();
            complete = true;
        }
    }
}

package net.tellabex.goliathtools.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.xlib.guava.cache.Cache;
import com.massivecraft.massivecore.xlib.guava.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import net.tellabex.goliathtools.entity.Conf;
import net.tellabex.goliathtools.entity.wrapper.ActiveToolWrapper;
import net.tellabex.goliathtools.entity.wrapper.ToolWrapper;
import net.tellabex.goliathtools.event.ToolBreakEvent;
import net.tellabex.goliathtools.task.TaskAutoSell;

import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Crops;

public class ToolBreakEngine extends Engine
{

   private static final ToolBreakEngine instance = new ToolBreakEngine();

   public static ToolBreakEngine get()
   {
      return ToolBreakEngine.instance;
   }

   /**
    * Holds the first placement time of a crop or cane block for 10 seconds; while present,
    * handleBreak refuses to harvest it.
    */
   private final Cache<Location, Long> placeLocationCache = CacheBuilder.newBuilder().expireAfterWrite(10, TimeUnit.SECONDS).build();

   private final List<Material> focusedMaterials = MUtil.list(
         Material.CROPS,
         Material.CARROT,
         Material.POTATO,
         Material.PUMPKIN,
         Material.MELON_BLOCK,
         Material.NETHER_WARTS,
         Material.COCOA
   );

   /*
    * Remember freshly placed sugar cane and crops
    */
   @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
   public void onBlockPlace(BlockPlaceEvent event)
   {
      Block block = event.getBlock();
      if (block.getType() == Material.SUGAR_CANE_BLOCK || this.focusedMaterials.contains(block.getType()))
      {
         Location location = block.getLocation();
         // The time is only stored when absent, so placing again at the same spot does not push
         // the expiry back.
         if (this.placeLocationCache.getIfPresent(location) == null)
         {
            this.placeLocationCache.put(location, System.currentTimeMillis());
         }
      }
   }

   @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
   public void onBreakCane(BlockBreakEvent event)
   {
      Player player = event.getPlayer();
      ItemStack itemStack = player.getItemInHand();
      Block block = event.getBlock();

      // Check if the player is holding an acceptable tool type
      if (InventoryUtil.isNothing(itemStack) || !Conf.get().isTool(itemStack.getType())) return;

      // Check if the block is sugarcane
      if (block == null || block.getType() != Material.SUGAR_CANE_BLOCK)
      {
         return;
      }

      // Check if the item is a tool
      if (!ToolItemEngine.get().isTool(itemStack)) return;

      // The player holds a GoliathTool and is breaking sugar cane
      event.setCancelled(true);
      this.handleBreak(block, player, itemStack, true);
   }

   @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
   public void onBreakOther(BlockBreakEvent event)
   {
      Player player = event.getPlayer();
      ItemStack itemStack = player.getItemInHand();
      Block block = event.getBlock();

      // Check if the player is holding an acceptable tool type
      if (InventoryUtil.isNothing(itemStack) || !Conf.get().isTool(itemStack.getType())) return;

      // Check if the block is focused
      if (block == null || !this.focusedMaterials.contains(block.getType()) || block.getType() == Material.SUGAR_CANE_BLOCK)
      {
         return;
      }

      // Check if the item is a tool
      if (!ToolItemEngine.get().isTool(itemStack)) return;

      // The player holds a GoliathTool and is breaking a crop
      event.setCancelled(true);
      this.handleBreak(block, player, itemStack, false);
   }

   private void handleBreak(Block block, Player player, ItemStack itemStack, boolean checkUp)
   {
      if (this.placeLocationCache.getIfPresent(block.getLocation()) != null)
      {
         Txt.colorizeAndSend(player, Conf.get().msgMustWait);
         return;
      }

      Material material = block.getType();
      List<Block> blocks = new ArrayList<>();

      // If given, go up the stack of blocks to break as well
      if (checkUp)
      {
         // Collects the broken block and every block of the same type directly above it, e.g.
         // breaking the bottom of a 3-high cane gives 3 blocks.
         while (block.getType() == material)
         {
            blocks.add(block);
            Location location = block.getLocation().clone().add(0, 1, 0);
            block = location.getBlock();
         }
      }
      else
      {
         blocks.add(block);
      }
      // Reversed so the top block is removed first; each cane is gone before the block holding it
      // up, so none pops off as a dropped item.
      Collections.reverse(blocks);

      // With replanting on, an unripe crop is left as it is, so it is neither counted nor sold
      if (Conf.get().replantFullyGrownCrops) blocks.removeIf(blk -> (blk.getType() == Material.CROPS || blk.getType() == Material.POTATO || blk.getType() == Material.CARROT) && ((Crops) blk.getState().getData()).getState() != CropState.RIPE);
      if (blocks.isEmpty()) return;

      // Break the blocks
      blocks.forEach(blk ->
            {
               BlockState blockState = blk.getState();

               // If the block is said to be replanted, do it here
               if (Conf.get().replantFullyGrownCrops && (blockState.getType() == Material.CROPS || blockState.getType() == Material.POTATO || blockState.getType() == Material.CARROT))
               {
                  Crops crops = (Crops) blockState.getData();
                  CropState cropState = crops.getState();
                  if (cropState == CropState.RIPE)
                  {
                     crops.setState(CropState.SEEDED);
                     blockState.update(true);
                  }
               }
               // Otherwise we just break it
               else
               {
                  blk.setType(Material.AIR);
               }
            }
      );
      int amount = blocks.size();

      // Save stats and call event
      ActiveToolWrapper activeToolWrapper = ToolItemEngine.get().getActiveToolWrapper(itemStack);
      if (activeToolWrapper == null)
      {
         return;
      }

      // The event carries a single entry: the broken material and how many blocks were taken.
      ToolBreakEvent toolBreakEvent = new ToolBreakEvent(player, MUtil.map(material, amount));
      EventUtil.callEvent(toolBreakEvent);

      activeToolWrapper.addBlocksBroken(material, amount);
      // The counters are written back into NBT and lore, and the held item is replaced with the
      // result.
      player.setItemInHand(ToolItemEngine.get().updateNbtAndLore(itemStack, activeToolWrapper));

      this.handleDrops(player, itemStack, material, amount, activeToolWrapper);
   }

   @SuppressWarnings("deprecation")
   private void handleDrops(Player player, ItemStack itemStack, Material material, int amount, ActiveToolWrapper activeToolWrapper)
   {
      // completeAmount stays 0 until fortune applies; any 0 left afterwards falls back to the
      // plain block count.
      int level = activeToolWrapper.getLevel();
      int completeAmount = 0;
      String key = activeToolWrapper.getKey();
      ToolWrapper toolWrapper = Conf.get().toolWrappers.get(key);

      // If the tool should apply a fortune bonus
      if (toolWrapper.isApplyFortune())
      {
         // Get the level of fortune if there is any, if there is any at all
         int fortuneLevel = itemStack.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
         if (fortuneLevel > 0)
         {
            // Generate the number of items to give for each block broken
            for (int i = 1; i <= amount; i++)
            {
               // Each block yields 1 to fortuneLevel items, e.g. Fortune III on 4 blocks gives
               // between 4 and 12.
               completeAmount += ThreadLocalRandom.current().nextInt(fortuneLevel) + 1;
            }
         }
      }

      // If the complete amount was never set, just set it to the amount
      if (completeAmount == 0)
      {
         completeAmount = amount;
      }
      int finalCompleteAmount = completeAmount;

      // Only the level wrapper matching the tool's current level sets the price; if none matches,
      // nothing is credited.
      toolWrapper.getLevelWrappers().stream().filter(lvlWrppr -> lvlWrppr.getLevel() == level).findFirst().ifPresent(
            levelWrapper -> TaskAutoSell.get().addToAdd(player.getUniqueId(), levelWrapper.getSellPrice() * finalCompleteAmount)
      );
   }
}

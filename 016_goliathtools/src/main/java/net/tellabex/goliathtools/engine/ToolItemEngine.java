/*
 * Creates and reads tool items whose state lives in NBT tags. ToolKey names the config entry,
 * ToolLevel holds the level, and each counted block type has its own ToolBroken.<MATERIAL> tag.
 * getTool builds a new item, and isTool tests for the identity tags. getActiveToolWrapper decodes
 * the tags into an ActiveToolWrapper, and updateNbtAndLore writes a changed wrapper back and
 * re-renders the item. The lore placeholders come from the block types required by the tool's
 * first level.
 */
package net.tellabex.goliathtools.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.tellabex.goliathtools.GoliathTools;
import net.tellabex.goliathtools.entity.Conf;
import net.tellabex.goliathtools.entity.wrapper.ActiveToolWrapper;
import net.tellabex.goliathtools.entity.wrapper.ToolWrapper;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ToolItemEngine extends Engine
{

   private static final ToolItemEngine instance = new ToolItemEngine();

   public static ToolItemEngine get()
   {
      return ToolItemEngine.instance;
   }

   private static final String LEVEL_NBT = "ToolLevel";
   private static final String KEY_NBT = "ToolKey";
   /**
    * This constant is a prefix, not a whole tag name. For example, a sugar cane count is stored
    * under ToolBroken.SUGAR_CANE_BLOCK.
    */
   private static final String BROKEN_NBT = "ToolBroken.";

   public ItemStack getTool(String key, ToolWrapper toolWrapper, int level)
   {
      // The placeholder list alternates token and value. For level 1 with SUGAR_CANE_BLOCK
      // required, it becomes {level}, 1, {sugar_cane_block} and a zero count, since a new tool has
      // broken nothing.
      List<String> placeholders = MUtil.list("{level}", NumberUtil.format(level));
      // get(0) needs at least one configured level wrapper, and only that first level's required
      // blocks become placeholders.
      toolWrapper.getLevelWrappers().get(0).getBlocksRequired().forEach(
            (material, amount) ->
            {
               placeholders.add("{" + material.name().toLowerCase() + "}");
               placeholders.add(NumberUtil.format(0.0));
            }
      );

      ItemStack itemStack = toolWrapper.getItemWrapper().toItemStack(placeholders.toArray(new String[] {}));
      // Each NbtUtil.setKey result is reassigned, so the next step works on the stack it returned.
      itemStack = NbtUtil.setKey(itemStack, ToolItemEngine.KEY_NBT, key);
      itemStack = NbtUtil.setKey(itemStack, ToolItemEngine.LEVEL_NBT, level);

      return itemStack;
   }

   public boolean isTool(ItemStack itemStack)
   {
      // The check uses only the key and level tag names; the ToolBroken counts play no part.
      return NbtUtil.hasKey(itemStack, ToolItemEngine.KEY_NBT, ToolItemEngine.LEVEL_NBT);
   }

   public ActiveToolWrapper getActiveToolWrapper(ItemStack itemStack)
   {
      Set<String> keys = NbtUtil.getKeySet(itemStack);
      // An item with no NBT keys yields null. Callers either call isTool first or check for null.
      if (keys.isEmpty()) return null;

      int level = NbtUtil.getKeyIntValue(itemStack, ToolItemEngine.LEVEL_NBT);
      String key = NbtUtil.getKeyStringValue(itemStack, ToolItemEngine.KEY_NBT);

      // Get the blocks broken thus far
      Set<String> broken = keys.stream().filter(nbtKey -> nbtKey.startsWith(ToolItemEngine.BROKEN_NBT)).collect(Collectors.toSet());
      Map<Material, Integer> blocksBroken = new HashMap<>();
      broken.forEach(type ->
            {
               // Removing the prefix leaves the material name; for example, ToolBroken.CARROT
               // becomes CARROT.
               String mat = type.replace(ToolItemEngine.BROKEN_NBT, "");
               try
               {
                  // Material.valueOf throws for a name that is not in the Material enum. That tag
                  // is logged and skipped, and the rest of the read still completes.
                  Material material = Material.valueOf(mat);
                  blocksBroken.put(material, NbtUtil.getKeyIntValue(itemStack, type));
               }
               catch (Exception ignore)
               {
                  GoliathTools.get().log("error finding material: " + mat);
               }
            }
      );

      return new ActiveToolWrapper(level, key, blocksBroken);
   }

   public ItemStack updateNbtAndLore(ItemStack itemStack, ActiveToolWrapper activeToolWrapper)
   {
      // Uses the same token/value layout as getTool, filled from the wrapper's current level and
      // counts.
      List<String> placeholders = MUtil.list("{level}", NumberUtil.format(activeToolWrapper.getLevel()));

      // The level is written back first, so a level changed on the wrapper is kept on the item.
      itemStack = NbtUtil.setKey(itemStack, ToolItemEngine.LEVEL_NBT, activeToolWrapper.getLevel());

      Map<Material, Integer> blocksBroken = activeToolWrapper.getBlocksBroken();
      String key = activeToolWrapper.getKey();
      ToolWrapper toolWrapper = Conf.get().toolWrappers.get(key);
      // Only block types required by the first level are written. Counts the wrapper holds for
      // other materials are neither shown nor saved.
      Set<Map.Entry<Material, Integer>> entries = toolWrapper.getLevelWrappers().get(0).getBlocksRequired().entrySet();
      for (Map.Entry<Material, Integer> entry : entries)
      {
         // A required type with no recorded count is written as 0.
         int broken = blocksBroken.getOrDefault(entry.getKey(), 0);
         String material = entry.getKey().name();
         placeholders.add("{" + material.toLowerCase() + "}");
         placeholders.add(NumberUtil.format(broken));

         // Example: 12 broken SUGAR_CANE_BLOCK writes ToolBroken.SUGAR_CANE_BLOCK = 12 and fills
         // {sugar_cane_block} with 12.
         itemStack = NbtUtil.setKey(itemStack, ToolItemEngine.BROKEN_NBT + material, broken);
      }

      // The meta is applied last, to the stack returned by the final NBT write.
      toolWrapper.getItemWrapper().applyMeta(itemStack, placeholders.toArray(new String[]{}));

      return itemStack;
   }
}

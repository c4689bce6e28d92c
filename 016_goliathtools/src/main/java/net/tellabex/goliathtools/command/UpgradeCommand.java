/*
 * Player-only /upgrade command. It checks that the held item carries the tool NBT tags, reads the
 * tool's level, key and block counts from that NBT, and opens an upgrade GUI on that item.
 */
package net.tellabex.goliathtools.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.util.InventoryUtil;

import net.tellabex.goliathtools.engine.ToolItemEngine;
import net.tellabex.goliathtools.entity.Conf;
import net.tellabex.goliathtools.entity.wrapper.ActiveToolWrapper;
import net.tellabex.goliathtools.gui.UpgradeGui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UpgradeCommand extends MassiveCommand
{

   private static final UpgradeCommand instance = new UpgradeCommand();

   public static UpgradeCommand get()
   {
      return UpgradeCommand.instance;
   }

   private UpgradeCommand()
   {
      this.setAliases("upgrade");
      this.setDesc("Upgrade the tool in your hand");

      // RequirementIsPlayer rejects non-player senders before perform() runs, so this.me is always
      // a Player there.
      this.addRequirements(
            RequirementIsPlayer.get()
      );
   }


   @Override
   public void perform() throws MassiveException
   {
      Player player = this.me;
      ItemStack itemStack = this.me.getItemInHand();
      // isNothing catches an empty hand first. isTool then looks for the ToolKey and ToolLevel
      // tags, so a plain item of a tool material gets msgMustHoldTool.
      if (InventoryUtil.isNothing(itemStack) || !ToolItemEngine.get().isTool(itemStack))
      {
         msg(Conf.get().msgMustHoldTool);
         return;
      }

      // The wrapper is built fresh from the item's NBT, and the GUI receives both it and the held
      // stack.
      ActiveToolWrapper activeToolWrapper = ToolItemEngine.get().getActiveToolWrapper(itemStack);
      new UpgradeGui(player, itemStack, activeToolWrapper).open();
   }
}

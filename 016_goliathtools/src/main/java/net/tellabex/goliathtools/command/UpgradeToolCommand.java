/*
 * Admin command that gives a player one GoliathTools item. It parses the target player, a
 * configured tool name and an optional level that defaults to 1. It refuses levels above the
 * tool's maximum and messages both the sender and the receiver. It then builds the item through
 * ToolItemEngine.getTool and gives it to the player.
 */
package net.tellabex.goliathtools.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathtools.command.type.TypeTool;
import net.tellabex.goliathtools.engine.ToolItemEngine;
import net.tellabex.goliathtools.entity.Conf;
import net.tellabex.goliathtools.entity.wrapper.ToolWrapper;

import org.bukkit.entity.Player;

public class UpgradeToolCommand extends MassiveCommand
{

   private static final UpgradeToolCommand instance = new UpgradeToolCommand();

   public static UpgradeToolCommand get()
   {
      return UpgradeToolCommand.instance;
   }

   private UpgradeToolCommand()
   {
      this.setAliases("upgradetool");
      this.setDesc("Give a player an upgrade tool");

      this.addParameter(TypePlayer.get(),"player");
      this.addParameter(TypeTool.get(), "tool");
      // The third argument is optional with the default "1", and readArg(1) in perform supplies
      // the same fallback.
      this.addParameter(TypeInteger.get(), "level", "1");

      this.addRequirements(
            RequirementHasPerm.get("goliathtools.admin")
      );
   }


   @Override
   public void perform() throws MassiveException
   {
      Player player = readArg();
      ToolWrapper toolWrapper = readArg();
      int level = readArg(1);

      int maxLevel = toolWrapper.getMaxLevel();
      // Example: if getMaxLevel() returns 5, a level of 6 sends msgLevelCannotExceedMax with
      // {level} replaced by 5. The command then ends before any item is given.
      if (level > maxLevel)
      {
         msgAndReplace(Conf.get().msgLevelCannotExceedMax, "{level}", NumberUtil.format(maxLevel));

         return;
      }

      // {amount} is always filled from 1.0 because exactly one item is handed out.
      msgAndReplace(
            Conf.get().msgToolGiven,
            "{amount}", NumberUtil.format(1.0),
            "{player}", player.getName(),
            "{tool}", toolWrapper.getDisplayName()
      );

      // The receiver gets their own message through MixinMessage, separate from the confirmation
      // sent to the command sender above.
      MixinMessage.get().msgOne(
            player,
            Txt.colorizeAndReplace(
                  Conf.get().msgToolReceived,
                  "{amount}", NumberUtil.format(1.0),
                  "{tool}", toolWrapper.getDisplayName()
            )
      );

      // getTool stores the key from Conf.getKey as the ToolKey NBT tag. updateNbtAndLore later
      // uses that tag to look the tool up in Conf.toolWrappers.
      InventoryUtil.giveItemStack(player, ToolItemEngine.get().getTool(Conf.get().getKey(toolWrapper), toolWrapper, level));
   }
}

/*
 * Plugin entry point. If the AuthUtil hook fails to connect, enabling stops early. Otherwise it
 * activates, in order, the config collection, the two commands, the block and item engines and the
 * auto-sell task.
 */
package net.tellabex.goliathtools;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathtools.coll.ConfColl;
import net.tellabex.goliathtools.command.UpgradeCommand;
import net.tellabex.goliathtools.command.UpgradeToolCommand;
import net.tellabex.goliathtools.engine.ToolBreakEngine;
import net.tellabex.goliathtools.engine.ToolItemEngine;
import net.tellabex.goliathtools.task.TaskAutoSell;

public class GoliathTools extends MassivePlugin
{

   /**
    * The constructor sets this field, so get() returns null until the server has built the plugin.
    * ToolItemEngine reaches the plugin through get() to log.
    */
   private static GoliathTools instance;
   
   public static GoliathTools get()
   {
      return GoliathTools.instance;
   }

   public GoliathTools()
   {
      instance = this;
   }

   @Override
   public boolean onEnablePre()
   {
      /** CONNECT AUTH HOOK */
      AuthUtil authUtil = new AuthUtil(this);
      // If connect reports failure, this returns false without calling the superclass step, so
      // MassivePlugin's own pre-enable work never runs.
      if (!authUtil.connect())
      {
         return false;
      }

      return super.onEnablePre();
   }

   @Override
   public void onEnableInner()
   {
      /* Activate Colls */
      this.activate(
            ConfColl.class
      );

      /* Activate Commands */
      this.activate(
            UpgradeCommand.class,
            UpgradeToolCommand.class
      );

      /* Activate Engines */
      this.activate(
            ToolBreakEngine.class,
            ToolItemEngine.class
      );

      /* Activate Tasks */
      this.activate(
            TaskAutoSell.class
      );
   }
}

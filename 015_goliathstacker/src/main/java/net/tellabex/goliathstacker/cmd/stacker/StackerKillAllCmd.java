/*
 * Subcommand that removes mob and item stacks, either in one world or everywhere, and reports how
 * many of each were removed.
 */
package net.tellabex.goliathstacker.cmd.stacker;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.type.TypeWorld;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.engine.MobStackEngine;
import net.tellabex.goliathstacker.entity.Conf;

import org.bukkit.World;

public class StackerKillAllCmd extends MassiveCommand {
    public StackerKillAllCmd() {
        this.setAliases("killall");
        this.setDesc("Kill all mob/item stacks");

        this.addParameter(TypeWorld.get(), "world", "all");
    }

    @Override
    public void perform() throws MassiveException {
        // The world is optional; when it is omitted, readArg yields null and both engines clear
        // stacks in all worlds.
        World world = this.readArg(null);

        int itemStacks = world == null ? ItemStackEntityEngine.get().destroy() : ItemStackEntityEngine.get().destroy(world);
        // For one world, mobs go through destroyAndDelete rather than destroy; both calls return
        // the count shown in the reply.
        int mobStacks = world == null ? MobStackEngine.get().destroy() : MobStackEngine.get().destroyAndDelete(world);

        msg(Conf.get().msgStackerKillAll, NumberUtil.format(itemStacks), NumberUtil.format(mobStacks));
    }
}

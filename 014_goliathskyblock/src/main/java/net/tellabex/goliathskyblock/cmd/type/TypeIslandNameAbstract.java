/*
 * Base for the island-name argument types, filling in TypeNameAbstract's hooks: the sender's
 * current island, whether a name is taken, which characters are allowed, and the length bounds
 * from Conf. The strict flag is passed straight to the superclass, and subclasses only choose its
 * value.
 */
package net.tellabex.goliathskyblock.cmd.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.Named;
import com.massivecraft.massivecore.command.type.TypeNameAbstract;

import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.tasks.IslandCreateTask;
import net.tellabex.goliathskyblock.util.MiscUtil;

import org.bukkit.command.CommandSender;

public class TypeIslandNameAbstract extends TypeNameAbstract {
    public TypeIslandNameAbstract(boolean strict) { super(strict); }

    @Override
    public Named getCurrent(CommandSender sender) {
        APlayer ap = APlayer.get(sender);
        return ap.getIsland();
    }

    @Override
    public String read(String arg, CommandSender sender) throws MassiveException {
        return super.read(arg, sender);
    }

    @Override
    public boolean isNameTaken(String name) {
        // A name counts as taken if either IslandColl or IslandCreateTask reports it, so both
        // sources are checked.
        return IslandColl.get().isNameTaken(name) || IslandCreateTask.get().isNameTaken(name);
    }

    @Override
    public boolean isCharacterAllowed(char character) {
        // Each character is checked on its own against MiscUtil's substance character list.
        return MiscUtil.get().getSubstanceChars().contains(String.valueOf(character));
    }

    @Override
    public Integer getLengthMin() {
        return Conf.get().minNameCharacters;
    }

    @Override
    public Integer getLengthMax() {
        return Conf.get().maxNameCharacters;
    }
}

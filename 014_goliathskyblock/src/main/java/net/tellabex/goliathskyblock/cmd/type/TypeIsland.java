/*
 * Command argument type that turns a string into an Island and offers island names for tab
 * completion. read tries three lookups in order: island id, then island name, then a player whose
 * island is used. If none of them yields an island, it throws with the not-found message.
 * getTabList lists every island name, sorted case-insensitively and with color codes removed.
 */
package net.tellabex.goliathskyblock.cmd.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;
import com.massivecraft.massivecore.comparator.ComparatorCaseInsensitive;
import com.massivecraft.massivecore.util.IdUtil;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import net.tellabex.goliathskyblock.coll.APlayerColl;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class TypeIsland extends TypeAbstract<Island> {
    //----------------------------------------------//
    // INSTANCE & CONSTRUCT
    //----------------------------------------------//

    private static TypeIsland i = new TypeIsland();
    public static TypeIsland get() { return i; }

    private TypeIsland() { super(Island.class); }

    //----------------------------------------------//
    // OVERRIDE
    //----------------------------------------------//

    @Override
    public Island read(String str, CommandSender sender) throws MassiveException {
        // The id check runs first, so a string that is both one island's id and another island's
        // name resolves to the id match.
        if (IslandColl.get().containsId(str)) {
            Island t = IslandColl.get().get(str);
            if (t != null) return t;
        }

        Island t = IslandColl.get().getByName(str);
        if (t != null) return t;

        // As a last resort, the string is resolved to a player id through IdUtil and that player's
        // record is looked up.
        String id = IdUtil.getId(str);
        APlayer player = APlayerColl.get().get(id, false);
        if (player != null) {
            // A known player's island is returned when they have one. A player without an island
            // (getIsland gives the none island) reaches the error.
            Island island = player.getIsland();
            if (!island.isNone()) return island;
        }

        throw new MassiveException().addMsg(LangConf.get().msgIslandNotFound);
    }

    @Override
    public Collection<String> getTabList(CommandSender sender, String arg) {
        // The case-insensitive ordering also drops names that differ only in case, because the
        // TreeSet treats them as equal.
        Set<String> ret = new TreeSet<>(ComparatorCaseInsensitive.get());
        IslandColl.get().getAll().forEach((island) -> ret.add(ChatColor.stripColor(island.getName())));
        return ret;
    }
}

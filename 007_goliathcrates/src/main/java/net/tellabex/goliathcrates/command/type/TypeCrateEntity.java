/*
 * Turns a command argument into a stored crate by looking up its id in the crate collection, and
 * offers crate ids for tab completion. A single shared instance is reached through get(), because
 * the constructor is private.
 */
package net.tellabex.goliathcrates.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.tellabex.goliathcrates.coll.CrateEntityColl;
import net.tellabex.goliathcrates.entity.Conf;
import net.tellabex.goliathcrates.entity.CrateEntity;

import org.bukkit.command.CommandSender;

public class TypeCrateEntity extends TypeAbstract<CrateEntity>
{
    private static TypeCrateEntity instance = new TypeCrateEntity();

    public static TypeCrateEntity get() { return TypeCrateEntity.instance; }

    private TypeCrateEntity()
    {
        super(CrateEntity.class);
    }

    @Override
    public CrateEntity read(String s, CommandSender commandSender) throws MassiveException
    {
        // The argument text is used as the crate id as typed, and a null result means no crate has
        // that id.
        CrateEntity crateEntity = CrateEntityColl.get().get(s);
        // An unknown id fails the argument with the configured not-found message, colorized,
        // instead of returning null.
        if (crateEntity == null)
            throw new MassiveException().addMsg(Txt.colorize(Conf.get().msgCannotFindCrate));
        return crateEntity;
    }

    @Override
    public Collection<String> getTabList(CommandSender commandSender, String s)
    {
        List<String> tabs = new ArrayList<>();

        // Every crate id is offered, and the typed text s is not used to narrow the list.
        CrateEntityColl.get().getAll().forEach(crateEntity -> tabs.add(crateEntity.getId()));

        return tabs;
    }
}

/*
 * Parses a command argument into a Rarity enum constant and offers formatted rarity names for tab
 * completion. Commands share the single instance returned by get().
 */
package net.tellabex.goliathenchants.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;
import com.massivecraft.massivecore.util.Txt;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.objects.Rarity;

import org.bukkit.command.CommandSender;

public class TypeRarity extends TypeAbstract<Rarity> {

    private static TypeRarity instance = new TypeRarity();
    public static TypeRarity get() {
        return instance;
    }

    private TypeRarity() {
        super(Rarity.class);
    }

    @Override
    public Rarity read(final String id, final CommandSender sender) throws MassiveException {
        try {
            // The input is upper-cased before valueOf, so for example "epic" is looked up as
            // "EPIC".
            return Rarity.valueOf(id.toUpperCase());
        } catch (Exception ignored) {
            throw new MassiveException().addMsg(Conf.get().msgCustomEnchantRarityInvalid);
        }
    }

    @Override
    public Collection<String> getTabList(CommandSender sender, String arg) {
        // Suggestions go through Txt.getNicedEnum, not the raw constant names, and arg is not used
        // to filter them.
        return Arrays.stream(Rarity.values())
                .map(Txt::getNicedEnum)
                .collect(Collectors.toList());
    }
}

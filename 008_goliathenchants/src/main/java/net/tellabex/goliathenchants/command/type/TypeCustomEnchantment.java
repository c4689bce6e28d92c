/*
 * Turns a command argument into a registered CustomEnchantment for MassiveCore commands and
 * supplies enchantment names for tab completion. Commands share the single instance returned by
 * get().
 */
package net.tellabex.goliathenchants.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.Collection;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.command.CommandSender;

public class TypeCustomEnchantment extends TypeAbstract<CustomEnchantment> {

    private static TypeCustomEnchantment instance = new TypeCustomEnchantment();
    public static TypeCustomEnchantment get() {
        return instance;
    }

    private TypeCustomEnchantment() {
        super(CustomEnchantment.class);
    }

    @Override
    public CustomEnchantment read(final String id, final CommandSender sender) throws MassiveException {
        // The lookup goes to the CustomEnchantment registry, and a null result means the id
        // matched no enchantment.
        final CustomEnchantment enchantment = CustomEnchantment.getCustomEnchantment(id);

        // Throwing here makes the command framework show the configured message, so the command
        // never runs with a null enchantment.
        if (enchantment == null) {
            throw new MassiveException().addMsg(Conf.get().msgCustomEnchantNotExist);
        }

        return enchantment;
    }

    @Override
    public Collection<String> getTabList(CommandSender sender, String arg) {
        // The arg parameter is not used, so every registered name is returned whatever the player
        // has typed.
        return CustomEnchantment.getEnchantmentNames();
    }
}

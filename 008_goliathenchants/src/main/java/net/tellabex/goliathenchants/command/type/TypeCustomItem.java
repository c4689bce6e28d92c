/*
 * Turns a command argument into an ItemType for MassiveCore commands and lists every ItemType
 * constant name for tab completion. Commands share the single instance returned by get().
 */
package net.tellabex.goliathenchants.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.objects.ItemType;

import org.bukkit.command.CommandSender;

public class TypeCustomItem extends TypeAbstract<ItemType> {
    private static TypeCustomItem instance = new TypeCustomItem();

    public static TypeCustomItem get() {
        return instance;
    }

    private TypeCustomItem() {
        super(ItemType.class);
    }

    @Override
    public ItemType read(final String arg, final CommandSender sender) throws MassiveException {
        // Lookup is delegated to ItemType.getItemType, and null is taken to mean the argument
        // names no item type.
        final ItemType type = ItemType.getItemType(arg);

        if (type == null) {
            // An unknown item type stops the command with the configured message instead of
            // passing null on.
            throw new MassiveException().addMsg(Conf.get().msgCustomEnchantItemNotExist);
        }

        return type;
    }

    @Override
    public Collection<String> getTabList(final CommandSender sender, final String arg) {
        // Suggestions are the raw enum constant names, taken in declaration order, and the typed
        // arg is ignored.
        return Arrays.stream(ItemType.values())
                .map(ItemType::name)
                .collect(Collectors.toList());
    }
}

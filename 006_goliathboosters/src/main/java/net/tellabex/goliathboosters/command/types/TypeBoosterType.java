/*
 * Command argument type that turns typed text into a BoosterType for MassiveCore commands and
 * offers every constant name for tab completion, with one shared instance reached through get().
 */
package net.tellabex.goliathboosters.command.types;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.tellabex.goliathboosters.entity.Conf;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.command.CommandSender;

public class TypeBoosterType extends TypeAbstract<BoosterType> {

    //----------------------------------------------//
    // Instance
    //----------------------------------------------//

    private static final TypeBoosterType instance = new TypeBoosterType();

    public static TypeBoosterType get() {
        return instance;
    }

    //----------------------------------------------//
    // Constructor
    //----------------------------------------------//

    private TypeBoosterType() {
        super(BoosterType.class);
    }

    @Override
    public BoosterType read(String s, CommandSender commandSender) throws MassiveException {
        try {
            // Input is upper-cased before valueOf, which needs an exact match, so lower-case input
            // still works but only constants whose names are entirely upper case can ever be
            // matched.
            return BoosterType.valueOf(s.toUpperCase());
        } catch (Exception ex) {
            // Any failure, including an unknown name or a null string, reaches the sender as the
            // configured invalid-type message.
            throw new MassiveException().addMsg(Conf.get().msgInvalidBoosterType);
        }
    }

    @Override
    public Collection<String> getTabList(CommandSender commandSender, String s) {
        // The typed prefix s is ignored, so every constant name is returned in declaration order
        // whatever has been typed.
        List<String> tabs = new ArrayList<>();

        Arrays.stream(BoosterType.values()).forEach(boosterType -> {
            tabs.add(boosterType.name());
        });

        return tabs;
    }
}

/*
 * Parses a command argument into the configured PetEntityWrapper for a PetType. It matches the
 * uppercased text against the enum names and offers every enum name for tab completion.
 */
package net.tellabex.goliathpets.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PetConf;
import net.tellabex.goliathpets.entity.wrapper.PetEntityWrapper;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.command.CommandSender;

public class TypePetEntity extends TypeAbstract<PetEntityWrapper>
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static TypePetEntity instance = new TypePetEntity();
    public static TypePetEntity get()
    {
        return instance;
    }

    private TypePetEntity()
    {
        super(PetEntityWrapper.class);
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public PetEntityWrapper read(String arg, CommandSender sender) throws MassiveException
    {
        try
        {
            // Uppercasing lets "miner" match MINER. Any exception here, such as an unknown name
            // from valueOf or a failure in the lookup, is turned into the msgInvalidPetType error.
            return PetConf.get().getPetEntityWrapper(PetType.valueOf(arg.toUpperCase()));
        }
        catch (Exception ex)
        {
            throw new MassiveException().addMsg(Conf.get().msgInvalidPetType);
        }
    }

    @Override
    public Collection<String> getTabList(CommandSender sender, String arg)
    {
        // Builds the list from every PetType constant on each call, whatever has been typed so
        // far.
        return Arrays.stream(PetType.values()).map(Enum::name).collect(Collectors.toList());
    }
}

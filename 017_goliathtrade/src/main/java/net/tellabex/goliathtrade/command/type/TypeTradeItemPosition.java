/*
 * Turns a command argument into a TradeItemPosition constant and offers the constant names for tab
 * completion, through one shared instance.
 */
package net.tellabex.goliathtrade.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.objects.TradeItemPosition;

import org.bukkit.command.CommandSender;

public class TypeTradeItemPosition extends TypeAbstract<TradeItemPosition>
{
    private static final TypeTradeItemPosition instance = new TypeTradeItemPosition();
    public static TypeTradeItemPosition get() { return instance; }

    private TypeTradeItemPosition()
    {
        super(TradeItemPosition.class);
    }

    @Override
    public TradeItemPosition read(String s, CommandSender commandSender) throws MassiveException
    {
        try
        {
            // Upper-casing lets an argument typed in any case match the constant name; any
            // exception from valueOf, including an unknown name, becomes the configured
            // invalid-position message.
            return TradeItemPosition.valueOf(s.toUpperCase());
        }
        catch (Exception ex)
        {
            throw new MassiveException().addMsg(Conf.get().msgTradeItemPositionInvalid);
        }
    }

    @Override
    public Collection<String> getTabList(CommandSender sender, String arg)
    {
        // Suggests every constant in lower case whatever the partial argument is; read upper-cases
        // it again, so each suggestion parses.
        return Arrays.stream(TradeItemPosition.values())
                .map(tradeItemPosition -> tradeItemPosition.name().toLowerCase())
                .collect(Collectors.toList());
    }
}

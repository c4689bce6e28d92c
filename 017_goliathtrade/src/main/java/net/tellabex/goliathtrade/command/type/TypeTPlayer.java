/*
 * Hands commands the TPlayer collection's entity type, raw-cast to Type<TPlayer>, for reading
 * TPlayer arguments.
 */
package net.tellabex.goliathtrade.command.type;

import com.massivecraft.massivecore.command.type.Type;

import net.tellabex.goliathtrade.coll.TPlayerColl;
import net.tellabex.goliathtrade.entity.TPlayer;

public class TypeTPlayer
{
    public static Type<TPlayer> get()
    {
        return (Type) TPlayerColl.get().getTypeEntity();
    }
}

/*
 * Supplies the command argument type for CPlayer by reusing the player collection's own entity
 * type.
 */
package net.tellabex.goliathcrates.command.type;

import com.massivecraft.massivecore.command.type.Type;

import net.tellabex.goliathcrates.coll.CPlayerColl;
import net.tellabex.goliathcrates.entity.CPlayer;

public class TypeCPlayer
{
    public static Type<CPlayer> get() { return CPlayerColl.get().getTypeEntity(); }
}

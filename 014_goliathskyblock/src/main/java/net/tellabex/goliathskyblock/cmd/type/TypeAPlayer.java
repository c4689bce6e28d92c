/*
 * Supplies the command argument type for APlayer by returning the entity type that APlayerColl
 * provides, so no parsing is defined here.
 */
package net.tellabex.goliathskyblock.cmd.type;

import com.massivecraft.massivecore.command.type.Type;

import net.tellabex.goliathskyblock.coll.APlayerColl;
import net.tellabex.goliathskyblock.entity.APlayer;

public class TypeAPlayer {
	//----------------------------------------------//
	// INSTANCE & CONSTRUCT
	//----------------------------------------------//

	public static Type<APlayer> get() { return APlayerColl.get().getTypeEntity(); }
}

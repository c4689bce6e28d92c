/*
 * Gives commands the VPlayer collection's entity type, so a typed player argument resolves to a
 * stored VPlayer.
 */
package net.tellabex.goliathvoteparty.command.type;

import com.massivecraft.massivecore.command.type.Type;

import net.tellabex.goliathvoteparty.coll.VPlayerColl;
import net.tellabex.goliathvoteparty.entity.VPlayer;

public class TypeVPlayer {
    public static Type<VPlayer> get() {
        return VPlayerColl.get().getTypeEntity();
    }
}

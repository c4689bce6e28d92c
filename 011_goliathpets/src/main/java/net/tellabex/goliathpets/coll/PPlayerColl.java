/*
 * Holds one PPlayer record for each command sender, under the collection name
 * "goliathpets_players", through a single shared instance.
 */
package net.tellabex.goliathpets.coll;

import com.massivecraft.massivecore.store.SenderColl;

import net.tellabex.goliathpets.entity.PPlayer;

public class PPlayerColl extends SenderColl<PPlayer>
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- // 
	
	private static final PPlayerColl instance = new PPlayerColl();
	public static PPlayerColl get() { return instance; }
	private PPlayerColl()
	{
		// This name identifies the store that these player records are saved to and loaded from.
		super("goliathpets_players");
	}
}

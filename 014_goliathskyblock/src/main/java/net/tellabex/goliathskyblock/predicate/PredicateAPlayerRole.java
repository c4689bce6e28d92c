/*
 * Matches APlayer objects that hold one given Rel, for use wherever MassiveCore accepts a
 * Predicate; instances come only from the static get factory, since the constructor is private.
 */
package net.tellabex.goliathskyblock.predicate;

import com.massivecraft.massivecore.predicate.Predicate;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.objects.Rel;

public class PredicateAPlayerRole implements Predicate<APlayer>
{
	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //
	
	public static PredicateAPlayerRole get(Rel role)
	{
		return new PredicateAPlayerRole(role);
	}
	
	// -------------------------------------------- //
	// FIELD
	// -------------------------------------------- //
	
	private final Rel role;
	
	// -------------------------------------------- //
	// CONSTRUCTORS
	// -------------------------------------------- //
	
	private PredicateAPlayerRole(Rel role)
	{
		this.role = role;
	}
	
	// ------------------------------------------------------------ //
    // OVERRIDE: Predicate
    // ------------------------------------------------------------ //
	
	@Override
	public boolean apply(APlayer aPlayer)
	{
		// A null player never matches rather than throwing.
		if (aPlayer == null) return false;
		// Compared by identity with ==, so a player matches only when getRole returns this very
		// Rel instance; a null role matches players whose role is also null.
		return aPlayer.getRole() == role;
	}
	
	// -------------------------------------------- //
	// GETTERS
	// -------------------------------------------- //
	
	public Rel getRole()
	{
		return this.role;
	}

}

package com.massivecraft.massivecore.store;

/**
 * Stand-in for MassiveCore's SenderColl: a coll of one entity per command sender (by player UUID), made when first
 * asked for.
 */
public class SenderColl<E extends SenderEntity<E>> extends Coll<E>
{
	public SenderColl(String id)
	{
		super(id);
		this.setCreative(true);
	}
}

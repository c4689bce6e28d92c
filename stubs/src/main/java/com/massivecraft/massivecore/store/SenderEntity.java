package com.massivecraft.massivecore.store;

/**
 * Stand-in for MassiveCore's SenderEntity: the stored record of one command sender.
 */
public class SenderEntity<E extends SenderEntity<E>> extends Entity<E>
{
}

/*
 * The two phases of a meteor event: idle WAITING or running ACTIVE.
 */
package org.alnoria.meteors;

public enum GameState
{
	WAITING, ACTIVE
}

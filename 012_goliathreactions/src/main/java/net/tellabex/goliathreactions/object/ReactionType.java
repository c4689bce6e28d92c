/*
 * The five kinds of reaction challenge the delay task picks from.
 */
package net.tellabex.goliathreactions.object;

public enum ReactionType
{
	EQUATION,
	TYPE,
	SCRAMBLE,
	CRAFT,
	BREAK,
	;
}

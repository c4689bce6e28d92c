/*
 * Shared island-name argument type built with the strict flag set to true; every other rule comes
 * from the base class.
 */
package net.tellabex.goliathskyblock.cmd.type;

public class TypeIslandNameStrict extends TypeIslandNameAbstract
{
    public static TypeIslandNameStrict get() { return i; }
    private static TypeIslandNameStrict i = new TypeIslandNameStrict();

    private TypeIslandNameStrict() { super(true); }
}

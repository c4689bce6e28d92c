/*
 * Shared lenient island-name argument type: it applies the base island-name rules with the strict
 * flag set to false.
 */
package net.tellabex.goliathskyblock.cmd.type;

public class TypeIslandNameLenient extends TypeIslandNameAbstract {

    public static TypeIslandNameAbstract get() {
        return instance;
    }

    private static TypeIslandNameLenient instance = new TypeIslandNameLenient();

    private TypeIslandNameLenient() {
        super(false);
    }
}

/*
 * Boostable kinds; listeners here boost MONEY sales and TOKEN drops.
 */
package net.tellabex.goliathboosters.objects;

public enum BoosterType {
    MONEY,
    EXP,
    TOKEN;
}

/*
 * Three scopes that match the personal, island and global booster lists.
 */
package net.tellabex.goliathboosters.objects;

public enum BoosterTarget {
    PERSONAL,
    ISLAND,
    GLOBAL
}

/*
 * Holds the 62 ASCII letters and digits as one-character strings in a sorted set, built once in
 * the constructor of the single shared instance; getSubstanceChars returns that same set, not a
 * copy.
 */
package net.tellabex.goliathskyblock.util;

import java.util.Set;
import java.util.TreeSet;

/**
 * The characters allowed in island names and links.
 */
public class MiscUtil
{
    private static final MiscUtil i = new MiscUtil();
    public static MiscUtil get() { return i; }

    private final Set<String> substanceChars = new TreeSet<>();

    private MiscUtil()
    {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (char c : chars.toCharArray()) this.substanceChars.add(String.valueOf(c));
    }

    public Set<String> getSubstanceChars()
    {
        return this.substanceChars;
    }
}

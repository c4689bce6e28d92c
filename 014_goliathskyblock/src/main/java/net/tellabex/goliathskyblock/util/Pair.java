/*
 * Pair with fields named x and z, fixed at construction, whose equals and hashCode both use the
 * two values, so equal pairs match in hash sets; nulls compare through Objects.equals without
 * throwing.
 */
package net.tellabex.goliathskyblock.util;

import java.util.Objects;

/**
 * Two values kept together, equal by value (chunk coordinates in sets).
 */
public class Pair<A, B>
{
    public final A x;
    public final B z;

    public Pair(A x, B z)
    {
        this.x = x;
        this.z = z;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof Pair)) return false;
        Pair<?, ?> that = (Pair<?, ?>) object;
        return Objects.equals(this.x, that.x) && Objects.equals(this.z, that.z);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.x, this.z);
    }
}

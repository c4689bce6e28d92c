package org.bukkit.inventory.meta;

/**
 * Stand-in for Bukkit's SkullMeta: the head's owner.
 */
public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() { return owner; }

    /**
     * Always true here; Bukkit refuses an owner name over 16 characters and returns false.
     */
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public boolean isEmpty() { return super.isEmpty() && owner == null; }

    @Override
    public boolean equals(Object o) { return super.equals(o) && java.util.Objects.equals(owner, ((SkullMeta) o).owner); }

    @Override
    public int hashCode() { return super.hashCode() * 31 + java.util.Objects.hashCode(owner); }
}

package net.tellabex.goliathreactions.entity.wrapper;

import org.bukkit.Material;

/**
 * A break or craft entry: the name shown as the prompt and the material (and durability) that
 * counts. It has no answer, so chat never completes it.
 */
public class ItemReactionWrapper extends ReactionWrapper {

    private Material material;
    private short durability = 0;

    public ItemReactionWrapper(String displayName, Material material) {
        super(displayName, null);
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    public short getDurability() {
        return durability;
    }
}

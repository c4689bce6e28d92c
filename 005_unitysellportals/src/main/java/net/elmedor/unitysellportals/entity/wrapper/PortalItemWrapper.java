/*
 * Defines one portal tier as a fixed radius, sell multiplier and item template, as held in
 * Conf.portalItemWrappers.
 */
package net.elmedor.unitysellportals.entity.wrapper;

import java.util.Map;

import net.elmedor.unitysellportals.entity.Conf;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

public class PortalItemWrapper {

    private final ItemStackWrapper itemStackWrapper;
    private final double multiplier;
    private final int radius;

    public PortalItemWrapper(int radius, double multiplier, ItemStackWrapper itemStackWrapper) {
        this.itemStackWrapper = itemStackWrapper;
        this.multiplier = multiplier;
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public ItemStackWrapper getItemStackWrapper() {
        return itemStackWrapper;
    }

    /**
     * Finds its own key by scanning the Conf map. With no equals override this matches only the
     * same instance, so a wrapper not held in the current map returns null.
     */
    public String getId() {
        Map.Entry<String, PortalItemWrapper> entry = Conf.get().portalItemWrappers.entrySet().stream()
                .filter(ent -> ent.getValue().equals(this))
                .findFirst()
                .orElse(null);

        if(entry == null) return null;

        return entry.getKey();
    }

}

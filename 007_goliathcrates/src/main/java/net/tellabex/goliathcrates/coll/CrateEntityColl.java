/*
 * Singleton store of CrateEntity records, named goliathcrates_crates. Each time the collection is
 * activated, it makes sure a crate with the id "example" exists. If none is stored, it builds one
 * with hologram lines, a broadcast line and two money rewards. If a crate is already stored under
 * that id, it is returned unchanged, so edits to the stored example survive later activations.
 */
package net.tellabex.goliathcrates.coll;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathcrates.entity.CrateEntity;
import net.tellabex.goliathcrates.entity.wrapper.RewardWrapper;

import org.bukkit.Material;

public class CrateEntityColl extends Coll<CrateEntity> {

    private static final CrateEntityColl instance = new CrateEntityColl();

    public static CrateEntityColl get() {
        return instance;
    }

    private CrateEntityColl() {
        super("goliathcrates_crates");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Only activation seeds the example crate; deactivation just passes through to the parent.
        if (!active) return;

        this.getExampleCrate();
    }

    public CrateEntity getExampleCrate() {
        // The hologram line's placeholder %goliathcrates_amount_example% contains the same id,
        // "example", that the crate is stored under. Each reward's command carries a {player}
        // token.
        return this.getCreative("example", true, Material.CHEST, "Example",
                MUtil.list("&a&lExample Crate &f[Tier I]",
                        "&fYou have &e{medium}&e%goliathcrates_amount_example% Key(s)",
                        "&fRight click to open the &ecrate"),
                MUtil.list("&2&lCRATES &8\u00bb &a{player}&f just opened &a{amount}x {display}&f Crate(s)!"),
                MUtil.list(
                        new RewardWrapper(25, new ItemStackWrapper(Material.GOLD_INGOT, 1, (short) 0, "&a&l$&f&l500K Money"),
                                MUtil.list("eco give {player} 500000"), "&a&l$500K Money"),

                        new RewardWrapper(14, new ItemStackWrapper(Material.GOLD_INGOT, 1, (short) 0, "&a&l$&f&l1.5M Money"),
                                MUtil.list("eco give {player} 1500000"), "&a&l$1.5M Money")
                ));
    }

    // Returns the stored crate with this id, or creates and stores it if missing
    private CrateEntity getCreative(String id, boolean crateAnimation, Material material, String displayName,
                                    List<String> hologramDisplay, List<String> broadcastMessage, List<RewardWrapper> rewardWrappers) {
        // The false flag makes this a plain lookup that creates nothing, so null means no crate is
        // stored under this id yet.
        CrateEntity crateEntity = this.get(id, false);
        if (crateEntity != null) return crateEntity;

        crateEntity = new CrateEntity(crateAnimation, material, displayName, hologramDisplay, broadcastMessage, rewardWrappers);
        // Builds the preview and chances from the rewards, as loading from the store does.
        crateEntity.load(crateEntity);
        // attach binds the new entity to its id in this collection, and sync then stores it; the
        // id must be bound first.
        this.attach(crateEntity, id);
        crateEntity.sync();
        return crateEntity;
    }

}

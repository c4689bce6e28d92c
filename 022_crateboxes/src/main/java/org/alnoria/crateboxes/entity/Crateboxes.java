/*
 * Keeps the saved list of crate types as one MassiveMap-backed config entity and turns each
 * crate's prize sets into weighted random pools for drawing prizes. CrateboxesColl.setActive(true)
 * fetches or creates the entity with id "instance", stores it in the static field that get()
 * returns, and on a first start calls load itself. load schedules the pool building one server
 * tick later, and getNextPrize and getNextFinalPrize read the two transient maps that this task
 * fills. So a draw must wait until that task has run and must name the crate id exactly as stored.
 */
package org.alnoria.crateboxes.entity;

import com.massivecraft.massivecore.collections.MassiveMap;
import com.massivecraft.massivecore.command.editor.annotation.EditorName;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.scheduler.BukkitRunnable;
import org.alnoria.crateboxes.CrateBoxesPlugin;
import org.alnoria.crateboxes.util.RandomCollection;

@EditorName("config")
public class Crateboxes extends Entity<Crateboxes> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    protected static transient Crateboxes instance;

    /**
     * Transient, so the pools are never saved with the entity; they are rebuilt from crateboxes on
     * each load, keyed by the crate id.
     */
    private transient MassiveMap<String, RandomCollection<Prize>> cratePrizeRandomCollections = new MassiveMap<>();
    /**
     * Same as the map above, but built from each crate's finalPrizeSet.
     */
    private transient MassiveMap<String, RandomCollection<Prize>> crateFinalPrizeRandomCollections = new MassiveMap<>();

    // -------------------------------------------- //
    // LISTS
    // -------------------------------------------- //

    public Set<Cratebox> crateboxes = MUtil.set(
            new Cratebox(
                    "Legendary",
                    "&6Legendary Box",
                    MUtil.set(
                            new Prize(
                                    "&eIron Golem Spawner",
                                    "give %player% 52:99 1",
                                    10,
                                    Material.MOB_SPAWNER,
                                    0,
                                    true,
                                    true
                            ),
                            new Prize(
                                    "&78x Hoppers",
                                    "give %player% hopper 8",
                                    20,
                                    Material.HOPPER,
                                    0,
                                    true,
                                    true
                            )
                    ),
                    MUtil.set(
                            new Prize(
                                    "&eIron Golem Spawner",
                                    "give %player% 52:99 1",
                                    10,
                                    Material.MOB_SPAWNER,
                                    0,
                                    true,
                                    true
                            ),
                            new Prize(
                                    "&78x Hoppers",
                                    "give %player% hopper 8",
                                    20,
                                    Material.HOPPER,
                                    0,
                                    true,
                                    true
                            )
                    ),
                    Material.CHEST,
                    0,
                    MUtil.list(
                            "&7Purchased by &c&l%player%",
                            " ",
                            " &c&l* &7Iron Golem Spawner",
                            " &c&l* &78x Hoppers"
                    )
            ),
            new Cratebox(
                    "Rare",
                    "&cRare Box",
                    MUtil.set(
                            new Prize(
                                    "&eIron Golem Spawner",
                                    "give %player% 52:99 1",
                                    10,
                                    Material.MOB_SPAWNER,
                                    0,
                                    true,
                                    true
                            ),
                            new Prize(
                                    "&78x Hoppers",
                                    "give %player% hopper 8",
                                    20,
                                    Material.HOPPER,
                                    0,
                                    true,
                                    true
                            )
                    ),
                    MUtil.set(
                            new Prize(
                                    "&eIron Golem Spawner",
                                    "give %player% 52:99 1",
                                    10,
                                    Material.MOB_SPAWNER,
                                    0,
                                    true,
                                    true
                            ),
                            new Prize(
                                    "&78x Hoppers",
                                    "give %player% hopper 8",
                                    20,
                                    Material.HOPPER,
                                    0,
                                    true,
                                    true
                            )
                    ),
                    Material.CHEST,
                    0,
                    MUtil.list(
                            "&7Purchased by &c&l%player%",
                            " ",
                            " &c&l* &7Iron Golem Spawner",
                            " &c&l* &78x Hoppers"
                    )
            )
    );

    // -------------------------------------------- //
    // METHODS & FUNCTIONS
    // -------------------------------------------- //

    public Cratebox getCrateboxByName(String crateIdName) {
        // A linear scan that ignores case, so "legendary" finds the crate with id "Legendary".
        // With no match it returns null, and if two ids differ only in case, the one the set
        // yields first wins.
        return crateboxes.stream().filter(crate ->
                crate.getCrateIdName().equalsIgnoreCase(crateIdName))
                .findFirst()
                .orElse(null);
    }

    // -------------------------------------------- //
    // MISC
    // -------------------------------------------- //

    public static Crateboxes get()
    {
        // Returns the entity that CrateboxesColl.setActive(true) assigns to instance.
        return instance;
    }

    @Override
    public Crateboxes load(Crateboxes that)
    {
        // Runs first so that the delayed task below reads crateboxes as just loaded.
        super.load(that);
        // One tick later, build a weighted random collection of prizes for every crate.
        new BukkitRunnable() {
            @Override
            public void run() {
                // put replaces any pool left under the same id by an earlier load, so a reload
                // swaps in pools built from the new prize sets.
                for (Cratebox crate : crateboxes) {
                    RandomCollection<Prize> prizeCollection = new RandomCollection<>();
                    crate.getPrizeSet().forEach(prize -> {
                        // Uses the prize's chance as its weight. With the Legendary defaults of 10
                        // and 20, the pool's total is 30, so the chance-10 prize comes up one draw
                        // in three. A chance of zero or below is dropped by RandomCollection.add,
                        // and a null chance fails when it is unboxed.
                        prizeCollection.add(prize.getChance(), prize);
                    });
                    cratePrizeRandomCollections.put(crate.getCrateIdName(), prizeCollection);

                    RandomCollection<Prize> finalPrizeCollection = new RandomCollection<>();
                    crate.getFinalPrizeSet().forEach(prize -> {
                        finalPrizeCollection.add(prize.getChance(), prize);
                    });
                    crateFinalPrizeRandomCollections.put(crate.getCrateIdName(), finalPrizeCollection);
                }
            }
        }.runTaskLater(CrateBoxesPlugin.get(), 1L);

        // Returns at once, before any pool exists; the pools appear only when the scheduled task
        // runs a tick later.
        return this;
    }

    public Prize getNextPrize(String crateIdName) {
        // The map lookup matches the id exactly, case included. For an id with no pool, get
        // returns null and next() then throws NullPointerException.
        return cratePrizeRandomCollections.get(crateIdName).next();
    }

    public Prize getNextFinalPrize(String crateIdName) {
        // Works like getNextPrize, but draws from the pool built from finalPrizeSet.
        return crateFinalPrizeRandomCollections.get(crateIdName).next();
    }

}

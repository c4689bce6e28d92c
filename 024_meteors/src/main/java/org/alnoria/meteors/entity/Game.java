package org.alnoria.meteors.entity;

import com.massivecraft.massivecore.collections.MassiveMap;
import com.massivecraft.massivecore.mixin.MixinMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.IntStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftChest;
import org.bukkit.inventory.ItemStack;
import org.alnoria.meteors.GameState;
import org.alnoria.meteors.MeteorsPlugin;
import org.alnoria.meteors.runnable.RunnableAutoclean;
import org.alnoria.meteors.util.LocationUtil;
import org.alnoria.crateboxes.util.RandomCollection;

/**
 * Single game instance, created when the class first loads.
 */
public class Game {

    private static Game i = new Game();

    public RandomCollection<ItemStack> rewards;

    private GameState currentGameState = GameState.WAITING;
    private MassiveMap<Location, Boolean> spawnedChestLocations = new MassiveMap<>();

    /**
     * Runs once and fills rewards from the prizes at that moment; each event start refills it.
     * Chestprizes must already be loaded when Game is first touched.
     */
    private Game() {
        rewards = new RandomCollection<>();
        Chestprizes.get().chestPrizes.forEach(prize -> {
            // The prize chance acts as an integer weight; a null chance would fail here.
            rewards.add(prize.getChance().intValue(), prize.getItemStack());
        });
    }


    public static Game get() {
        return i;
    }

    public MassiveMap<Location, Boolean> getSpawnedChestLocations() {
        return spawnedChestLocations;
    }

    /*
    Before doing anything, lets do some checks to ensure we can spawn in meteors,
    if there is an error for any reason our setup is wrong. Let the caller deal with
    the error.
     */
    public String startMeteorEvent() {

        //make sure chestsToSpawn > 0
        if (MConf.get().chestsToSpawn <= 0) {
            return "ChestsToSpawn in MConf must be greater than 0 in order to start an meteors event.";
        }

        //make sure there are enough possible chest locations so that we don't have any conflicts
        if (Chestlocations.get().chestLocations.size() < MConf.get().chestsToSpawn) {
            return "There are not enough chest locations set to spawn " + MConf.get().chestsToSpawn + " chests.";
        }

        //make sure there are prizes defined
        if (Chestprizes.get().chestPrizes.isEmpty()) {
            return "There are currently no meteor prizes defined. Add prizes using /meteors additem.";
        }

        //refresh the reward pool from the current prizes
        rewards = new RandomCollection<>();
        Chestprizes.get().chestPrizes.forEach(prize -> rewards.add(prize.getChance().intValue(), prize.getItemStack()));

        //lets just go ahead and spawn meteors
        spawnMeteors();
        // Null means the event started; any other return value is the error to show.
        return null;
    }

    private void spawnMeteors() {
        //set game state as active
        this.currentGameState = GameState.ACTIVE;

        //variables needed for this algorithm
        Set<String> usedLocations = new HashSet<>();

        for (int i = 0; i < MConf.get().chestsToSpawn; i++) {
            // Picks at random and retries on repeats, so retries grow as chestsToSpawn nears the
            // list size.
            String stringLoc = Chestlocations.get().chestLocations.get(ThreadLocalRandom.current().nextInt(Chestlocations.get().chestLocations.size()));

            while (usedLocations.contains(stringLoc)) {
                stringLoc = Chestlocations.get().chestLocations.get(ThreadLocalRandom.current().nextInt(Chestlocations.get().chestLocations.size()));
            }

            usedLocations.add(stringLoc);

            Location location = LocationUtil.unserializeLocation(stringLoc);
            location.getBlock().setType(Material.CHEST);
            ((CraftChest) location.getBlock().getState()).getTileEntity().a(MConf.get().meteorChestTitleName);
            Chest chest = (Chest) location.getBlock().getState();
            int randomItemAmount;

            //no range to pick from, use min
            if (MConf.get().minItemSpawn >= MConf.get().maxItemSpawn) {
                randomItemAmount = MConf.get().minItemSpawn;
            } else {
                // The upper bound of nextInt is exclusive. With 3 and 6 this draws 3 to 5, plus
                // the guaranteed item gives 4 to 6 items.
                randomItemAmount = ThreadLocalRandom.current().nextInt(MConf.get().minItemSpawn, MConf.get().maxItemSpawn);
            }

            // addItem leaves out items that do not fit, and what it returns is ignored.
            IntStream.range(0, randomItemAmount).forEach(j -> chest.getInventory().addItem(Game.get().rewards.next()));

            //make one item guaranteed
            chest.getInventory().addItem(Game.get().rewards.next());
            chest.update();
            // False marks the chest as spawned but not yet opened.
            spawnedChestLocations.put(location, false);
        }

        MixinMessage.get().msgAll(MConf.get().meteorsStartMsg.replace("%amount%", String.valueOf(MConf.get().chestsToSpawn)));

        //start autoclean task
        new RunnableAutoclean().runTaskLater(MeteorsPlugin.get(), MConf.get().autoCleanupSeconds * 20);
    }

    /**
     * The map is cleared last because the removal step iterates over it. A second call finds it
     * empty and only broadcasts.
     */
    public void stopMeteorEvent(boolean allChestsFound) {
        //set to waiting state
        this.currentGameState = GameState.WAITING;

        //remove all chests that were previously spawned
        spawnedChestLocations.keySet().stream().filter(location -> location.getBlock().getType() == Material.CHEST).forEach(location -> {
            // Only spots that are still chests are cleared, and each inventory is emptied before
            // its block becomes air.
            Chest chest = (Chest) location.getBlock().getState();
            chest.getInventory().clear();
            chest.update();
            location.getBlock().setType(Material.AIR);
        });

        //broadcast the end message
        if (allChestsFound) {
            MixinMessage.get().msgAll(MConf.get().meteorsAllChestFoundMsg);
        } else {
            MixinMessage.get().msgAll(MConf.get().meteorsEventEndedMsg);
        }

        //clear the map
        spawnedChestLocations.clear();
    }

    public GameState getCurrentGameState() {
        return currentGameState;
    }
}

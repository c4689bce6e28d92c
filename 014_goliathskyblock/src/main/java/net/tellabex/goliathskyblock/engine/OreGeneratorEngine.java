package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.RandomSelector;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.UpgradeConf;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockFromToEvent;

/**
 * Replaces the cobblestone a water and lava meeting would form with a material drawn from the
 * island's ORE_GENERATOR tier weights.
 */
public class OreGeneratorEngine extends Engine
{
    private static final OreGeneratorEngine instance = new OreGeneratorEngine();
    public static OreGeneratorEngine get() { return instance; }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private final BlockFace[] faces = new BlockFace[]{ BlockFace.SELF, BlockFace.UP, BlockFace.DOWN, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST };

    // -------------------------------------------- //
    // ENGINE
    // -------------------------------------------- //

    @EventHandler
    public void onFromTo(BlockFromToEvent event)
    {
        // If Disabled
        if(!Conf.get().useIslandUpgradableOreGenerates)
        {
            return;
        }

        // Grab FROM block
        Block b = event.getBlock();

        // Grab from ID
        int id = b.getTypeId();

        // If NOT in world
        if (!GridEngine.get().inWorld(b.getLocation()))
        {
            return;
        }

        // If Generating Island event is ongoing
        if(SchematicEngine.get().isGeneratingIsland())
        {
            // Returns before the no-island cancel below, so liquids placed while a schematic is
            // pasted can flow normally.
            return;
        }

        // Grab To Block
        b = event.getToBlock();

        // Grab Any Island
        Island i = GridEngine.get().getIslandAt(b.getLocation());

        // Grab To ID
        int toID = b.getTypeId();

        // If not in an island
        if (i.isNone())
        {
            // Any flow in the grid world that ends outside an island is cancelled, so liquids
            // never spread between islands.
            event.setCancelled(true);
            return;
        }

        // If NOT liquid;
        if (!(id >= 8 && id <= 11))
        {
            return;
        }

        // If NOT a valid target block
        if (!(toID == 0 || toID == 9 || toID == 8))
        {
            return;
        }

        // If NOT generating Cobblestone
        if(!generatesCobble(id, b))
        {
            return;
        }

        // Grab the upgrades tier
        int tier = i.getUpgradeLevel(UpgradeType.ORE_GENERATOR);

        // Grab new material
        Material mat = getNewMaterial(tier);

        // If return was NOT Cobblestone material.
        if (mat != Material.COBBLESTONE)
        {
            // Cancelling suppresses the vanilla block, and physics false places the chosen one
            // without neighbour updates. A cobblestone pick skips both and keeps vanilla
            // behaviour.
            event.setCancelled(true);
            b.setType(mat, false);
        }

    }

    // -------------------------------------------- //
    // UTILITIES
    // -------------------------------------------- //

    private Material getNewMaterial(int tier)
    {
    	// A tier with no weights configured yields plain cobblestone. For example, weights
    	// COBBLESTONE 90 and IRON_ORE 10 give iron about one flow in ten.
    	Map<Material, Double> weights = UpgradeConf.get().oreGeneratorWeights.get(tier);
    	if (weights == null) return Material.COBBLESTONE;
    	
        return RandomSelector.weighted(weights.entrySet(), (e) -> e.getValue()).next(ThreadLocalRandom.current()).getKey();
    }

    /**
     * True when the target itself or any of its six neighbours holds the opposite liquid. A water
     * source looks for 10 or 11; any other source looks for 8 or 9.
     */
    private boolean generatesCobble(int id, Block b)
    {
        // Water (8, 9) pairs with lava (10, 11) and vice versa
        int lt1 = id==8||id==9?10:8, lt2 = id==8||id==9?11:9;
        // SELF is included, so a lava flow into a water target counts even with no lava beside it.
        for(BlockFace f : faces)
        {
            Block r = b.getRelative(f, 1);
            if(r.getTypeId() == lt1 || r.getTypeId() == lt2)
            {
                return true;
            }
        }
        return false;
    }

}

package net.tellabex.goliathenchants.enchants;

import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.objects.enchants.PickaxeEnchantment;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public class Experience extends PickaxeEnchantment {

    public Experience() {
        super("Experience");
    }

    /**
     * (ThreadLocalRandom.current().nextInt(7) + 3) = [3, 9]
     *  1/7 * (3 + 4 + 5 + 6 + 7 + 8 + 9)
     *  1/7 * (42)
     *  6
     *
     * 6 * enchantLevel = {6, 12, 18, 24...}
     *
     * Average increase is 6 with an enchant level of '1'
     *  if blockExp is 4, the new total will be 10 on average.
     */
    @Override
    public void onToolProc(Player source, Block target, int enchantLevel, BlockBreakEvent event) {
        final int blockExp = event.getExpToDrop();
        // The bonus is added to the event's own exp rather than replacing it. With blockExp 4,
        // nextInt returning 2 (a roll of 5) and level 2, the total is 4 + 10 = 14.
        final int totalExp = blockExp + ((ThreadLocalRandom.current().nextInt(7) + 3) * enchantLevel);

        event.setExpToDrop(totalExp);
    }
}

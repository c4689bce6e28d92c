/*
 * Checks money notes and experience bottles on a test server with Vault. Each test enables the
 * plugin directly, joins Steve, and funds him through Money or XpUtil. The withdraw commands turn
 * balance or experience into a paper or an exp bottle held in hand. A simulated right click in the
 * air then redeems one item and restores the amount. Refusals are counted by the "cannot afford"
 * text in the messages Steve receives.
 */
package net.tellabex.goliathwithdraw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.XpUtil;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathWithdrawTest {
    private Server server;
    private Player player;

    /** The licence check refuses, so the test runs what follows it. */
    @BeforeEach
    void start() {
        server = Server.start(new File("."), "Vault", "GoliathWithdraw");
        GoliathWithdraw plugin = GoliathWithdraw.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        // The enable steps run directly after the refused server enable, so the commands and
        // listeners are in place before Steve joins.
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        player = server.join("Steve");
    }

    @AfterEach
    void stop() { server.shutdown(); }

    private PlayerInteractEvent rightClick() {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null, null);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void withdrawMakesVoucherAndRedeemPaysBack() {
        Money.spawn(player, null, 1500);
        player.chat("/withdraw 1000");
        // Withdrawing 1000 from 1500 leaves 500. The note's lore shows the amount with grouping
        // and the player who made it.
        assertEquals(500, Money.get(player));
        assertTrue(player.getReceived().contains("You have just put $1,000 into a money note."), player.getReceived());
        ItemStack voucher = player.getItemInHand();
        assertEquals(Material.PAPER, voucher.getType());
        assertTrue(voucher.getItemMeta().getLore().contains("\u00a7bAmount: \u00a7f1,000"));
        assertTrue(voucher.getItemMeta().getLore().contains("\u00a7bFrom: \u00a7fSteve"));

        // Redeeming cancels the click, pays the 1000 back up to 1500 and uses up the single note.
        assertTrue(rightClick().isCancelled());
        assertEquals(1500, Money.get(player));
        assertEquals(Material.AIR, player.getItemInHand().getType());
        assertTrue(player.getReceived().contains("+ $1,000"), player.getReceived());
    }

    @Test
    void withdrawAllAndAliases() {
        Money.spawn(player, null, 250);
        // moneywithdraw is an alias, and "all" takes the whole 250, which the redeem returns.
        player.chat("/moneywithdraw all");
        assertEquals(0, Money.get(player));
        rightClick();
        assertEquals(250, Money.get(player));
    }

    @Test
    void withdrawRefusesTooMuchZeroAndConsole() {
        Money.spawn(player, null, 100);
        player.chat("/withdraw 101");
        player.chat("/withdraw 0");
        // Splitting on the phrase gives one more piece than it has matches, as long as text
        // follows the last match. So a count of 2 means both 101 (over the balance) and 0 were
        // refused.
        assertEquals(2, player.getReceived().split("cannot afford").length - 1, player.getReceived());
        player.chat("/withdraw abc");
        // A non-number is refused as an argument, so the balance stays 100 and slot 0 holds no
        // note.
        assertEquals(100, Money.get(player));
        assertNull(player.getInventory().getItem(0));
        // The console cannot withdraw, because the command needs an in-game player.
        server.dispatchCommand(server.getConsoleSender(), "withdraw 5");
        assertTrue(String.join("\n", server.getConsoleSender().getMessages()).contains("only be used by ingame players"));
    }

    @Test
    void bottleExpAndRedeem() {
        XpUtil.setTotalExperience(player, 400);
        // A total of 400 experience puts the player at level 17.
        assertEquals(17, player.getLevel());
        player.chat("/xpb 300");
        // Bottling 300 out of 400 leaves 100.
        assertEquals(100, XpUtil.getTotalExperience(player));
        assertTrue(player.getReceived().contains("You have just put 300 exp into an exp bottle."), player.getReceived());
        assertEquals(Material.EXP_BOTTLE, player.getItemInHand().getType());

        rightClick();
        assertEquals(400, XpUtil.getTotalExperience(player));
        assertEquals(Material.AIR, player.getItemInHand().getType());
        assertTrue(player.getReceived().contains("+ 300 EXP"), player.getReceived());
    }

    @Test
    void bottleExpRefusesMoreThanHeld() {
        XpUtil.setTotalExperience(player, 10);
        player.chat("/bottlexp 11");
        player.chat("/bottlexp -3");
        // 11 is more than the 10 held and -3 is negative. Both get the cannot-afford text, and the
        // experience stays at 10.
        assertEquals(2, player.getReceived().split("cannot afford").length - 1, player.getReceived());
        assertEquals(10, XpUtil.getTotalExperience(player));
    }

    @Test
    void redeemTakesOneOfAStack() {
        Money.spawn(player, null, 20);
        player.chat("/withdraw 10");
        ItemStack two = player.getItemInHand().clone();
        two.setAmount(2);
        player.setItemInHand(two);
        rightClick();
        // A stack of two notes: one right click takes only one and pays 10 once, so 20 - 10 + 10 =
        // 20.
        assertEquals(1, player.getItemInHand().getAmount());
        assertEquals(20, Money.get(player));
    }
}

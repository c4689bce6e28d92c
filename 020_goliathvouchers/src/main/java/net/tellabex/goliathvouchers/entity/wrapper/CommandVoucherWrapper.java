/*
 * Voucher that runs console commands with {player} replaced by the redeeming player's name. By
 * default it runs every configured command in list order; in random mode it runs one command
 * picked uniformly. canUse always allows the redeem.
 */
package net.tellabex.goliathvouchers.entity.wrapper;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandVoucherWrapper extends VoucherWrapper {

    private final List<String> commandsToExecute;
    private final boolean randomCommand;

    /**
     * Defaults to running all commands rather than a random one.
     */
    public CommandVoucherWrapper(List<String> commandsToExecute, ItemStackWrapper itemStackWrapper) {
        this(false, commandsToExecute, itemStackWrapper);
    }

    public CommandVoucherWrapper(boolean randomCommand, List<String> commandsToExecute, ItemStackWrapper itemStackWrapper) {
        super(itemStackWrapper);
        this.randomCommand = randomCommand;
        this.commandsToExecute = commandsToExecute;
    }

    @Override
    public boolean canUse(Player player) {
        return true;
    }

    @Override
    public void execute(Player player) {
        if (this.randomCommand) {
            // nextInt(size) picks an index from 0 to size minus 1, so with nine commands each has
            // a 1 in 9 chance. An empty list makes nextInt throw IllegalArgumentException.
            String command = this.commandsToExecute.get(ThreadLocalRandom.current().nextInt(this.commandsToExecute.size()));
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{player}", player.getName()));
            return;
        }
        (new ArrayList<>(commandsToExecute)).forEach(commandToRun -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commandToRun.replace("{player}", player.getName())));
    }

}

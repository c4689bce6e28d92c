/*
 * Shows the configured exp shop items as a paged inventory and sells them for the player's total
 * experience. getItemStack writes each entry's price text, with any current sale applied.
 * getGuiClick works out the same discounted price, checks that the player has enough experience
 * and deducts it. It then runs the entry's commands, messages the player, logs the purchase and
 * refreshes the page. The sale and messages are read from Conf each time, so a changed sale shows
 * on the next refresh.
 */
package net.tellabex.goliathexpshop.gui;

import com.massivecraft.massivecore.gui.IGuiClick;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.XpUtil;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathexpshop.database.ExpShopLogDatabase;
import net.tellabex.goliathexpshop.entity.Conf;
import net.tellabex.goliathexpshop.entity.wrapper.ShopItemWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ExpShopGui extends PageGui<ShopItemWrapper> {
    /**
     * The item list is copied once when the GUI is built, so later changes to the configured list
     * do not reach a GUI that is already open.
     */
    private final List<ShopItemWrapper> shopItemWrappers = new ArrayList<>(Conf.get().expShopItems);

    public ExpShopGui(final Player player) {
        super(player, Conf.get().expShopGui);
    }

    public long getRefreshTicks() {
        return 0L;
    }

    public List<String> getReplacements() {
        // Key and value pairs: "{currentExp}" maps to the player's formatted total experience.
        return MUtil.list("{currentExp}", NumberUtil.format(XpUtil.getTotalExperience(this.player)));
    }

    public List<ShopItemWrapper> getCompleteList() {
        return this.shopItemWrappers;
    }

    public List<Clickable> getClickables() {
        return Conf.get().expShopActionButtons;
    }

    @Override
    public void refresh() {
        // Applies the current experience to the GUI's display before the page items are redrawn.
        Conf.get().expShopGui.updateGuiDisplay(this.inventory, this.getReplacements().toArray(new String[0]));
        super.refresh();
    }

    @Override
    public ItemStack getItemStack(final int index, final ShopItemWrapper shopItemWrapper) {
        final int sale = Conf.get().currentSaleAmount;
        final int cost = shopItemWrapper.getPrice();

        final List<String> replaceMap = new ArrayList<>();

        // A sale of zero or below shows the plain price.
        if(sale <= 0){
            replaceMap.add("{price}");
            replaceMap.add(Txt.parse(Conf.get().costNoSale, NumberUtil.format(cost)));
        }else{
            // The int cast truncates the discount: cost 1000 at 15 percent takes off 150 and gives
            // 850, while cost 99 at 10 percent takes off only 9 (not 9.9) and gives 90.
            final int purchaseCost = cost - ((int)(cost * (sale / 100.0F)));

            replaceMap.add("{price}");
            replaceMap.add(Txt.colorizeAndReplace(Conf.get().costWithSale,
                "{originalPrice}", NumberUtil.format(cost),
                "{newPrice}", NumberUtil.format(purchaseCost),
                "{sale}", sale+""));
        }

        final ItemStack itemStack = shopItemWrapper.getDisplayItem().toItemStack(replaceMap);
        return itemStack;
    }

    @Override
    public IGuiClick getGuiClick(final int index, final ShopItemWrapper shopItemWrapper) {
        return event -> {
            final int sale = Conf.get().currentSaleAmount;
            final int cost = shopItemWrapper.getPrice();
            final int purchaseCost;

            if(sale > 0){
                // Same formula as in getItemStack, so the amount charged matches the price shown.
                purchaseCost = cost - ((int)(cost * (sale / 100.0F)));
            }else{
                purchaseCost = cost;
            }

            final int currentExp = XpUtil.getTotalExperience(this.player);

            if(currentExp < purchaseCost){
                // For example, a price of 850 with 600 experience reports 250 missing; nothing is
                // deducted and no command runs.
                final int missing = purchaseCost - currentExp;

                MixinMessage.get().msgOne(this.player, Conf.get().msgCannotAfford, NumberUtil.format(missing));
                return;
            }

            // Experience is taken before the commands run.
            XpUtil.setTotalExperience(this.player, currentExp - purchaseCost);

            shopItemWrapper.runPurchaseCommands(this.player);

            MixinMessage.get().msgOne(this.player, Conf.get().msgShopItemPurchased, Txt.colorize(shopItemWrapper.getCmdDisplayName()), NumberUtil.format(purchaseCost));

            // Log this action
            final ExpShopLogDatabase.LogEntry logEntry = new ExpShopLogDatabase.LogEntry(ExpShopLogDatabase.TransactionType.PURCHASE, purchaseCost, shopItemWrapper.getCmdDisplayName());
            // The log records the discounted amount actually paid.
            ExpShopLogDatabase.get().addLog(this.player, logEntry);

            // Redraws the page so "{currentExp}" shows the new, lower total.
            refresh();
        };
    }
}

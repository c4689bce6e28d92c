/*
 * Builds the hub screen that shows custom enchantments grouped by four rarities and opens the
 * other screens. The constructor fetches one list per rarity once. getReplacements turns the list
 * sizes into placeholder values for the button items, and loadClicks draws each configured button
 * and binds it to its action.
 */
package net.tellabex.goliathenchants.gui;

import com.massivecraft.massivecore.gui.BaseGui;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.IClickableGui;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.List;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.entity.InventoryConf;
import net.tellabex.goliathenchants.objects.CustomEnchantment;
import net.tellabex.goliathenchants.objects.Rarity;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class EnchanterGui extends BaseGui implements IClickableGui
{
	private enum Action
	{
		COMMON, UNCOMMON, RARE, LEGENDARY, BLACKSMITH, TINKERER, ALCHEMIST;	
	}
	
	/**
	 * Fetched once at construction, so the counts and the lists passed to EnchantsGui reflect that
	 * moment.
	 */
	private final List<CustomEnchantment> commonEnchants;
	private final List<CustomEnchantment> uncommonEnchants;
	private final List<CustomEnchantment> rareEnchants;
	private final List<CustomEnchantment> legendaryEnchants;
	
	public EnchanterGui(Player player)
	{
		super(player, InventoryConf.get().enchanterGui);

		commonEnchants = CustomEnchantment.getAllEnchantmentsWithRarity(Rarity.COMMON);
		uncommonEnchants = CustomEnchantment.getAllEnchantmentsWithRarity(Rarity.UNCOMMON);
		rareEnchants = CustomEnchantment.getAllEnchantmentsWithRarity(Rarity.RARE);
		legendaryEnchants = CustomEnchantment.getAllEnchantmentsWithRarity(Rarity.LEGENDARY);
	}
	
	@Override
	public List<String> getReplacements()
	{
		// Pairs of placeholder and formatted count; for example, {rareAmount} becomes the size of
		// the rare list.
		return MUtil.list(
			"{commonAmount}", NumberUtil.format(this.commonEnchants.size()), 
			"{uncommonAmount}", NumberUtil.format(this.uncommonEnchants.size()), 
			"{rareAmount}", NumberUtil.format(this.rareEnchants.size()), 
			"{legendaryAmount}", NumberUtil.format(this.legendaryEnchants.size())
		);
	}
	
	@Override
	public List<Clickable> getClickables()
	{
		return InventoryConf.get().enchanterActionButtons;
	}
	
	@Override
	public void loadClicks()
	{
		this.getClickablesFiltered(this.inventory).forEach((clickable) ->
		{
			try
			{
				// Unlike the other screens, the action string is not upper-cased, so it must match
				// the enum name exactly; an unknown name throws before setItem, leaving that
				// button undrawn.
				Action action = Action.valueOf(clickable.getAction());
				ItemStack itemStack = clickable.getDisplayItem().toItemStack(this.getReplacements());
				int slot = clickable.getSlot();
				
				this.inventory.setItem(slot, itemStack);
				
				switch (action)
				{
					case COMMON:
					{
						this.setClickable(slot, (event) ->
						{
							// A left click first tries to buy a book of this rarity when the
							// setting allows it; every click, of any type, then opens the list of
							// this rarity's enchantments.
							if (event.getClick() == ClickType.LEFT && Conf.get().allowToBuyBooksFromEnchanterGui)
							{
								Rarity.COMMON.attemptBookPurchase(this.player);
							}
							
							new EnchantsGui(this.player, this.commonEnchants).open();
						});
						break;
					}
					case UNCOMMON:
					{
						this.setClickable(slot, (event) ->
						{
							if (event.getClick() == ClickType.LEFT && Conf.get().allowToBuyBooksFromEnchanterGui)
							{
								Rarity.UNCOMMON.attemptBookPurchase(this.player);
							}
							
							new EnchantsGui(this.player, this.uncommonEnchants).open();
						});
						break;
					}
					case RARE:
					{
						this.setClickable(slot, (event) ->
						{
							if (event.getClick() == ClickType.LEFT && Conf.get().allowToBuyBooksFromEnchanterGui)
							{
								Rarity.RARE.attemptBookPurchase(this.player);
							}
							new EnchantsGui(this.player, this.rareEnchants).open();
						});
						break;
					}
					case LEGENDARY:
					{
						this.setClickable(slot, (event) ->
						{
							if (event.getClick() == ClickType.LEFT && Conf.get().allowToBuyBooksFromEnchanterGui)
							{
								Rarity.LEGENDARY.attemptBookPurchase(this.player);
							}
							new EnchantsGui(this.player, this.legendaryEnchants).open();
						});
						break;
					}
					// Each of these navigation buttons opens a fresh instance of its target screen
					// on every click.
					case TINKERER:
					{
						this.setClickable(slot, (event) ->
						{
							new TinkererGui(this.player).open();
						});
						break;
					}
					case ALCHEMIST:
					{
						this.setClickable(slot, (event) ->
						{
							new AlchemistGui(this.player).open();
						});
						break;
					}
					case BLACKSMITH:
					{
						this.setClickable(slot, (event) ->
						{
							new BlacksmithGui(this.player).open();
						});
						break;
					}
				}
			}
			catch (Exception ignored) { }
		});
	}
}

/*
 * Runs a two-slot combining screen in which a player puts in two matching custom items, sees a
 * combined result and pays experience for it. Clicks in the player's own inventory feed the first
 * empty input slot. Once both slots are filled, the item type picks a handler that builds the
 * outcome item and sets the cost. loadClicks maps the configured buttons to slot indices and must
 * run before the slot accessors mean anything; the handlers call it again so the accept button
 * shows the new cost. Closing the screen hands back any input still in a slot.
 */
package net.tellabex.goliathenchants.gui;

import com.massivecraft.massivecore.gui.BaseGui;
import com.massivecraft.massivecore.gui.IGuiClose;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.IClickableGui;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.XpUtil;

import java.util.List;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.entity.InventoryConf;
import net.tellabex.goliathenchants.item.ItemDestroyDust;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.ItemSuccessDust;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;
import net.tellabex.goliathenchants.objects.CustomEnchantment;
import net.tellabex.goliathenchants.objects.ItemType;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AlchemistGui extends BaseGui implements IClickableGui
{
	/**
	 * Matched by name against each configured button's action string after upper-casing; a string
	 * that names none of these makes valueOf throw, and that button is skipped.
	 */
	private enum Action
	{
		ITEM_1, ITEM_2, OUTCOME, ACCEPT, CANCEL;
	}
	
	/**
	 * Slot indices stay 0 until loadClicks finds the ITEM_1, ITEM_2 and OUTCOME buttons, so every
	 * getter and setter below reads slot 0 before then.
	 */
	private int slotItem1 = 0;
	private int slotItem2 = 0;
	private int outcomeSlot = 0;
	
	/**
	 * Experience price of the outcome currently shown; set back to 0 whenever an input is taken
	 * back or a purchase completes.
	 */
	private int cost = 0;
	
	public AlchemistGui(Player player)
	{
		super(player, InventoryConf.get().alchemistGui);
		
		this.addGuiCloseTask(this.getCloseAction());
		
		this.addGuiBottomClick((event) ->
		{
			// Both inputs are already full, so further clicks are ignored until the player takes
			// one back.
			if (this.canCompleteTransaction()) { return; }
			
			ItemStack itemStack = event.getCurrentItem();
			if (InventoryUtil.isNothing(itemStack)) { return; }
			
			ItemType itemType = ItemType.getCustomItemType(itemStack);
			// Only recognised custom items other than the two scroll types may go in.
			if (itemType == null || itemType == ItemType.WHITE_SCROLL || itemType == ItemType.BLACK_SCROLL)
			{
				MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistDoesntAccept);
				return;
			}
			
			// With one slot filled, the new item must have the same custom type as the one already
			// there, so a book pairs only with a book and a dust only with the same kind of dust.
			if (InventoryUtil.isNothing(this.getItem1()) || InventoryUtil.isNothing(this.getItem2()))
			{
				ItemType compareAgainst = null;

				if (InventoryUtil.isNothing(this.getItem1()))
				{
					compareAgainst = ItemType.getCustomItemType(this.getItem2());
				}
				else if (InventoryUtil.isNothing(this.getItem2()))
				{
					compareAgainst = ItemType.getCustomItemType(this.getItem1());
				}
				
				if (compareAgainst != null && compareAgainst != itemType)
				{
					MixinMessage.get().msgOne(player, Conf.get().msgAlchemistDoesntAccept);
					return;
				}
			}
			
			// Only a one-item copy goes into the slot, so clicking a stack of five books leaves
			// four in the player's inventory.
			ItemStack single = itemStack.clone();
			single.setAmount(1);
			
			if (InventoryUtil.isNothing(this.getItem1()))
			{
				this.setItem1(single);
			}
			else
			{
				this.setItem2(single);
			}
			
			// One item of the clicked stack leaves the player's inventory; from here on it exists
			// only in the input slot.
			if (itemStack.getAmount() > 1)
			{
				itemStack.setAmount(itemStack.getAmount() - 1);
				event.setCurrentItem(itemStack);
			}
			else
			{
				event.setCurrentItem(new ItemStack(Material.AIR));
			}
			
			if (!this.canCompleteTransaction()) { return; }
			
			// The check above makes the clicked item's type equal the other input's type, so it
			// selects the handler for the pair.
			switch (itemType)
			{
				case ENCHANT_BOOK: this.handleBookUpdate(); break;
				case DESTROY_DUST: this.handleDestroyDustUpdate(); break;
				case SUCCESS_DUST: this.handleSuccessDustUpdate(); break;
				default: break;
			}
		});
	}
	
	// ------------------------------------------------------------
	// IClickableGui IMPLEMENTATION
	// ------------------------------------------------------------
	
	@Override
	public List<Clickable> getClickables()
	{
		return InventoryConf.get().alchemistActionButtons;
	}
	
	@Override
	public void loadClicks()
	{
		// Also called after every outcome change, so the accept button is redrawn with the current
		// cost and each click handler is registered again.
		this.getClickablesFiltered(this.inventory).forEach((clickable) ->
		{
			int slot = clickable.getSlot();
			
			try
			{
				Action action = Action.valueOf(clickable.getAction().toUpperCase());
				
				switch (action)
				{
					case ITEM_1:
					{
						this.slotItem1 = slot;
						
						this.setClickable(slot, (event) ->
						{
							// Clicking a filled input slot returns that item and clears the cost
							// and the outcome, since the preview no longer matches the inputs.
							if (InventoryUtil.isNothing(this.getItem1())) { return; }
							
							InventoryUtil.giveItemStack(this.player, this.getItem1());
							this.setItem1(null);
							this.cost = 0;
							this.setOutcome(null);
						});
						break;
					}
					case ITEM_2:
					{
						this.slotItem2 = slot;
	
						this.setClickable(slot, (event) ->
						{
							if (InventoryUtil.isNothing(this.getItem2())) { return; }
							
							InventoryUtil.giveItemStack(this.player, this.getItem2());
							this.setItem2(null);
							this.cost = 0;
							this.setOutcome(null);
						});
						break;
					}
					case OUTCOME:
					{
						this.outcomeSlot = slot;
						break;
					}
					case ACCEPT:
					{
						// The {cost} placeholder takes the cost at the moment of this call, which
						// is why the outcome handlers reload the clicks.
						this.inventory.setItem(slot, clickable.getDisplayItem().toItemStack("{cost}", NumberUtil.format(this.cost)));
						
						this.setClickable(slot, (event) ->
						{
							if (InventoryUtil.isNothing(this.getOutcome())) { return; }
							
							if (!this.canCompleteTransaction())
							{
								MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistCannotComplete);
								return;
							}
							
							// A cost of zero means no handler produced a priced outcome, so
							// nothing is sold.
							if (this.cost <= 0) { return; }
							
							int totalExp = XpUtil.getTotalExperience(this.player);
							// Example: with 500 total experience and a cost of 400 the purchase
							// goes ahead and leaves 100; with 300 it is refused.
							if (totalExp < this.cost)
							{
								MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistCannotAfford);
								return;
							}
							
							MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistPaid, NumberUtil.format(this.cost));
							XpUtil.setTotalExperience(this.player, totalExp - this.cost);
							
							InventoryUtil.giveItemStack(this.player, this.getOutcome());
							// Inputs are cleared before the inventory closes, so the close task
							// finds empty slots and does not also return them.
							this.setItem1(null);
							this.setItem2(null);
							this.setOutcome(null);
							this.cost = 0;
							this.player.closeInventory();
						});
						break;
					}
					case CANCEL:
					{
						this.inventory.setItem(slot, clickable.getDisplayItem().toItemStack());
						
						this.setClickable(slot, (event) ->
						{
							this.player.closeInventory();
						});
						break;
					}
				}
			}
			catch (Exception ignored) { }
		});
	}
	
	private IGuiClose getCloseAction()
	{
		// The outcome slot holds only a preview, so only the two inputs are given back on close.
		return (event) ->
		{
			ItemStack item1 = this.getItem1();
			ItemStack item2 = this.getItem2();
			
			if (InventoryUtil.isSomething(item1))
			{
				InventoryUtil.giveItemStack(player, item1);
			}
			
			if (InventoryUtil.isSomething(item2))
			{
				InventoryUtil.giveItemStack(player, item2);
			}
		};
	}
	
	// ------------------------------------------------------------
	// INTERNAL API
	// ------------------------------------------------------------
	
	private ItemStack getItem1() { return this.inventory.getItem(this.slotItem1); }
	
	private void setItem1(ItemStack itemStack) { this.inventory.setItem(this.slotItem1, itemStack); }
	
	private ItemStack getItem2() { return this.inventory.getItem(this.slotItem2); }
	
	private void setItem2(ItemStack itemStack) { this.inventory.setItem(this.slotItem2, itemStack); }
	
	private ItemStack getOutcome() { return this.inventory.getItem(this.outcomeSlot); }
	
	private void setOutcome(ItemStack itemStack) { this.inventory.setItem(this.outcomeSlot, itemStack); }
	
	private boolean canCompleteTransaction() { return InventoryUtil.isSomething(this.getItem1()) && InventoryUtil.isSomething(this.getItem2()); }
	
	/* BOOK REVALUATION */
	
	private void handleBookUpdate()
	{
		ItemStack item1 = this.getItem1();
		ItemStack item2 = this.getItem2();
		
		ItemEnchantBook book = ItemEnchantBook.get();
		
		EnchantBookWrapper black1 = book.getEnchantBookWrapper(item1);
		EnchantBookWrapper black2 = book.getEnchantBookWrapper(item2);
		
		CustomEnchantment enchant1 = black1.getEnchantment();
		CustomEnchantment enchant2 = black2.getEnchantment();
		
		// The books must share one enchantment and one level, and that level must be below the
		// enchantment's maximum; any failure leaves the outcome slot empty, so accept does
		// nothing.
		if (!enchant1.equals(enchant2))
		{
			MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistEnchantBeSame);
			return;
		}
		
		int level1 = black1.getLevel();
		int level2 = black2.getLevel();
		
		if (level1 != level2)
		{
			MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistEnchantLevelBeSame);
			return;
		}
		
		if (level1 + 1 > enchant1.getMaxLevel())
		{
			MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistHighestLevel);
			return;
		}
		
		int rate1 = black1.getSuccessRate();
		int destroy1 = black1.getDestroyRate();
		
		// Both levels are charged: if the per-level setting were 100, two level 2 books would cost
		// 400 and give one level 3 book.
		this.cost = ((level1 * Conf.get().alchemistBookExpPerLevel) + (level2 * Conf.get().alchemistBookExpPerLevel));
		
		// The new book keeps the success and destroy rates of the first book only.
		this.handleOutcomeAndRefresh(book.getCustomItem(1, new EnchantBookWrapper(enchant1, level1 + 1, rate1, destroy1)));
	}
	
	/* DESTROY DUST REVALUATION */
	
	private void handleDestroyDustUpdate()
	{
		ItemStack item1 = this.getItem1();
		ItemStack item2 = this.getItem2();
		
		ItemDestroyDust destroyDust = ItemDestroyDust.get();
		
		int amount1 = destroyDust.getDestroyRate(item1);
		int amount2 = destroyDust.getDestroyRate(item2);
		
	    // The two dusts merge into one whose rate is the sum, capped at 100: rates of 30 and 50
	    // give an 80 dust, while 60 and 50 are refused.
	    if (amount1 + amount2 > 100)
	    {
	    	MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistDustDestroy100);
	    	return;
	    }
	    
	    int amount = amount1 + amount2;
	    
	    // The cost is the summed rate times the per-level setting; for example, 80 times 10 gives
	    // 800.
	    this.cost = ((amount1 * Conf.get().alchemistDustExpPerLevel) + (amount2 * Conf.get().alchemistDustExpPerLevel));
	    
        this.handleOutcomeAndRefresh(destroyDust.getCustomItem(1, amount));
	}
	
	/* SUCCESS DUST REVALUATION */
	
	private void handleSuccessDustUpdate()
	{
		ItemStack item1 = this.getItem1();
		ItemStack item2 = this.getItem2();
		
		ItemSuccessDust successDust = ItemSuccessDust.get();
		
		int amount1 = successDust.getSuccessRate(item1);
		int amount2 = successDust.getSuccessRate(item2);
		
	    // Success rates follow the same merging and the same 100 cap as destroy dust.
	    if (amount1 + amount2 > 100)
	    {
	    	MixinMessage.get().msgOne(this.player, Conf.get().msgAlchemistDustSuccess100);
	    	return;
	    }
	    
	    int amount = amount1 + amount2;
	    
	    this.cost = ((amount1 * Conf.get().alchemistDustExpPerLevel) + (amount2 * Conf.get().alchemistDustExpPerLevel));
	    
        this.handleOutcomeAndRefresh(successDust.getCustomItem(1, amount));
	}
	
	/* GENERAL */
	
	private void handleOutcomeAndRefresh(ItemStack itemStack)
	{
		// Showing the outcome and reloading the clicks go together, so the accept button's cost
		// matches the preview.
		this.setOutcome(itemStack);
		this.loadClicks();
	}
}

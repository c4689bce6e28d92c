/*
 * Runs a screen that merges the custom enchantments of two items of the same material into one
 * result item, priced in experience. Clicks in the player's inventory move the whole clicked stack
 * into the first empty input slot. When both inputs are filled, handleCostRevaluation builds the
 * merged item from a copy of the first input and sets the cost. loadClicks maps the configured
 * buttons to slots and runs again after each outcome so the accept button shows the cost. Closing
 * the screen returns any inputs still in their slots.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.entity.InventoryConf;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlacksmithGui extends BaseGui implements IClickableGui
{
	private enum Action
	{
		ITEM_1, ITEM_2, OUTCOME, ACCEPT, CANCEL;
	}
	
	/**
	 * These stay 0 until loadClicks reads the ITEM_1, ITEM_2 and OUTCOME buttons; every slot
	 * accessor depends on them.
	 */
	private int slotItem1 = 0;
	private int slotItem2 = 0;
	private int outcomeSlot = 0;
	
	private int cost = 0;
	
	public BlacksmithGui(Player player)
	{
		super(player, InventoryConf.get().blacksmithGui);
		
		this.addGuiCloseTask(this.getCloseAction());
		
		this.addGuiBottomClick((event) ->
		{
			ItemStack itemStack = event.getCurrentItem();
			
			// Once both inputs are filled, further clicks are ignored until one is taken back.
			if (this.canCompleteTransaction()) { return; }
			
			if (InventoryUtil.isNothing(itemStack)) { return; }
			
			// Only items carrying at least one custom enchantment are accepted.
			if (CustomEnchantment.getEnchantments(itemStack).isEmpty())
			{
				MixinMessage.get().msgOne(this.player, Conf.get().msgBlacksmithAcceptsEnchanted);
				return;
			}
			
			ItemStack item1 = this.getItem1();
			ItemStack item2 = this.getItem2();
			
			// The first item placed in an empty screen goes straight into slot one with no
			// material check.
			if (InventoryUtil.isNothing(item1) && InventoryUtil.isNothing(item2))
			{
				this.setItem1(itemStack);
				event.setCurrentItem(new ItemStack(Material.AIR));
				return;
			}
			
			// A second item must have the same material as the one already in place.
			if (InventoryUtil.isNothing(item1) || InventoryUtil.isNothing(item2))
			{
				Material type = null;
				
				if (InventoryUtil.isNothing(item1))
				{
					type = item2.getType();
				}
				else
				{
					type = item1.getType();
				}
				
				if (type == null || type != itemStack.getType())
				{
					MixinMessage.get().msgOne(this.player, Conf.get().msgBlacksmithItemsBeSame);
					return;
				}
			}
			
			if (InventoryUtil.isNothing(item1))
			{
				this.setItem1(itemStack);
			}
			else
			{
				this.setItem2(itemStack);
			}
			
			// The whole clicked stack leaves the player's inventory, unlike the one-item split in
			// AlchemistGui.
			event.setCurrentItem(new ItemStack(Material.AIR));
			
			if (!this.canCompleteTransaction()) { return; }
			
			this.handleCostRevaluation();
		});
	}
	
	// ------------------------------------------------------------
	// IClickableGui IMPLEMENTATION
	// ------------------------------------------------------------
	
	@Override
	public void loadClicks()
	{
		this.getClickablesFiltered(this.inventory).forEach((clickable) ->
		{
			int slot = clickable.getSlot();
			
			try
			{
				// Action strings are upper-cased before matching; an unknown name throws and that
				// button is skipped.
				Action action = Action.valueOf(clickable.getAction().toUpperCase());
				
				switch (action)
				{
					case ITEM_1:
					{
						this.slotItem1 = slot;
						
						this.setClickable(slot, (event) ->
						{
							if (this.getItem1() == null) { return; }
							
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
							if (this.getItem2() == null) { return; }
							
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
					case CANCEL:
					{
						this.inventory.setItem(slot, clickable.getDisplayItem().toItemStack());
						
						this.setClickable(slot, (event) ->
						{
							this.player.closeInventory();
						});
						break;
					}
					case ACCEPT:
					{
						// The cost shown is read at this call, so handleOutcomeAndRefresh reloads
						// the clicks after each new price.
						this.inventory.setItem(slot, clickable.getDisplayItem().toItemStack("{cost}", NumberUtil.format(this.cost)));
						
						this.setClickable(slot, (event) ->
						{
							if (InventoryUtil.isNothing(this.getOutcome())) { return; }
							
							if (!this.canCompleteTransaction())
							{
								MixinMessage.get().msgOne(this.player, Conf.get().msgBlacksmithCannotComplete);
								return;
							}
							
							if (this.cost <= 0) { return; }
							
							int totalExp = XpUtil.getTotalExperience(this.player);
							if (totalExp < this.cost)
							{
								MixinMessage.get().msgOne(this.player, Conf.get().msgBlacksmithCannotAfford);
								return;
							}
							
							MixinMessage.get().msgOne(this.player, Conf.get().msgBlacksmithPaid, NumberUtil.format(this.cost));
							XpUtil.setTotalExperience(this.player, totalExp - this.cost);
							
							InventoryUtil.giveItemStack(this.player, this.getOutcome());
							// Inputs are cleared before closing so the close task does not return
							// them as well.
							this.setItem1(null);
							this.setItem2(null);
							this.setOutcome(null);
							this.cost = 0;
							this.player.closeInventory();
						});
						break;
					}
				}
			}
			catch (Exception ignored) { }
		});
	}
	
	@Override
	public List<Clickable> getClickables()
	{
		return InventoryConf.get().blacksmithActionButtons;
	}
	
	private IGuiClose getCloseAction()
	{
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
	
	/* GENERAL */
	
	private void handleCostRevaluation()
	{
		ItemStack item1 = this.getItem1();
		ItemStack item2 = this.getItem2();
		
		// Merges the two enchantment maps so that each enchantment keeps its higher level, and
		// prices the result as the sum of the kept levels times the per-level setting.
		Map<CustomEnchantment, Integer> item1Enchants = CustomEnchantment.getEnchantments(item1);
		Map<CustomEnchantment, Integer> item2Enchants = CustomEnchantment.getEnchantments(item2);

		Map<CustomEnchantment, Integer> combinedEnchants = new HashMap<>();
		
		int price = 0;
		int enchantAmount = 0;
		
		for (Map.Entry<CustomEnchantment, Integer> entry : item1Enchants.entrySet())
		{
			CustomEnchantment enchantment = entry.getKey();
			int level = entry.getValue();
			
			combinedEnchants.put(enchantment, level);
			price += (level * Conf.get().blacksmithExpPerLevel);
			enchantAmount++;
		}
		
		for (Map.Entry<CustomEnchantment, Integer> entry : item2Enchants.entrySet())
		{
			CustomEnchantment enchantment = entry.getKey();
			int level = entry.getValue();
			
			if (combinedEnchants.containsKey(enchantment))
			{
				int existingLevel = combinedEnchants.get(enchantment);
				
				// A lower level from the second item is skipped. An equal or higher level replaces
				// the first item's entry and its price, so a tie leaves the price unchanged.
				if (existingLevel > level) { continue; }
				
				// Example with per-level 10: the first item {A:2, B:1} prices 30; the second item
				// {A:3, C:1} gives 30-20+30=40 for A, then 50 for C, i.e. 5 kept levels times 10.
				price -= (existingLevel * Conf.get().blacksmithExpPerLevel);
				enchantAmount--;
			}
			
			combinedEnchants.put(enchantment, level);
			price += (level * Conf.get().blacksmithExpPerLevel);
			enchantAmount++;
		}

		// The result starts as a copy of the first input, so its material and other properties
		// come from that item.
		ItemStack outcome = item1.clone();
		
	    for (Map.Entry<CustomEnchantment, Integer> entry : combinedEnchants.entrySet())
	    {
	        CustomEnchantment enchant = entry.getKey();
	        int level = entry.getValue();
	        
	        // addToItem returns the stack to keep, so its result replaces outcome each time.
	        outcome = enchant.addToItem(outcome, level);
	    }

	    this.cost = price;
	    
	    this.handleOutcomeAndRefresh(outcome);
	}

	private void handleOutcomeAndRefresh(ItemStack itemStack)
	{
		this.setOutcome(itemStack);
		this.loadClicks();
	}
}

/*
 * Turns a right-click on a block with a crate item into a spinning ring of prize holograms.
 * onPlayerInteract finds crateboxes whose item type, durability and parsed display name match the
 * held item, and consumes one item. startSpinning then builds one hologram per configured slot on
 * a circle, plus a central hologram for the final prize. It hands them to a SpinTask that uses
 * circlePoint each tick to move them.
 */
package org.alnoria.crateboxes.engine;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.ItemLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.alnoria.crateboxes.CrateBoxesPlugin;
import org.alnoria.crateboxes.entity.Cratebox;
import org.alnoria.crateboxes.entity.Crateboxes;
import org.alnoria.crateboxes.entity.MConf;
import org.alnoria.crateboxes.entity.Prize;
import org.alnoria.crateboxes.entity.SpinningItem;

public class EngineCratebox extends Engine{
	
	private static EngineCratebox instance = new EngineCratebox();
	public static EngineCratebox get() {return instance;}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent ev) {
		
		Player p = ev.getPlayer();
		
		ItemStack item = p.getItemInHand();
		
		// Clicks with an empty hand or with items lacking a name or lore return here before any
		// cratebox is checked.
		if(item == null || item.getType() == Material.AIR)
			return;
		
		if(!item.hasItemMeta() || !item.getItemMeta().hasDisplayName() || !item.getItemMeta().hasLore())
			return;
		
		// crate items always carry a coloured display name
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.stripColor(item.getItemMeta().getDisplayName())))
			return;
		
		// Each matching cratebox runs the body, so two crateboxes sharing type, durability and
		// name would consume two items and start two spins.
		Crateboxes.get().crateboxes.stream()
								   .filter(x -> x.getCrateboxItemType() == item.getType())
								   .filter(x -> x.getCrateboxItemDurability() == item.getDurability())
								   .filter(x -> item.getItemMeta().getDisplayName().equals(Txt.parse(x.getCrateDisplayName())))
								   .forEach(x ->
		{
			// The event is cancelled for every action, but the item is used and the spin starts
			// only on a right-click on a block.
			ev.setCancelled(true);
			if(ev.getAction() == Action.RIGHT_CLICK_BLOCK)
			{
		
				if(item.getAmount() > 1)
					p.getItemInHand().setAmount(item.getAmount() - 1);
				else
				{
					p.setItemInHand(new ItemStack(Material.AIR));
				}
				p.getWorld().strikeLightningEffect(p.getLocation());
				// The ring is centred two blocks above the player's feet.
				startSpinning(p, x, p.getLocation().add(0,2,0));
				p.updateInventory();
			}
		});
		
		
	}
	
	/**
	 * Gives a point on a horizontal circle at the centre's height; for example, radius 2 and angle
	 * 0 gives the centre moved 2 along x with z unchanged.
	 */
	public Location circlePoint(Location center, double radius, double angleInRadian) {

		double x = center.getX() + radius * Math.cos(angleInRadian);
		double z = center.getZ() + radius * Math.sin(angleInRadian);
		double y = center.getY();

		Location loc = new Location(center.getWorld(), x, y, z);
		Vector difference = center.toVector().clone().subtract(loc.toVector()); // this sets the returned location's direction toward the center of the circle
		loc.setDirection(difference);
		
		return loc;
	}
	
	private void startSpinning(Player p, Cratebox cratebox, Location center) {
		
		List<SpinningItem> items = new ArrayList<>();
		
		// Integer division: with 8 items each slot is 45 degrees apart, but 7 items give 51
		// degrees and leave a gap. A value of 0 throws ArithmeticException.
		int get360degreesAngle = 360 / MConf.get().itemsToSpin;
		
		IntStream.range(0, MConf.get().itemsToSpin).forEach(x ->
		{
			
			// items.size() equals the loop index here, because each pass adds exactly one entry.
			int angle = get360degreesAngle * items.size();
			
			Prize p1 = Crateboxes.get().getNextPrize(cratebox.getCrateIdName());
			
			Location point = circlePoint(center, MConf.get().spinRadius, Math.toRadians(angle));
			
			Hologram hologram = HologramsAPI.createHologram(CrateBoxesPlugin.get(), point);
			
			ItemLine il = hologram.appendItemLine(p1.getPrizeItem());
			
			TextLine tl = hologram.appendTextLine(Txt.parse(p1.getDisplayPrizeName()));
			
			items.add(new SpinningItem(hologram, il, tl, angle, p1, false));
		});
		
		// The final prize sits in a fixed hologram above the ring, headed by the player's name and
		// the crate name.
		Prize p1 = Crateboxes.get().getNextFinalPrize(cratebox.getCrateIdName());
		
		Hologram hologram = HologramsAPI.createHologram(CrateBoxesPlugin.get(), center.clone().add(0,1.5, 0));
		
		hologram.appendTextLine(Txt.parse(MConf.get().playerNameOpeningCrateboxHologramLineTxt.replace(playerNamePlaceholder, p.getName())));
		
		hologram.appendTextLine(Txt.parse(cratebox.getCrateDisplayName()));
		
		ItemLine il = hologram.appendItemLine(p1.getPrizeItem());
		
		TextLine tl = hologram.appendTextLine(Txt.parse(p1.getDisplayPrizeName()));
		
		// An angle of -1 marks this entry so that SpinTask never teleports it.
		items.add(new SpinningItem(hologram, il, tl, -1, p1, true));
		
		// Config gives a per-second value and the task runs every tick, so it is divided by 20.
		// SpinTask multiplies it by the tick count as an angle in radians.
		float blockedPerTick = MConf.get().spinRadiusPerSec / 20f;
		
		// The task starts on the next tick with no delay and repeats every tick.
		new SpinTask(this, items, cratebox, blockedPerTick, center, p).runTaskTimer(CrateBoxesPlugin.get(), 0, 1);
	}
	
	private static final String playerNamePlaceholder = "".intern();
}

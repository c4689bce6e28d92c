/*
 * Runs every tick for one crate opening, orbiting the ring holograms around the centre and
 * periodically swapping every shown prize. After spinForXTicks seconds it places the orbiting
 * holograms a final time with particles, stops itself, and schedules ShowWinnersTask for later.
 */
package org.alnoria.crateboxes.engine;

import com.massivecraft.massivecore.util.Txt;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.alnoria.crateboxes.CrateBoxesPlugin;
import org.alnoria.crateboxes.entity.Cratebox;
import org.alnoria.crateboxes.entity.Crateboxes;
import org.alnoria.crateboxes.entity.MConf;
import org.alnoria.crateboxes.entity.Prize;
import org.alnoria.crateboxes.entity.SpinningItem;
import org.alnoria.crateboxes.util.ParticleEffects;

class SpinTask extends BukkitRunnable{
	
	int ticks = 0;
	boolean rolling = true;
	/**
	 * Counts down to the next prize swap and is reset after each swap.
	 */
	int rollCountdown = MConf.get().rollItemEveryXMiniTicks;
	
	final List<SpinningItem> items;
	final Cratebox cratebox;
	/**
	 * Holds the angular speed in radians per tick, not a distance; the circle's size comes from
	 * MConf spinRadius.
	 */
	final float baseRadius;
	final Location center;
	final Player player;
	final EngineCratebox engine;
	
	SpinTask(EngineCratebox engine, List<SpinningItem> items, Cratebox cratebox, float baseRadius, Location center, Player player) {
		super();
		this.engine = engine;
		this.items = items;
		this.cratebox = cratebox;
		this.baseRadius = baseRadius;
		this.center = center;
		this.player = player;
	}
	
	public void run()
	{
		ticks++;

		// The post-decrement tests before decrementing, so a value N swaps on tick N+1 and then
		// every N+1 ticks; with N = 3 the swaps fall on ticks 4, 8 and so on.
		if(rolling && rollCountdown-- == 0)
		{
			for(SpinningItem x : items)
			{
				
				final boolean finalPrize = x.finalPrize;
				
				if(finalPrize)
				{
					Prize p1 = Crateboxes.get().getNextFinalPrize(cratebox.getCrateIdName());
					
					x.itemLine.setItemStack(p1.getPrizeItem());
					x.textLine.setText(Txt.parse(p1.getDisplayPrizeName()));
					x.prize = p1;
				}
				else
				{
					Prize p1 = Crateboxes.get().getNextPrize(cratebox.getCrateIdName());
					
					x.itemLine.setItemStack(p1.getPrizeItem());
					x.textLine.setText(Txt.parse(p1.getDisplayPrizeName()));
					x.prize = p1;
				}
				
			}

			rollCountdown = MConf.get().rollItemEveryXMiniTicks;
		}
		
		// After speedUpSpinAfterXTick seconds the speed grows with elapsed time. With base 0.05, a
		// speed-up value of 2 and tick 100, it gives 0.05 + 0.1 × 5 = 0.55.
		float radius = ((ticks / 20f) > MConf.get().speedUpSpinAfterXTick) ? (baseRadius + (((MConf.get().spinRadiusSpeedUpPerTick) / 20f) * (ticks / 20f))) : baseRadius;
		
		if((ticks / 20f) > MConf.get().spinForXTicks)
		{
			items.stream().filter(x -> x.initialRadius != -1).forEach(x -> {
				// initialRadius holds each slot's start angle in degrees, so the slots keep their
				// spacing while all turn together.
				Location point = engine.circlePoint(center, MConf.get().spinRadius, Math.toRadians(x.initialRadius) + radius * ticks);
				ParticleEffects.playParticles(point);
				x.hologram.teleport(point);
			});
			
			rolling = false;
			// The winners task gets this task, so it can read the items and their last prizes.
			new ShowWinnersTask(this).runTaskLater(CrateBoxesPlugin.get(), MConf.get().showItemsWonForXSec * 20);
			
			
			cancel();
			return;
		}
		
		items.stream().filter(x -> x.initialRadius != -1).forEach(x -> {
			Location point = engine.circlePoint(center, MConf.get().spinRadius, Math.toRadians(x.initialRadius) + radius * ticks);
			x.hologram.teleport(point);
		});
		
	}
}

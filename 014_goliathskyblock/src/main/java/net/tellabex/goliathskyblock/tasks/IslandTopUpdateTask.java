/*
 * Recomputes every island's value with a bounded number of calculations in flight.
 * beginRecalculation queues all islands and sets running. Each invoke then starts
 * IslandValueCalculationTasks to refill free slots, and their callbacks tally the outcome and free
 * the slot. Once the queue and the in-flight list are both empty, it forces an
 * IslandTopTrackerTask re-rank, stores the finish time and clears running.
 */
package net.tellabex.goliathskyblock.tasks;

import com.massivecraft.massivecore.ModuloRepeatTask;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.DataConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;

public class IslandTopUpdateTask extends ModuloRepeatTask
{

	private static final IslandTopUpdateTask instance = new IslandTopUpdateTask();
	public static IslandTopUpdateTask get() 
	{
		return instance;
	}
	
	@Override
	public long getDelayMillis()
	{
		// Spacing between batch steps; the auto-start interval is the separate setting read in
		// getMilliAutoUpdate.
		return Conf.get().islandValueUpdateDelayMs;
	}
	
	// current
	private final List<IslandValueCalculationTask> islandValueCalculationTasks = new ArrayList<>();
	private final List<Island> islandsLeftToRecalculate = new ArrayList<>();
	
	/**
	 * Maximum calculations in flight at once; replaced by each beginRecalculation.
	 */
	private int islandsPerInterval = 3;
	private int failedIslands = 0;
	private int updated = 0;
	private boolean running = false;

	public boolean isCurrentlyRecalculating() 
	{
		return running;
	}
	
	public int beginRecalculation(int islandsPerInterval) 
	{
		// set
		this.islandValueCalculationTasks.clear();
		// Islands are appended, not replacing what is left, and the returned size is the total
		// queued.
		this.islandsLeftToRecalculate.addAll(IslandColl.get().getAll());
		this.islandsPerInterval = islandsPerInterval;
		this.failedIslands = 0;
		this.updated = 0;
		
		if (Conf.get().islandUpdateProcessMessages)
		{
			MixinMessage.get().msgAll(LangConf.get().msgIslandTopRecalcBegun);
		}
		
		// this will trigger next tick
		this.running = true;
		
		return this.islandsLeftToRecalculate.size();
	}

	@Override
	public void invoke(long now)
	{
		if(!isCurrentlyRecalculating() && Conf.get().islandValueAutoCalculate && getMilliSinceLastUpdate() >= getMilliAutoUpdate()) 
		{
			beginRecalculation(Conf.get().islandValueUpdateIslandsPer);
		}
		
		if(!isCurrentlyRecalculating()) return;

		
		// Slots free this step: with a limit of 3 and one task still running, up to 2 islands are
		// taken.
		int amountToRecalculate = (islandsPerInterval - islandValueCalculationTasks.size());
		if(amountToRecalculate > 0)
		{
			Iterator<Island> islandIterator = islandsLeftToRecalculate.iterator();
			for (int i = 0; i < amountToRecalculate; i++)
			{
				if (!islandIterator.hasNext()) break;
				Island island = islandIterator.next();
				// Removed before validation, so an invalid island is still dropped and uses up one
				// of this step's slots.
				islandIterator.remove();

				// validate the island is fine
				if (island == null || island.getId() == null || island.isNone()) continue;
				IslandValueCalculationTask calculationTask = new IslandValueCalculationTask(island);
				islandValueCalculationTasks.add(calculationTask);
				// The callback counts a null result as failed, and in either case stamps the
				// island's update time.
				calculationTask.beginCounting(results -> {
					// remove from pending tasks
					// increment failed if results is null, what this ultimately tells us
					// is if the task failed, add it to failed total, if not increment updated
					if (results == null)
					{
						++failedIslands;
					} else
					{
						++updated;
					}
					// Freeing the slot lets the next invoke start another island.
					islandValueCalculationTasks.remove(calculationTask);
					island.setUpdatedMs(System.currentTimeMillis());
				});
			}
		}

		// Both must be empty, so the run ends only after the last in-flight calculation reports
		// back.
		if(islandsLeftToRecalculate.isEmpty() && islandValueCalculationTasks.isEmpty()) {
			// recalc island top on next tick
			IslandTopTrackerTask.get().setForceUpdate(true);

			// plan next interval
			DataConf.get().setLastIslandValueUpdateMs();
			
			running = false;
			
			if(Conf.get().islandUpdateCompleteMessage) 
			{
				MixinMessage.get().msgAll(LangConf.get().msgIslandTopRecalcComplete, NumberUtil.format(updated), NumberUtil.format(failedIslands));
			}
			
		} else if(!islandsLeftToRecalculate.isEmpty()) {
			// Progress is logged only while islands remain queued, not while the last ones are
			// still calculating.
			GoliathSkyBlock.get().log(Txt.parse(LangConf.get().islandsLeftRecalcFormat, NumberUtil.format(islandsLeftToRecalculate.size())));
		}
	}
	
	// -------------------------------------------- //
	// UTILS
	// -------------------------------------------- //
	
	private long getMilliSinceLastUpdate() {
        long current = System.currentTimeMillis();
        long last = DataConf.get().lastIslandValueUpdateMs;
		return current - last;
	}
	
	private long getMilliAutoUpdate()
	{
		return Conf.get().islandValueAutoUpdateDelayMs;
	}

}

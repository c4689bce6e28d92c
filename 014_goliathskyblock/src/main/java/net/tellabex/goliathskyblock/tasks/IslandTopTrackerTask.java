/*
 * Ranks islands by value or points from a one-second poll. An update starts when auto-calculation
 * is on and the configured interval has passed since the stored last update, or when the force
 * flag is set. beginUpdate scores, sorts and numbers islands on an async thread, then records the
 * time that restarts the interval.
 */
package net.tellabex.goliathskyblock.tasks;

import com.massivecraft.massivecore.ModuloRepeatTask;
import com.massivecraft.massivecore.util.MUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.DataConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.PointsConf;

import org.bukkit.Bukkit;

/*
    This task will create and auto calculate the "top islands" at the configured interval
 */
public class IslandTopTrackerTask extends ModuloRepeatTask
{
	
	private final static IslandTopTrackerTask instance = new IslandTopTrackerTask();
	
	public static IslandTopTrackerTask get() 
	{
		return instance;
	}
	
	@Override
	public long getDelayMillis()
	{
		// check every second if we need to update the ranks
		return 1000;
	}
	
	private boolean updating = false;
	private boolean forceUpdate = false;
	
	@Override
	public void invoke(long now)
	{
		// && binds tighter than ||, so a set force flag starts an update even while one is
		// running.
		if(!isUpdating() && Conf.get().islandTopAutoCalculate && getMilliSinceLastUpdate() >= getMilliAutoUpdate() || isForceUpdate())
		{
			beginUpdate();
		}
	}
	
	public boolean isUpdating() 
	{
		return this.updating;
	}
	
	public boolean isForceUpdate()
	{
		return forceUpdate;
	}

	public void setForceUpdate(boolean bool)
	{
		forceUpdate = bool;
	}
	
	// start asynchronous rank calculation
	private void beginUpdate()
	{
		// Both flags are set before the async work starts, so a force request arriving during the
		// run triggers another.
		updating = true;
		forceUpdate = false;
		Bukkit.getScheduler().runTaskAsynchronously(GoliathSkyBlock.get(), () -> {

			Map<Island, Long> islandValues = new HashMap<>();
			// calculate by island value or points
			if (PointsConf.get().enabled)
			{
				IslandColl.get().getAll().stream().filter(Island::isNormal).forEach((island) ->
				{
					islandValues.put(island, island.getTotalPoints());
				});
			} else
			{
				// Without points, islands with a null value are not ranked.
				IslandColl.get().getAll().stream().filter(Island::isNormal).filter(island -> island.getIslandValue() != null).forEach((island) -> {
					islandValues.put(island, island.getIslandValue());
				});
			}


			// sort islands from highest to lowest
			SortedSet<Map.Entry<Island, Long>> sortedByValue = MUtil.entriesSortedByValues(islandValues, false);

			// Positions count only islands that pass the checks below, so skipped islands leave no
			// gaps: with the second island detached, the third gets position 2.
			int position = 1;
			for(Map.Entry<Island, Long> entry : sortedByValue)
			{
				Island island = entry.getKey();
				if(island == null || island.detached() || island.getName() == null)
				{
					// Any non-null island with no name is deleted, detached or not, and gets no
					// position.
					if (island != null && island.getName() == null)
					{
						island.deleteIsland(null);
					}
					continue;
				}
				island.setIslandTopPosition(position);
				position++;
			}

			updating = false;

			// finish, start timer again
			DataConf.get().setLastIslandTopUpdateMs();
		});

	}
	
	private long getMilliSinceLastUpdate() 
	{
		return System.currentTimeMillis() - DataConf.get().lastIslandTopUpdateMs;
	}
	
	private long getMilliAutoUpdate()
	{
		return Conf.get().islandTopUpdateDelayMs;
	}

}

/*
 * Tells the sender how long it is until the next scheduled meteor event. perform builds a
 * millisecond offset from now to each configured HH:MM, rolling times already past into tomorrow.
 * getClosestTime then picks the smallest offset, and each line of MConf.meteorsSchedule is sent
 * with %time% filled in.
 */
package org.alnoria.meteors.cmd;

import com.massivecraft.massivecore.mixin.MixinMessage;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.alnoria.meteors.entity.MConf;
import org.alnoria.koth.utils.TimeUtil;

public class CmdMeteorsSchedule extends MeteorsCommand
{
	public void perform()
	{
		// todayA is today's date with its clock set from TimeUtil's hour, minute and second for
		// MConf.timeZone. It is the reference for every offset below.
		Date todayA = new Date();
		todayA.setHours(TimeUtil.getTimeHours(MConf.get().timeZone));
		todayA.setMinutes(TimeUtil.getTimeMinutes(MConf.get().timeZone));
		todayA.setSeconds(TimeUtil.getTimeSeconds(MConf.get().timeZone));
		LocalDateTime now = todayA.toInstant().atZone(ZoneId.of(MConf.get().timeZone)).toLocalDateTime();
		HashMap<String, List<Long>> times = new HashMap<>();

		List<Long> time = new ArrayList<>();
		MConf.get().getMeteorsTimes().forEach((meteorsTime) -> {

			int hour = Integer.parseInt(meteorsTime.split(":")[0]);
			int minute = Integer.parseInt(meteorsTime.split(":")[1]);

			Date today = new Date();
			today.setHours(hour);
			today.setMinutes(minute);
			today.setSeconds(0);

			LocalDateTime future = today.toInstant().atZone(ZoneId.of(MConf.get().timeZone)).toLocalDateTime();
			// Example: at 14:00 now, "15:30" stays today at 5,400,000 ms away, while "09:00" is
			// already past and moves to tomorrow at 68,400,000 ms away.
			if (future.isBefore(now))
			{
				today = DateUtils.addDays(today, 1);
			}

			time.add(today.getTime() - todayA.getTime());
		});
		times.put("meteors", time);

		boolean allEmpty = true;
		for (List<Long> longs : times.values())
		{
			if (!longs.isEmpty())
			{
				allEmpty = false;
				break;
			}
		}

		if (!times.isEmpty() && !allEmpty)
		{
			times.forEach((meteors, kTimes) -> {
				long closetsTime = getClosestTime(kTimes);
				if (closetsTime == 0) return;

				for (String s : MConf.get().meteorsSchedule)
				{
					MixinMessage.get().msgOne(sender, s.replace("%time%", TimeUtil.formatTime(closetsTime)));
				}
			});
		}
		else
		{
			// Reached when no meteor times are configured.
			MixinMessage.get().msgOne(sender, MConf.get().scheduleNotSetupMsg);
		}
	}

	private long getClosestTime(List<Long> longs)
	{
		// Zero doubles as "nothing chosen yet", so the first value is always taken. An offset of
		// exactly 0 is then skipped by the caller.
		long clost = 0;
		for (Long aLong : longs)
		{
			if (clost == 0 || aLong < clost)
			{
				clost = aLong;
			}
		}

		return clost;
	}
}

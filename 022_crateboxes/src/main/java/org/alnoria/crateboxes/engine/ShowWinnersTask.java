/*
 * Runs at the end of a spin. For each item the SpinTask holds, it runs that prize's command as the
 * console for the spinning player. It may also broadcast the win and message the player, using
 * MConf templates, and it then deletes that item's hologram.
 */
package org.alnoria.crateboxes.engine;

import com.massivecraft.massivecore.util.Txt;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;
import org.alnoria.crateboxes.entity.MConf;
import org.alnoria.crateboxes.entity.Prize;
import org.alnoria.crateboxes.entity.SpinningItem;

class ShowWinnersTask extends BukkitRunnable{
	
	final SpinTask spin;
	
	ShowWinnersTask(SpinTask spin) {
		this.spin = spin;
	}
	
	public void run()
	{
		for(SpinningItem x : spin.items)
		{
			Prize prize = x.prize;
			
			// %player% is the only placeholder filled in the prize command.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), prize.getCommand().replace("%player%", spin.player.getName()));
			
			if(prize.isAnnouncedWhenRolled())
			{
				Bukkit.broadcastMessage(Txt.parse(MConf.get().rolledRewardAnnounceMsg
						.replace("%player%", spin.player.getName())
						.replace("%prizeName%", prize.getDisplayPrizeName())
						.replace("%itemsToSpin%", String.valueOf(MConf.get().itemsToSpin))
						.replace("%crateType%", spin.cratebox.getCrateDisplayName())));
			}
			
			if(MConf.get().rolledRewardMsgPlayer)
				spin.player.sendMessage(Txt.parse(MConf.get().rolledRewardPlayerMsg.replace("%prizeName%", prize.getDisplayPrizeName())));
			
			// Each hologram is deleted only after its prize has been handed out, so holograms stay
			// visible until this task runs.
			x.hologram.delete();
		}
	}
}

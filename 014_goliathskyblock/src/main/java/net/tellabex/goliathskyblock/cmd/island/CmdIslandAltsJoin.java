/*
 * Lets a player join a named island as an alt. Joining is allowed when the island's alts are open,
 * when the player holds an invite, or when the player is overriding. Checks run in this order:
 * capacity, the player's own island, then permission. On success the island and the player are
 * messaged, the player joins as an alt, any invite is dropped, and a log entry is written.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;

public class CmdIslandAltsJoin extends IslandCommand {
	
	public CmdIslandAltsJoin() {
		this.removeSpasticPerms();
		this.setAliases("join");
		this.setDesc("join an island as an alt");
		this.addParameter(TypeIsland.get(), "island");
		this.addRequirements(RequirementIsPlayer.get());
	}
	
	@Override
	public void perform() throws MassiveException {
		Island target = this.readArg();
		APlayer me = this.senderAPlayer;
		// valid is worked out first but tested last, so a "full" or "already on an island" reply
		// wins over "cannot join". The capacity check that follows applies only when the maximum
		// is above 0, and overriding players skip it. For example, with a maximum of 3 and 3
		// current alts the join is refused, while a maximum of 0 never blocks.
		boolean valid = (target.isAltsOpen() || target.isInvitedAlt(me.getUuid()) || me.isOverriding());
		
		// Check if full
		if (!this.senderAPlayer.isOverriding() && target.getMaxAltSize() > 0 && (target.getCurrentAltSize() >= target.getMaxAltSize())) { this.senderAPlayer.msg(LangConf.get().msgAltsJoinFull, target.describeTo(me), NumberUtil.format(target.getMaxAltSize()), me.describeTo(this.senderAPlayer)); return; }
		
		// Refuses a player whose current island reports isNormal. The literal "your" fills the
		// message's second argument.
		if (me.getIsland().isNormal()) {
			this.msg(LangConf.get().msgJoinAlreadyOnIsland, me.describeTo(this.senderAPlayer), "your");
			return;
		}
		
		if (!valid) { me.msg(LangConf.get().msgAltsJoinCannot); return; }
	
		// Do the stuff
		target.msg(LangConf.get().msgAltsJoinedIsland, me.describeTo(target, true));
		this.msg(LangConf.get().msgAltsJoinJoined, me.describeTo(this.senderAPlayer, true), target.getName());
		// The invite is removed after joining, even when the player got in through open alts or
		// override and never held one.
		me.joinIslandAsAlt(target);
		
		// Remove invited if invited
		target.removeInvitedAlts(me.getUuid());
		
		// Logs
		IslandLogsDatabase.get().addLog(target, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), Txt.parse("%s joined the island as an alt.", me.getName())));
	}
	
}

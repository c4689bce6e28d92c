/*
 * Base for island commands. It turns on MassiveCore permission setup tied to the Permission class,
 * and around each run it fills or clears the sender's APlayer and island fields. Subcommands then
 * read senderAPlayer and senderIsland in perform instead of looking them up.
 */
package net.tellabex.goliathskyblock.cmd;

import com.massivecraft.massivecore.command.MassiveCommand;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.Permission;

public class IslandCommand extends MassiveCommand {
	
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //
	
	// This must be set on each command perform before anything else.
	protected Island senderIsland;
	/**
	 * Null for console senders. senderIsland is whatever getIsland returns and is not checked
	 * here.
	 */
	protected APlayer senderAPlayer;
	
	// -------------------------------------------- //
	// META
	// -------------------------------------------- //
	
	public IslandCommand() {
		// Overriden defaults
		this.setDesc("View island commands");
		this.setSetupEnabled(true);
		this.setSetupPermClass(Permission.class);
	}
	
	
	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //
	
	@Override
	public void senderFields(boolean set) {
		// A console sender has no APlayer, so both fields are cleared whether set is true or
		// false.
		if (this.senderIsConsole) {
			this.senderAPlayer = null;
			this.senderIsland = null;
			return;
		}
		
		if (set) {
			this.senderAPlayer = APlayer.get(this.sender);
			this.senderIsland = this.senderAPlayer.getIsland();
		} else {
			this.senderAPlayer = null;
			this.senderIsland = null;
		}
	}
	
	// Removes anything spastically related to perms
	public void removeSpasticPerms() {
		// Undoes the permission setup that this class's constructor turns on. Subcommands call it
		// first and then add their own requirements.
		this.setSetupEnabled(false);
		this.setSetupPermClass(null);
	}
	
}

/*
 * The root cratebox command, holding the give subcommand. Its aliases are read from MConf on every
 * call, so they follow the loaded configuration instead of being fixed when the command is built.
 */
package org.alnoria.crateboxes.command;

import com.massivecraft.massivecore.command.MassiveCommand;

import java.util.List;

import org.alnoria.crateboxes.entity.MConf;

public class CmdCratebox extends MassiveCommand {
	
	private static CmdCratebox instance = new CmdCratebox();
	public static CmdCratebox get() {return instance;}
	
	public CmdCrateboxGive cmdCrateboxGive = new CmdCrateboxGive();
	
	public CmdCratebox() {
		this.addChild(cmdCrateboxGive);
	}
	
	@Override
	public List<String> getAliases() {
		return MConf.get().cmdAliases;
	}
	
}

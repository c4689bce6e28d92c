package com.massivecraft.massivecore.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's MassiveCoreBukkitCommand: a root MassiveCommand as the server's command map holds it
 * (name = first alias, aliases = the rest).
 */
public class MassiveCoreBukkitCommand extends Command
{
	private final MassiveCommand massiveCommand;


	public MassiveCoreBukkitCommand(String name, MassiveCommand massiveCommand)
	{
		super(name, massiveCommand.getDesc() == null ? "" : massiveCommand.getDesc(), "/" + name, massiveCommand.getAliases().subList(1, massiveCommand.getAliases().size()));
		this.massiveCommand = massiveCommand;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args)
	{
		List<String> list = new ArrayList<>();
		for (String arg : args) if ( ! arg.isEmpty()) list.add(arg);
		this.massiveCommand.execute(sender, list);
		return true;
	}

	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args)
	{
		return this.massiveCommand.getTabCompletions(sender, new ArrayList<>(Arrays.asList(args)));
	}
}

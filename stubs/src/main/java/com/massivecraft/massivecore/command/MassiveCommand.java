package com.massivecraft.massivecore.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.massivecraft.massivecore.Active;
import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.command.requirement.Requirement;
import com.massivecraft.massivecore.command.type.Type;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's MassiveCommand: a command with aliases, children, parameters read through Types,
 * requirements and a help listing. A root command is put in the server's command map while it is active.
 * Running it checks its requirements, then hands on to the child named by the first argument, or checks the
 * argument count and performs; the parent's requirements are thus checked before a child's.
 */
public class MassiveCommand implements Active
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	protected List<String> aliases = new ArrayList<>();
	protected String desc;
	protected MassiveCommand parent;
	protected List<MassiveCommand> children = new ArrayList<>();
	protected List<Parameter<?>> parameters = new ArrayList<>();
	protected List<Requirement> requirements = new ArrayList<>();
	protected Visibility visibility = Visibility.VISIBLE;

	// -------------------------------------------- //
	// FIELDS: WHILE PERFORMING
	// -------------------------------------------- //

	public CommandSender sender;
	public Player me;
	public boolean senderIsConsole;
	protected List<String> args = new ArrayList<>();
	protected int nextArg;

	// -------------------------------------------- //
	// PROPERTIES
	// -------------------------------------------- //

	public List<String> getAliases() { return this.aliases; }

	public MassiveCommand setAliases(String... aliases)
	{
		this.aliases = new ArrayList<>(Arrays.asList(aliases));
		return this;
	}

	public MassiveCommand addAliases(String... aliases)
	{
		this.aliases.addAll(Arrays.asList(aliases));
		return this;
	}

	public String getDesc() { return this.desc; }

	public MassiveCommand setDesc(String desc)
	{
		this.desc = desc;
		return this;
	}

	public MassiveCommand getParent() { return this.parent; }

	public List<MassiveCommand> getChildren() { return this.children; }

	public MassiveCommand addChild(MassiveCommand child)
	{
		child.parent = this;
		this.children.add(child);
		return this;
	}

	public <T> Parameter<T> addParameter(Parameter<T> parameter)
	{
		this.parameters.add(parameter);
		return parameter;
	}

	public <T> Parameter<T> addParameter(Type<T> type, String name)
	{
		return this.addParameter(new Parameter<>(type, name));
	}

	/**
	 * An optional parameter: when it is not given, readArg(default) answers the default.
	 */
	public <T> Parameter<T> addParameter(Type<T> type, String name, String defaultDesc)
	{
		return this.addParameter(new Parameter<>(null, type, name, defaultDesc));
	}

	public MassiveCommand addRequirements(Requirement... requirements)
	{
		this.requirements.addAll(Arrays.asList(requirements));
		return this;
	}

	public Visibility getVisibility() { return this.visibility; }

	public MassiveCommand setVisibility(Visibility visibility)
	{
		this.visibility = visibility;
		return this;
	}

	// -------------------------------------------- //
	// ACTIVE: a root command in the server's command map
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private MassiveCoreBukkitCommand bukkitCommand;

	@Override
	public MassivePlugin getActivePlugin() { return this.activePlugin; }

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	@Override
	public boolean isActive() { return this.bukkitCommand != null; }

	@Override
	public void setActive(boolean active)
	{
		if (this.bukkitCommand != null)
		{
			MassiveCoreBukkitCommand registered = this.bukkitCommand;
			Bukkit.getServer().getCommandMap().getKnownCommands().values().removeIf(command -> command == registered);
			this.bukkitCommand = null;
		}
		if ( ! active || this.getAliases().isEmpty()) return;
		this.bukkitCommand = new MassiveCoreBukkitCommand(this.getAliases().get(0), this);
		String fallbackPrefix = this.activePlugin != null ? this.activePlugin.getName() : "massivecore";
		Bukkit.getServer().getCommandMap().register(fallbackPrefix, this.bukkitCommand);
	}

	// -------------------------------------------- //
	// REQUIREMENTS & VISIBILITY
	// -------------------------------------------- //

	/**
	 * True when every requirement passes; else, when verbose, the first failing one's message goes to the sender.
	 */
	public boolean isRequirementsMet(CommandSender sender, boolean verbose)
	{
		for (Requirement requirement : this.requirements)
		{
			if (requirement.apply(sender, this)) continue;
			if (verbose) sender.sendMessage(requirement.createErrorMessage(sender, this));
			return false;
		}
		return true;
	}

	public boolean isVisibleTo(CommandSender sender)
	{
		return this.visibility == Visibility.VISIBLE && this.isRequirementsMet(sender, false);
	}

	// -------------------------------------------- //
	// EXECUTE
	// -------------------------------------------- //

	public MassiveCommand getChild(String alias)
	{
		for (MassiveCommand child : this.children)
		{
			for (String childAlias : child.getAliases())
			{
				if (childAlias.equalsIgnoreCase(alias)) return child;
			}
		}
		return null;
	}

	public void execute(CommandSender sender, List<String> args)
	{
		if ( ! this.isRequirementsMet(sender, true)) return;

		if ( ! args.isEmpty() && ! this.children.isEmpty())
		{
			MassiveCommand child = this.getChild(args.get(0));
			if (child != null)
			{
				child.execute(sender, new ArrayList<>(args.subList(1, args.size())));
				return;
			}
			if (args.get(0).equalsIgnoreCase("help"))
			{
				this.sendHelp(sender);
				return;
			}
		}

		int required = 0;
		for (Parameter<?> parameter : this.parameters) if (parameter.isRequired()) required++;
		if (args.size() < required)
		{
			sender.sendMessage(Txt.parse("<b>Not enough command input. <i>Usage:"));
			sender.sendMessage(this.getTemplate());
			return;
		}
		if (args.size() > this.parameters.size())
		{
			if ( ! this.children.isEmpty())
			{
				sender.sendMessage(Txt.parse("<b>No subcommand is called \"<h>%s<b>\".", args.get(0)));
				this.sendHelp(sender);
				return;
			}
			sender.sendMessage(Txt.parse("<b>Too much command input \"<h>%s<b>\". <i>Usage:", String.join(" ", args.subList(this.parameters.size(), args.size()))));
			sender.sendMessage(this.getTemplate());
			return;
		}

		this.sender = sender;
		this.me = sender instanceof Player ? (Player) sender : null;
		this.senderIsConsole = ! (sender instanceof Player);
		this.args = args;
		this.nextArg = 0;
		try
		{
			this.perform();
		}
		catch (MassiveException e)
		{
			for (String message : e.getMessages()) sender.sendMessage(message);
		}
		finally
		{
			this.sender = null;
			this.me = null;
			this.senderIsConsole = false;
			this.args = new ArrayList<>();
		}
	}

	/**
	 * What the command does; by default it lists its subcommands.
	 */
	public void perform() throws MassiveException
	{
		this.sendHelp(this.sender);
	}

	/**
	 * Tab completion of the last argument: the children's aliases, or the parameter's tab list, those that start
	 * with what is typed.
	 */
	public List<String> getTabCompletions(CommandSender sender, List<String> args)
	{
		List<String> completions = new ArrayList<>();
		if ( ! this.isRequirementsMet(sender, false) || args.isEmpty()) return completions;
		String last = args.get(args.size() - 1);
		if ( ! this.children.isEmpty())
		{
			MassiveCommand child = this.getChild(args.get(0));
			if (child != null && args.size() > 1) return child.getTabCompletions(sender, new ArrayList<>(args.subList(1, args.size())));
			if (args.size() == 1) for (MassiveCommand c : this.children) for (String alias : c.getAliases()) if (alias.toLowerCase().startsWith(last.toLowerCase())) completions.add(alias);
			return completions;
		}
		if (args.size() > this.parameters.size()) return completions;
		for (String tab : this.parameters.get(args.size() - 1).getType().getTabList(sender, last))
		{
			if (tab.toLowerCase().startsWith(last.toLowerCase())) completions.add(tab);
		}
		return completions;
	}

	// -------------------------------------------- //
	// ARGUMENTS
	// -------------------------------------------- //

	/**
	 * The next argument, read through its parameter's Type; the parameter's default when it is not given.
	 */
	@SuppressWarnings("unchecked")
	public <T> T readArg() throws MassiveException
	{
		int index = this.nextArg++;
		Parameter<T> parameter = (Parameter<T>) this.parameters.get(index);
		if (index >= this.args.size()) return parameter.getDefaultValue();
		return parameter.getType().read(this.args.get(index), this.sender);
	}

	/**
	 * The next argument, read through its parameter's Type; the given default when it is not given.
	 */
	public <T> T readArg(T defaultNotSet) throws MassiveException
	{
		boolean given = this.nextArg < this.args.size();
		T value = this.readArg();
		return given ? value : defaultNotSet;
	}

	// -------------------------------------------- //
	// MESSAGES
	// -------------------------------------------- //

	/**
	 * To the sender, parsed (Txt.parse) and formatted with the arguments.
	 */
	public void msg(String msg, Object... args)
	{
		this.sender.sendMessage(Txt.parse(msg, args));
	}

	/**
	 * A chat line of this text, to be sent as an Mson.
	 */
	public Mson mson(String text)
	{
		return Mson.mson(text);
	}

	/**
	 * To the sender, parsed, with each placeholder replaced by the value after it (pairs: placeholder, value).
	 */
	public void msgAndReplace(String msg, String... replacements)
	{
		this.sender.sendMessage(Txt.parse(Txt.colorizeAndReplace(msg, replacements)));
	}

	// -------------------------------------------- //
	// HELP
	// -------------------------------------------- //

	/**
	 * "/alias child" from the root down to this command.
	 */
	public String getCommandLine()
	{
		String alias = this.getAliases().isEmpty() ? "" : this.getAliases().get(0);
		return this.parent == null ? "/" + alias : this.parent.getCommandLine() + " " + alias;
	}

	public String getTemplate()
	{
		StringBuilder sb = new StringBuilder(Txt.parse("<c>") + this.getCommandLine());
		for (Parameter<?> parameter : this.parameters) sb.append(" ").append(Txt.parse("<p>")).append(parameter.getTemplate());
		return sb.toString();
	}

	/**
	 * The subcommands the sender may see and use, one line each with its description.
	 */
	public void sendHelp(CommandSender sender)
	{
		sender.sendMessage(Txt.titleize("Help for command \"" + this.getCommandLine().substring(1) + "\""));
		for (MassiveCommand child : this.children)
		{
			if ( ! child.isVisibleTo(sender)) continue;
			sender.sendMessage(child.getTemplate() + (child.getDesc() == null ? "" : " " + Txt.parse("<i>") + child.getDesc()));
		}
	}
}

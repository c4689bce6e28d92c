package com.massivecraft.massivecore.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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

	/**
	 * A parameter that, when concatFromHere, takes this and every later word of the input as one argument.
	 */
	public <T> Parameter<T> addParameter(Type<T> type, String name, boolean concatFromHere)
	{
		Parameter<T> parameter = this.addParameter(new Parameter<>(type, name));
		this.concatFromHere = concatFromHere;
		return parameter;
	}

	public <T> Parameter<T> addParameter(Type<T> type, String name, String defaultDesc, boolean concatFromHere)
	{
		Parameter<T> parameter = this.addParameter(type, name, defaultDesc);
		this.concatFromHere = concatFromHere;
		return parameter;
	}

	// The last parameter takes the rest of the input.
	protected boolean concatFromHere = false;

	public MassiveCommand addRequirements(Requirement... requirements)
	{
		this.requirements.addAll(Arrays.asList(requirements));
		return this;
	}

	public MassiveCommand setVisibility(Visibility visibility)
	{
		this.visibility = visibility;
		return this;
	}

	// -------------------------------------------- //
	// SETUP: children from fields, aliases and permissions from class names
	// -------------------------------------------- //

	private boolean setupEnabled = false;
	private Class<? extends Enum<?>> setupPermClass = null;
	private boolean setupDone = false;

	public void setSetupEnabled(boolean setupEnabled) { this.setupEnabled = setupEnabled; }
	public void setSetupPermClass(Class<? extends Enum<?>> setupPermClass) { this.setupPermClass = setupPermClass; }

	/**
	 * With setup enabled: every MassiveCommand field (declared order, superclasses first) becomes a child; a child
	 * whose setup is enabled gets the rest of its class name after its parent's (CmdIslandBan under CmdIsland: "ban")
	 * as its first alias, and the requirement of the permission constant of that name (BAN) when the permission
	 * class has one; the root's permission is BASECOMMAND. Children are set up in turn.
	 */
	public void setup()
	{
		if (this.setupDone) return;
		this.setupDone = true;
		if ( ! this.setupEnabled) return;
		if (this.parent == null) this.setupPerm("basecommand");

		List<Class<?>> classes = new ArrayList<>();
		for (Class<?> c = this.getClass(); c != null && c != MassiveCommand.class; c = c.getSuperclass()) classes.add(0, c);
		for (Class<?> c : classes)
		{
			for (java.lang.reflect.Field field : c.getDeclaredFields())
			{
				if ( ! MassiveCommand.class.isAssignableFrom(field.getType()) || java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
				MassiveCommand child;
				try
				{
					field.setAccessible(true);
					child = (MassiveCommand) field.get(this);
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
				if (child == null || this.children.contains(child)) continue;
				this.addChild(child);
				if (child.setupEnabled)
				{
					String suffix = child.getClass().getSimpleName();
					String prefix = this.getClass().getSimpleName();
					if (suffix.startsWith(prefix)) suffix = suffix.substring(prefix.length());
					if ( ! suffix.isEmpty())
					{
						child.aliases.remove(suffix.toLowerCase());
						child.aliases.add(0, suffix.toLowerCase());
						child.setupPerm(suffix);
					}
				}
			}
		}
		for (MassiveCommand child : this.children) child.setup();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void setupPerm(String name)
	{
		Class<?> permClass = this.setupPermClass != null ? this.setupPermClass : this.findPluginPermClass();
		if (permClass == null) return;
		Enum<?> constant;
		try
		{
			constant = Enum.valueOf((Class) permClass, name.toUpperCase());
		}
		catch (IllegalArgumentException noSuchPermission)
		{
			return;
		}
		this.requirements.add(0, com.massivecraft.massivecore.command.requirement.RequirementHasPerm.get(com.massivecraft.massivecore.util.PermissionUtil.asPermissionId(constant)));
	}

	/**
	 * Without a permission class set: the enum Perm in the package of the plug-in that activated the root command.
	 */
	private Class<?> findPluginPermClass()
	{
		MassiveCommand root = this;
		while (root.parent != null) root = root.parent;
		if (root.activePlugin == null) return null;
		try
		{
			Class<?> permClass = Class.forName(root.activePlugin.getClass().getPackage().getName() + ".Perm", true, root.activePlugin.getClass().getClassLoader());
			return permClass.isEnum() ? permClass : null;
		}
		catch (ClassNotFoundException noPermClass)
		{
			return null;
		}
	}

	// -------------------------------------------- //
	// ACTIVE: a root command in the server's command map
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private MassiveCoreBukkitCommand bukkitCommand;

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	@Override
	public void setActive(boolean active)
	{
		if (this.bukkitCommand != null)
		{
			MassiveCoreBukkitCommand registered = this.bukkitCommand;
			Bukkit.getServer().getCommandMap().getKnownCommands().values().removeIf(command -> command == registered);
			this.bukkitCommand = null;
		}
		if ( ! active) return;
		this.setup();
		if (this.getAliases().isEmpty()) return;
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

		if (this.concatFromHere && args.size() > this.parameters.size() && ! this.parameters.isEmpty())
		{
			int last = this.parameters.size() - 1;
			List<String> joined = new ArrayList<>(args.subList(0, last));
			joined.add(String.join(" ", args.subList(last, args.size())));
			args = joined;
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
			this.senderFields(true);
			this.perform();
		}
		catch (MassiveException e)
		{
			for (String message : e.getMessages()) sender.sendMessage(message);
		}
		finally
		{
			this.senderFields(false);
			this.sender = null;
			this.me = null;
			this.senderIsConsole = false;
			this.args = new ArrayList<>();
		}
	}

	/**
	 * Sets (true, before perform) or clears (false, after) fields a command keeps about its sender; none here.
	 */
	public void senderFields(boolean set)
	{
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
	 * The argument at that index as typed; null when it is not given.
	 */
	public String argAt(int index)
	{
		return index < this.args.size() ? this.args.get(index) : null;
	}

	/**
	 * The argument at that index, read through its parameter's Type; the parameter's default when it is not given.
	 */
	@SuppressWarnings("unchecked")
	public <T> T readArgAt(int index) throws MassiveException
	{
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
	 * To the sender, each line parsed (Txt.parse).
	 */
	public void msg(Collection<String> msgs)
	{
		for (String msg : msgs) this.sender.sendMessage(Txt.parse(msg));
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

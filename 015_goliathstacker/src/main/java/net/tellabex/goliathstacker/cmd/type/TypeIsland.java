/*
 * Turns a command argument into an island id string and gives tab-completion suggestions, passing
 * both jobs to the skyblock core held by the plugin. Each path first checks whether spawner
 * stacking is disabled. If so, reading fails with the configured message and tab completion
 * returns an empty list. A shared instance is available through get(), though the constructor is
 * still public.
 */
package net.tellabex.goliathstacker.cmd.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.ArrayList;
import java.util.Collection;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.entity.Conf;

import org.bukkit.command.CommandSender;

/**
 * Read and get tab list for an island
 */
public class TypeIsland extends TypeAbstract<String> {

	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private final static TypeIsland instance = new TypeIsland();

	public static TypeIsland get() {
		return instance;
	}

	public TypeIsland() {
		super(String.class);
	}

	// -------------------------------------------- //
	// OVERRIDES
	// -------------------------------------------- //

	@Override
	public String read(String arg, CommandSender sender) throws MassiveException {
		// Checked before the core is reached, so while stacking is off the user sees the
		// configured message instead of a core lookup result.
		if (GoliathStacker.get().isSpawnerStackingDisabled())
			throw new MassiveException().addMsg(Conf.get().msgSpawnerStackingDisabled);

		return GoliathStacker.get().getSkyBlockCore().readType(arg, sender);
	}

	public Collection<String> getTabList(CommandSender sender, String arg) {
		if (GoliathStacker.get().isSpawnerStackingDisabled())
			return new ArrayList<>();

		return GoliathStacker.get().getSkyBlockCore().getTabList(sender, arg);
	}
}

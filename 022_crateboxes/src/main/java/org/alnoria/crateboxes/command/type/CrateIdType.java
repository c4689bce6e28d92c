/*
 * Offers the id names of the loaded crateboxes as a command argument type, with tab completion.
 * The names are copied once when the shared instance is built, so crates added later are neither
 * accepted nor suggested.
 */
package org.alnoria.crateboxes.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.alnoria.crateboxes.entity.Crateboxes;

public class CrateIdType extends TypeAbstract<String> {
	
	private static CrateIdType instance = new CrateIdType();
	
	public static CrateIdType get() {return instance;}
	
	private Set<String> crateIdNames;
	
	public CrateIdType() {
		super(String.class);
		crateIdNames = new HashSet<>();
		// The set is filled here and never refreshed; read and getTabList both use this snapshot.
		Crateboxes.get().crateboxes.forEach(cratebox -> crateIdNames.add(cratebox.getCrateIdName()));
	}

	private static final String unknownCrateMessage = "".intern();
	
	@Override
	public String read(String arg, CommandSender sender) throws MassiveException {
			
		String crate = null;
		
		// The match ignores case, but the argument is returned exactly as typed rather than in the
		// stored spelling.
		if(crateIdNames.stream().anyMatch(arg::equalsIgnoreCase))
			crate = arg;
		
		if (crate == null)
			throw new MassiveException().addMsg(unknownCrateMessage, arg);
		return crate;
			
	}

	@Override
	public Collection<String> getTabList(CommandSender sender, String arg) {
		return crateIdNames;
	}

}

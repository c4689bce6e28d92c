/*
 * Base class for every meteors command; its constructor turns on MassiveCore's setup mode for all
 * subclasses.
 */
package org.alnoria.meteors.cmd;

import com.massivecraft.massivecore.command.MassiveCommand;

public class MeteorsCommand extends MassiveCommand
{
    
    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //
    
	public MeteorsCommand()
	{
		this.setSetupEnabled(true);
	}
	

}

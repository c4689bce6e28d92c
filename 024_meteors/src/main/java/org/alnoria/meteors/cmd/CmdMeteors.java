/*
 * Root meteors command, held as a single shared instance. Its public fields hold its sub-commands,
 * and its aliases are read from MConf.cmdAliases each time they are asked for.
 */
package org.alnoria.meteors.cmd;

import java.util.List;

import org.alnoria.meteors.entity.MConf;

public class CmdMeteors extends MeteorsCommand
{
	private static CmdMeteors i = new CmdMeteors();

	public static CmdMeteors get()
	{
		return i;
	}

	// Sub Commands
	public CmdMeteorsAdditem cmdMeteorsAddItem = new CmdMeteorsAdditem();
	public CmdMeteorsSetup cmdMeteorsSetup = new CmdMeteorsSetup();
	public CmdMeteorsStart cmdMeteorsStart = new CmdMeteorsStart();
	public CmdMeteorsStop cmdMeteorsStop = new CmdMeteorsStop();
	public CmdMeteorsSchedule cmdMeteorsSchedule = new CmdMeteorsSchedule();
	public CmdMeteorsAddtime cmdMeteorsAddtime = new CmdMeteorsAddtime();
	public CmdMeteorsRemovetime cmdMeteorsRemovetime = new CmdMeteorsRemovetime();

	@Override
	public List<String> getAliases()
	{
		return MConf.get().cmdAliases;
	}

}

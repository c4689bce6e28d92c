/*
 * Plugin entry point that checks an AuthUtil connection in pre-enable, then activates the
 * configuration collection and the movement engine.
 */
package org.melrato.warvoidtp;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import org.melrato.warvoidtp.coll.ConfColl;
import org.melrato.warvoidtp.engine.PlayerMovementEngine;

public class WarVoidTP extends MassivePlugin
{
	private static WarVoidTP instance;

	public static WarVoidTP get() { return instance; }

	public WarVoidTP() {
		WarVoidTP.instance = this;
	}

	@Override
	public boolean onEnablePre() {
		AuthUtil authUtil = new AuthUtil(this);
		// When connect() returns false, enabling stops here and the superclass pre-enable step is
		// skipped.
		if (!authUtil.connect()){
			return false;
		}
		return super.onEnablePre();
	}

	@Override
	public void onEnableInner() {
		// ConfColl is activated first, so Conf is set before the engine reads it.
		this.activate(ConfColl.class);
		this.activate(PlayerMovementEngine.class);
	}
}

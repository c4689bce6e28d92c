/*
 * Bootstraps the plugin. It keeps a static handle to itself and returns false from onEnablePre
 * before the superclass step when the AuthUtil connection fails. It then activates, in order, the
 * configuration collection, the two commands, the two item engines and the redeem listener, so
 * Conf is loaded before anything reads it.
 */
package net.tellabex.goliathwithdraw;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathwithdraw.coll.ConfColl;
import net.tellabex.goliathwithdraw.command.BottleExpCommand;
import net.tellabex.goliathwithdraw.command.WithdrawCommand;
import net.tellabex.goliathwithdraw.engine.RedeemEngine;
import net.tellabex.goliathwithdraw.engine.item.ExpBottleItemEngine;
import net.tellabex.goliathwithdraw.engine.item.MoneyVoucherItemEngine;

public class GoliathWithdraw extends MassivePlugin
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static GoliathWithdraw instance;
	public static GoliathWithdraw get() { return instance; }
	public GoliathWithdraw()
	{
		// The static handle is set in the constructor, so get() returns null until the plugin
		// object exists.
		GoliathWithdraw.instance = this;
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public boolean onEnablePre()
	{
		AuthUtil mySql = new AuthUtil(this);
		// A failed connect leaves the enable here, and super.onEnablePre() is never called.
		if (!mySql.connect()) {
			return false;
		}

		return super.onEnablePre();
	}

	@Override
	public void onEnableInner()
	{
		// ConfColl goes first because activating it sets Conf, which the commands' aliases and
		// both item engines read.
		this.activate(
			ConfColl.class
		);
		this.activate(
			BottleExpCommand.class,
			WithdrawCommand.class
		);
		this.activate(
			MoneyVoucherItemEngine.class,
			ExpBottleItemEngine.class
		);
		this.activate(
			RedeemEngine.class
		);
	}
}

package net.tellabex.goliathtokenshop;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the GoliathTokenShop plug-in, looked up by the name "GoliathTokenShop"; its balances are kept by
 * entity.TPlayer.
 */
public class GoliathTokenShop extends JavaPlugin {
}

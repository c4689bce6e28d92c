package be.maximvdw.featherboard;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the FeatherBoard plug-in, looked up by the name "FeatherBoard"; its boards are kept by FeatherBoardAPI.
 */
public class FeatherBoard extends JavaPlugin {
}

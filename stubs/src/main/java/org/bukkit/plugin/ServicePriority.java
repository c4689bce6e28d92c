package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's ServicePriority: the highest registered provider of a service wins.
 */
public enum ServicePriority { Lowest, Low, Normal, High, Highest }

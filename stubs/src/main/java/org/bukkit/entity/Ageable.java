package org.bukkit.entity;

/**
 * Stand-in for Bukkit's Ageable: a mob that is a baby or an adult.
 */
public interface Ageable {

    void setAdult();

    void setBaby();
}

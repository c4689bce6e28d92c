package com.earth2me.essentials;

/**
 * Stand-in for EssentialsX's User: a player's Essentials state (here, whether they are vanished).
 */
public class User {

    private boolean vanished;

    public boolean isVanished() { return vanished; }

    public void setVanished(boolean vanished) { this.vanished = vanished; }
}

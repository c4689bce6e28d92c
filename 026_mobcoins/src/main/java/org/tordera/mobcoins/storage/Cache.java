/*
 * Holds no state, and its constructor does nothing.
 */
package org.tordera.mobcoins.storage;

/**
 * Built at start and handed out by the plugin; nothing in the plugin keeps anything in it.
 */
public class Cache {

    public Cache() {
    }
}

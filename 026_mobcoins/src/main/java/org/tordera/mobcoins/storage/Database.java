/*
 * Abstract storage behind a static instance that every subclass constructor overwrites, so
 * getInstance returns null until one is built. Balances are longs kept per player UUID.
 */
package org.tordera.mobcoins.storage;

import java.util.Optional;
import java.util.UUID;

/**
 * Where balances and each category's last rotation time are kept. The last one built is the one
 * getInstance returns.
 */
public abstract class Database {

    private static Database instance;

    public static Database getInstance() {
        return instance;
    }

    protected Database() {
        instance = this;
    }

    public abstract long getBalance(UUID uuid);

    public abstract void setBalance(UUID uuid, long balance);

    /**
     * When the category was last rotated, in milliseconds, or empty when it never was.
     */
    public abstract Optional<Long> getLastUpdate(String category);

    /**
     * Records now as the category's last rotation.
     */
    public abstract void setLastUpdate(String category);
}

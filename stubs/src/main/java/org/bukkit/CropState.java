package org.bukkit;

/**
 * Stand-in for Bukkit's CropState: the growth stages of a crop, by data value.
 */
public enum CropState {
    SEEDED, GERMINATED, VERY_SMALL, SMALL, MEDIUM, TALL, VERY_TALL, RIPE;

    public byte getData() { return (byte) ordinal(); }

    public static CropState getByData(byte data) { return data >= 0 && data < values().length ? values()[data] : null; }
}

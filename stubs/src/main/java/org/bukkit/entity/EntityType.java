package org.bukkit.entity;

/**
 * Stand-in for Bukkit's EntityType: the kinds that the parts name.
 */
public enum EntityType {
    /**
     * The order fixes getTypeId, so ids differ from Bukkit's vanilla ids: CREEPER is 6 here and 50
     * in Bukkit.
     */
    ARMOR_STAND(true), BAT(true), BLAZE(true), CAVE_SPIDER(true), CHICKEN(true), COW(true), CREEPER(true),
    ENDERMAN(true), ENDERMITE(true), ENDER_DRAGON(true), FIREWORK(false), GHAST(true), GIANT(true), GUARDIAN(true),
    HORSE(true), IRON_GOLEM(true), ITEM_FRAME(false), LEASH_HITCH(false), MAGMA_CUBE(true), MUSHROOM_COW(true),
    OCELOT(true), PAINTING(false), PIG(true), PIG_ZOMBIE(true), PRIMED_TNT(false), RABBIT(true), SHEEP(true),
    SILVERFISH(true), SKELETON(true), SLIME(true), SNOWMAN(true), SPIDER(true), SQUID(true), VILLAGER(true),
    WITCH(true), WITHER(true), WITHER_SKULL(false), WOLF(true), ZOMBIE(true), PLAYER(true), DROPPED_ITEM(false),
    EXPERIENCE_ORB(false), ARROW(false), BOAT(false), FIREBALL(false), FISHING_HOOK(false), SPLASH_POTION(false), MINECART(false),
    MINECART_CHEST(false), MINECART_FURNACE(false), MINECART_HOPPER(false), MINECART_TNT(false), ENDER_CRYSTAL(false),
    UNKNOWN(false);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    /** The numeric id (here the position in this list), as spawn eggs keep it in their data value. */
    public short getTypeId() { return (short) ordinal(); }

    public String getName() { return name().toLowerCase(); }

}

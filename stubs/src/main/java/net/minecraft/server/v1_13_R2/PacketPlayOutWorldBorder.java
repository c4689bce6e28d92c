package net.minecraft.server.v1_13_R2;

/**
 * Stand-in for the server's PacketPlayOutWorldBorder: tells the client its world border (INITIALIZE sends it whole).
 */
public class PacketPlayOutWorldBorder implements Packet {
    public enum EnumWorldBorderAction { SET_SIZE, LERP_SIZE, SET_CENTER, INITIALIZE, SET_WARNING_TIME, SET_WARNING_BLOCKS }

    private final EnumWorldBorderAction action;
    private final double centerX, centerZ, size;
    private final int warningDistance, warningTime;

    public PacketPlayOutWorldBorder(WorldBorder border, EnumWorldBorderAction action) {
        this.action = action;
        this.centerX = border.getCenterX();
        this.centerZ = border.getCenterZ();
        this.size = border.getSize();
        this.warningDistance = border.getWarningDistance();
        this.warningTime = border.getWarningTime();
    }

    /** What the client does on receiving it: its border takes the parts the action names. */
    void applyTo(WorldBorder client) {
        if (action == EnumWorldBorderAction.INITIALIZE || action == EnumWorldBorderAction.SET_CENTER) client.setCenter(centerX, centerZ);
        // LERP_SIZE jumps straight to the new size here, while the game's client moves its border
        // toward that size over a time the packet carries.
        if (action == EnumWorldBorderAction.INITIALIZE || action == EnumWorldBorderAction.SET_SIZE || action == EnumWorldBorderAction.LERP_SIZE) client.setSize(size);
        if (action == EnumWorldBorderAction.INITIALIZE || action == EnumWorldBorderAction.SET_WARNING_BLOCKS) client.setWarningDistance(warningDistance);
        if (action == EnumWorldBorderAction.INITIALIZE || action == EnumWorldBorderAction.SET_WARNING_TIME) client.setWarningTime(warningTime);
    }
}

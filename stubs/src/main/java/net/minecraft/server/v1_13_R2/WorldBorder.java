package net.minecraft.server.v1_13_R2;

/**
 * Stand-in for the server's WorldBorder: a square border, its centre and width.
 */
public class WorldBorder {
    private double centerX, centerZ, size = 6.0E7D;
    private int warningDistance = 5, warningTime = 15;

    public void setCenter(double x, double z) { this.centerX = x; this.centerZ = z; }
    public void setSize(double size) { this.size = size; }
    public void setWarningDistance(int distance) { this.warningDistance = distance; }
    public void setWarningTime(int time) { this.warningTime = time; }

    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double getSize() { return size; }
    public int getWarningDistance() { return warningDistance; }
    public int getWarningTime() { return warningTime; }
}

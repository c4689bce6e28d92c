/*
 * Holds one capture zone's definition: its name, two corner bounds, the capture and max run times
 * in minutes, and a list of time strings. A Cuboid built from the two bounds is cached. Either
 * bound setter clears that cache, so getCuboid rebuilds it from the current corners on its next
 * call.
 */
package org.alnoria.koth.entity.object;

import com.massivecraft.massivecore.collections.MassiveList;

import org.alnoria.koth.utils.Cuboid;

public class Koth {

    private String kothName;

    private KLocation bound1;
    private KLocation bound2;
    private int capTimeMinutes;
    private int getMaxRunTimeMinutes;
    private MassiveList<String> kothTimes = new MassiveList<>();

    /**
     * Marked transient, so serializers that honour the keyword skip it. getCuboid rebuilds it from
     * the bounds whenever it is null, including after loading.
     */
    private transient Cuboid cuboid;

    public Koth(String kothName, KLocation bound1, KLocation bound2, int capTimeMinutes, int getMaxRunTimeMinutes, MassiveList<String> kothTimes) {
        this.kothName = kothName;
        this.bound1 = bound1;
        this.bound2 = bound2;
        this.capTimeMinutes = capTimeMinutes;
        this.getMaxRunTimeMinutes = getMaxRunTimeMinutes;
        this.kothTimes = kothTimes;
        // Builds the cuboid eagerly, so both bounds must be non-null here because getLocation is
        // called on each.
        this.cuboid = new Cuboid(bound1.getLocation(), bound2.getLocation());
    }

    public boolean isSetup() {
        return bound1 != null && bound2 != null;
    }

    public int getGetMaxRunTimeMinutes() {
        return getMaxRunTimeMinutes;
    }

    public void setGetMaxRunTimeMinutes(int getMaxRunTimeMinutes) {
        this.getMaxRunTimeMinutes = getMaxRunTimeMinutes;
    }

    public Cuboid getCuboid() {
        // Lazy rebuild covers a freshly deserialized object and a bound that was just changed. It
        // relies on both bounds being set.
        if (this.cuboid == null) {
            this.cuboid = new Cuboid(this.bound1.getLocation(), this.bound2.getLocation());
        }
        return this.cuboid;
    }

    public int getCapTimeMinutes() {
        return capTimeMinutes;
    }

    public void setCapTimeMinutes(int capTimeMinutes) {
        this.capTimeMinutes = capTimeMinutes;
    }

    public boolean hasTimes() {
        return !this.kothTimes.isEmpty();
    }

    public String getKothName() {
        return kothName;
    }

    public void setKothName(String kothName) {
        this.kothName = kothName;
    }

    public KLocation getBound1() {
        return bound1;
    }

    public void setBound1(KLocation bound1) {
        this.bound1 = bound1;
        // Dropping the cached cuboid forces getCuboid to use the new corner rather than a stale
        // region.
        this.cuboid = null;
    }

    public KLocation getBound2() {
        return bound2;
    }

    public void setBound2(KLocation bound2) {
        this.bound2 = bound2;
        this.cuboid = null;
    }

    public MassiveList<String> getKothTimes() {
        return kothTimes;
    }

    public void setKothTimes(MassiveList<String> kothTimes) {
        this.kothTimes = kothTimes;
    }

    public int getCenterX() {
        // Returns the larger X of the two bounds, so bounds at X 10 and X -5 give 10. It returns
        // -1 when either bound is unset, the same case in which isSetup reports false.
        return bound1 != null && bound2 != null ? Math.max(bound1.getX(), bound2.getX()) : -1;
    }

    public int getCenterZ() {
        // Same rule on Z: bounds at Z -20 and Z 3 give 3, and a missing bound gives -1.
        return bound1 != null && bound2 != null ? Math.max(bound1.getZ(), bound2.getZ()) : -1;
    }
}

/*
 * An immutable pair of the driver's name and the name of its class, both kept as given.
 */
package welsara;

// A JDBC driver that can be loaded by name: its name and the class that implements java.sql.Driver.
final class ServiceDriver {
    private final String name;
    private final String className;

    ServiceDriver(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public final String getName() {
        return this.name;
    }

    public final String getClassName() {
        return this.className;
    }
}

/*
 * Runnable that holds a plugin context. Each time it runs, it builds a ClassFinder for that
 * context and loads classes from the code location of the BukkitPluginContext class.
 */
package welsara;

final class TaskRunner
implements Runnable {
    static {
        while (!TaskRunner.class.getName().startsWith("welsara"));
        while (TaskRunner.class.getName().charAt(7) != '.');
    }

    TaskRunner(BukkitPluginContext bukkitPluginContext) {
        this.task = bukkitPluginContext;
    }

    protected final transient BukkitPluginContext task;

    @Override
    public final void run() {
        new ClassFinder(this.task).loadClasses(ClassFinder.getCodeLocation(BukkitPluginContext.class));
    }

    protected static transient String textA = "80398";

    protected static transient String textB = "79215";
}

/*
 * Schedules a listener to run after a delay in ticks by wrapping it in a ListenerTask and passing
 * that to the settings handler's runLater.
 */
package welsara;

final class bb {
    static {
        while (!bb.class.getName().startsWith("welsara"));
        while (!bb.class.getName().equals("welsara.bb"));
    }

    public static final void scheduleDelayed(Listener3 listener, long ticks) {
        Settings.getHandler().runLater(new ListenerTask(listener), ticks);
    }

    protected static transient String textA = "33104";

    protected static transient String textB = "84471";
}

/*
 * A TaskBase whose execute does nothing, with three static string fields.
 */
package welsara;

final class NoopTask extends TaskBase {
    protected static transient String tagA = "31749";
    protected static transient String tagB = "19446";
    protected static transient String tagC = "";

    /**
     * Empty body, so running this task changes nothing.
     */
    @Override
    public final void execute() {
    }

    static {
        while (!NoopTask.class.getName().startsWith("")) ;
        Object o = null;
        while (NoopTask.class.getName().length() + 491 != 507) ;
    }
}

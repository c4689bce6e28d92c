/*
 * Runnable that opens a BanManager from the TaskScheduler, passes three of the stored arguments to
 * process, reports completion to the sender, and closes the manager in a finally block.
 */
package welsara;

final class AsyncTask implements Runnable {
    protected final transient CommandRouter owner;
    protected final transient TaskScheduler connector;
    protected final transient String[] args;
    protected final transient CommandSender2 sender;

    AsyncTask(CommandRouter owner, TaskScheduler connector, String[] args, CommandSender2 sender) {
        this.owner = owner;
        this.connector = connector;
        this.args = args;
        this.sender = sender;
    }

    @Override
    public final void run() {
        String[] keys = StringDecoder.getKeys();
        BanManager manager = this.connector.open();

        try {
            // Reads indexes 1 to 3, so args needs at least four elements; the completion message
            // is sent only when process returns normally.
            manager.process(this.args[1], this.args[2], this.args[3]);
            Messages2.handler.setValue(this.sender, Messages.COMPLETED);
        } finally {
            if (keys != null || manager != null) {
                manager.close();
            }
        }
    }
}

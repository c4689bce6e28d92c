package welsara;

public final class CommandTask implements Runnable {
	public CommandTask(final TaskScheduler database, final String firstArg, final String secondArg, final String thirdArg) {
		this.database = database;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		}

	protected static transient String label = "";
	protected static transient String code = "";
	
	/**
	 * Database.
	 */
	private final transient TaskScheduler database;
	
	/**
	 * Argument of command.
	 */
	private final transient String firstArg;
	
	/**
	 * Argument of command.
	 */
	private final transient String secondArg;
	
	/**
	 * Argument of command.
	 */
	private final transient String thirdArg;
	
    /**
     * Executes the command with the stored arguments and closes the manager afterwards.
     */
	@Override
	public final void run() {
		final boolean show = TaskScheduler.checkLock();
		final BanManager d = database.open();
		try { d.process(firstArg, secondArg, thirdArg); }
		finally { if(show || d != null) d.close(); }
		}
}

package welsara;

public final class CommandTask implements Runnable {
	public CommandTask(final TaskScheduler scheduler, final String firstArg, final String secondArg, final String thirdArg) {
		this.scheduler = scheduler;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		}

	protected static transient String label = "";
	protected static transient String code = "";
	
	/**
	 * Scheduler that opens the database session.
	 */
	private final transient TaskScheduler scheduler;
	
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
		final BanManager manager = scheduler.open();
		try { manager.process(firstArg, secondArg, thirdArg); }
		finally { if(show || manager != null) manager.close(); }
		}
}

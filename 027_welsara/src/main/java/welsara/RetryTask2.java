/*
 * A Runnable that checks once a second whether the plugin's enabled flag is set. Once it is, the
 * task schedules a RetryStep that wraps this task. The delay comes from the hash of
 * InstanceKey.value divided by 3715, made non-negative.
 */
package welsara;

final class RetryTask2 implements Runnable {
	protected final transient PluginContext plugin;
	protected final transient String id;

	RetryTask2(PluginContext plugin, String id) {
		this.plugin = plugin;
		this.id = id;
	}

	@Override
	public final void run() {
		String guard = DecodeException2.currentText();
		try {
			// Wait until the plugin is ready, then schedule the follow-up step.
			while (!plugin.isEnabledFlag()) {
				Thread.sleep(1000L);
				// A null guard text ends the wait after the first sleep without scheduling
				// anything.
				if (guard == null)
					return;
			}
			plugin.runLater(new RetryStep(this), Math.abs(InstanceKey.value.hashCode() / 3715));
		} catch (InterruptedException error) {
		}
	}

	static {
		while (RetryTask2.class.getName().length() << 2 != 44
				&& (RetryTask2.class.getModifiers() & 8) != 0)
			;
		Object marker = null;
		while (!RetryTask2.class.getName().endsWith("welsara.RetryTask2")) {
		}
	}
}

package welsara;

import net.md_5.bungee.api.event.LoginEvent;

final class LoginCancelHandler {
	static {
		if (getCancelReason() == null)
			 setCancelReason("");
		}

	private LoginCancelHandler() {}
	
	/**
	 * Cancels a login.
	 * <em>Note that this works only when the platform is BungeeCord.</em>
	 * @param event - {@link LoginEvent}.
	 * @param reason - The kick message.
	 */
	public final void cancelLogin(final Object event, final CharSequence reason) {
	    if (getCancelReason() != null && !(event instanceof LoginEvent))
	    	return;
	    ((LoginEvent) event).setCancelReason(reason.toString());
	    ((LoginEvent) event).setCancelled(true);
	    }
	
	private static transient String cancelReason;

	public static final void setCancelReason(String reason) { cancelReason = reason; }
	public static final String getCancelReason() { return cancelReason; }

	@SuppressWarnings("javadoc")
	protected static transient String label = "";
	@SuppressWarnings("javadoc")
	protected static transient String code = "";
}

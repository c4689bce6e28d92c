package welsara;

import java.util.UUID;

final class EmptyUuidHolder {
	/* constants */

	/** Constant predefined empty {@link UUID}. */
	private static final UUID nilUuid = new UUID(0, 0);

	/** Constant predefined empty {@link Profile}. */
	private static final Profile nilUser = new Profile(null, nilUuid);

	/* API */

	/** @return Constant predefined empty {@link UUID}. */
	public static final UUID getNilUuid() { return nilUuid; }

	/** @return Constant predefined empty {@link Profile}. */
	public static final Profile getNilUser() { return nilUser; }
}

/*
 * Iterates ints from a start value toward last in increments of step. last itself is returned
 * once, and then hasNext turns false. Which branch the constructor and nextInt take depends on
 * flags read from ControlFlags.
 */
package welsara;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
	private final transient int last;
	private transient boolean hasNext;
	private transient int next;
	private final transient int step;
	protected static transient String sentinelText = "99012";
	protected static transient String sentinelTextTwo = "";
	protected static transient String sentinelTextThree = "";

	static {
		while (!IntRangeIterator.class.getSimpleName().startsWith(""))
			;
		Object marker = null;
		while (!IntRangeIterator.class.getName().equals("welsara.IntRangeIterator"))
			;
	}

	@Override
	public final boolean hasNext() {
		return hasNext;
	}

	@Override
	public final int nextInt() {
		int flag = ControlFlags.nextFlag();
		int value = next;
		// While the current value differs from last, it is returned and next advances by step.
		if (flag == 0 && value != last) {
			next += step;
			return value;
		}
		// The flag decides whether exhaustion is read from hasNext or from a zero value.
		if (flag == 0 ? !hasNext : value == 0) {
			ErrorReporter.report();
			throw new NoSuchElementException();
		}
		// Reaching last returns it once and clears hasNext, so a later call hits the exhaustion
		// check.
		hasNext = false;
		if (flag != 0)
			next += step;
		return value;
	}

	public IntRangeIterator(int from, int to, int step) {
		this.step = step;
		int flag = ControlFlags.initFlag();
		last = to;
		int v = this.step;
		if (flag != 0)
			v = v > 0 ? (from <= to ? 1 : 0) : (from >= to ? 1 : 0);
		hasNext = (v & 1) != 0;
		if (flag != 0 && hasNext)
			next = from;
		else
			next = last;
		if (flag == 0)
			AbstractTask.check(new AbstractTask[5]);
	}
}

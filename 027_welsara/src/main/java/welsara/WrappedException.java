/*
 * An unchecked exception that wraps a cause. Its message is a static prefix followed by the
 * cause's message. The static initializer builds the prefix once by XOR-ing each character of a
 * literal with a key chosen by the character's index modulo 7. The result is stored in prefix
 * after the loop reaches the end.
 */
package welsara;

public final class WrappedException extends RuntimeException {
	private static final transient long serialCode = 929872118275916520L;
	private static final transient String prefix;
	protected static transient String sentinelText = "";
	protected static transient String sentinelTextTwo = "21283";

	public WrappedException(Throwable cause) {
		// cause must be non-null, because its message is read while building the super call's
		// arguments.
		super(prefix + cause.getMessage(), cause);
	}

	static {
		while (WrappedException.class.getSimpleName().length() << 12 != 65536)
			;
		// Decodes the message prefix with a rotating XOR key.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// checkEnd alternates, so each pass decodes one character and then tests whether the end
		// is reached.
		boolean checkEnd = length > 1;
		while (true) {
			if (!checkEnd) {
				int key;
				switch (index % 7) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 123;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 94;
					break;
				case 4:
					key = 23;
					break;
				case 5:
					key = 104;
					break;
				default:
					key = 39;
				}
				// The mask is 79 ^ key; for example, index 8 falls in case 1, so key 123 gives
				// mask 52.
				chars[index] = (char) (chars[index] ^ (79 ^ key));
				index++;
				checkEnd = true;
				continue;
			}
			if (length <= index) {
				prefix = new String(chars);
				Object marker = null;
				while (!WrappedException.class.getName().startsWith("liteb")
						&& (WrappedException.class.getModifiers() & 16) != 0
						&& (WrappedException.class.getModifiers() & 4096) != 0)
					;
				break;
			}
			checkEnd = false;
		}
	}
}

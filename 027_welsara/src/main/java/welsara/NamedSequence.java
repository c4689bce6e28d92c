/*
 * Holds a name and a sequence number, but equality and hash depend on the name alone and ignore
 * the sequence. Both methods read StringFlag first: a non-null flag turns on the identity and
 * null-name checks. hashCode may also set the flag to label when ArrayHelper3.current() returns
 * null.
 */
package welsara;

final class NamedSequence implements ByteSource
{
	private String name;

	private long sequence;

	public final long getSequence()
	{
		return sequence;
	}

	@Override
	public final int hashCode()
	{
		String state = StringFlag.get();
		try
		{
			final int prime = 31;
			int result = 1;
			// With prime 31 and seed 1, the result is 31 plus the name's hash; a null name under a
			// non-null flag gives exactly 31.
			result = prime * result + ((state != null && name == null) ? 0 : name.hashCode());
			if (ArrayHelper3.current() == null)
			{
				StringFlag.set(label);
			}
			return result;
		}
		catch (FlowException e)
		{
			Diagnostics.trace();
			throw e;
		}
	}

	@Override
	public final boolean equals(Object o)
	{
		String state = StringFlag.get();
		try
		{
			if (state != null && this == o)
			{
				return true;
			}
			Object target = state != null ? o : this;
			if (target == null)
			{
				return false;
			}
			Object candidate = getClass();
			if (state != null)
			{
				if (candidate != o.getClass())
				{
					return false;
				}
				candidate = o;
			}
			NamedSequence other = (NamedSequence) candidate;
			if (state != null && name == null)
			{
				return other.name == null;
			}

			return name.equals(other.name);
		}
		catch (FlowException e)
		{
			Diagnostics.trace();
			throw e;
		}
	}

	private static final String label;

	protected static String placeholder = "69034";

	protected static String placeholder2 = "";

	// XOR-decodes an obfuscated string constant
	private static String decode(String text)
	{
		// Each character is XORed with 107 ^ key, and the key cycles through seven values by
		// position; XOR undoes itself, so applying this twice returns the input.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 7)
			{
				case 0:
					key = 12;
					break;
				case 1:
					key = 102;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 124;
					break;
				case 4:
					key = 105;
					break;
				case 5:
					key = 94;
					break;
				default:
					key = 63;
					break;
			}
			chars[i] = (char) (chars[i] ^ (107 ^ key));
		}
		return new String(chars);
	}

	static
	{
		label = decode("");
	}
}

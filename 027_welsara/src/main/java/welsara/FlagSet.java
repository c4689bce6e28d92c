/*
 * Holds four transient boolean flags, all false when an instance is created, and bases equality
 * and hashing on all four of them. clone gives a shallow copy. Only active and hidden can be read
 * through getters here.
 */
package welsara;

public final class FlagSet implements Cloneable
{

	private transient boolean visible=false;

	private transient boolean active=false;

	private transient boolean hidden=false;

	private transient boolean locked=false;

	private static final transient String cloneFailureMessage;

	protected static transient String pendingText="";

	// decodes the message used when cloning fails
	static
	{
		char[] chars="".toCharArray();
		for(int i=0;i<chars.length;i++)
		{
			int mask;
			switch(i%7)
			{
				case 0:
					mask=40;
					break;
				case 1:
					mask=53;
					break;
				case 2:
					mask=111;
					break;
				case 3:
					mask=34;
					break;
				case 4:
					mask=64;
					break;
				case 5:
					mask=39;
					break;
				default:
					mask=97;
					break;
			}
			chars[i]^=26^mask;
		}
		cloneFailureMessage=new String(chars);
	}

	public final boolean isActive()
	{
		return this.active;
	}

	public final boolean isHidden()
	{
		return this.hidden;
	}

	@Override
	public final int hashCode()
	{
		try
		{
			// Each added flag is 0 or 1, which is smaller than the factor beside it, so all
			// sixteen flag combinations get distinct codes. For example, all true gives
			// 3*(7*(13*18+1)+1)=4938, and hidden alone gives 3*7*13*17=4641.
			return 3*(7*(13*(17*((this.hidden)?1:0)+((this.locked)?1:0))+((this.visible)?1:0))+((this.active)?1:0));
		}catch(RuntimeException ex)
		{
			throw sanitizeRuntime(ex);
		}
	}

	@Override
	public final boolean equals(Object obj)
	{
		try
		{
			// A null or non-FlagSet argument yields false, and because the class is final no
			// subclass can make equality asymmetric.
			if(!(obj instanceof FlagSet)){return false;}
			FlagSet other=(FlagSet)obj;
			return ((other.hidden==this.hidden)&&(other.locked==this.locked)&&(other.visible==this.visible)&&(other.active==this.active));
		}catch(RuntimeException ex)
		{
			throw sanitizeRuntime(ex);
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			return super.clone();
		}catch(CloneNotSupportedException ex)
		{
			throw new RuntimeException(cloneFailureMessage,ex);
		}
	}

	/**
	 * Returns its argument unchanged, so hashCode and equals rethrow the original exception with
	 * its stack trace.
	 */
	private static final RuntimeException sanitizeRuntime(RuntimeException ex)
	{
		return ex;
	}

}

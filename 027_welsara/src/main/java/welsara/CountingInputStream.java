/*
 * Input stream base that keeps a running byte count, which subclasses adjust through countBytes,
 * skipBytes and rewind. The single-byte read goes through the subclass's array read.
 */
package welsara;

import java.io.IOException;
import java.io.InputStream;

abstract class CountingInputStream extends InputStream
{
	public CountingInputStream()
	{
	}

	public abstract ByteSource openSource() throws IOException;

	@Override
	public final int read() throws IOException
	{
		int[] flags = IntArrayFlag.get();
		int status = read(singleByte, 0, 1);
		return status == -1 ? -1 : singleByte[0] & 0xFF;
	}

	protected final void skipBytes(int n)
	{
		countBytes(n);
	}

	protected final void countBytes(long n)
	{
		// A count of -1, the end-of-stream result of a read, is ignored, so the total does not
		// drop.
		if (n != -1)
		{
			bytesRead += n;
		}
	}

	protected final void rewind(long n)
	{
		bytesRead -= n;
	}

	public long getBytesRead()
	{
		return bytesRead;
	}

	/** Number of bytes read. */
	private long bytesRead = 0L;

	private final byte[] singleByte = new byte[1];
}

package d.a.b.v;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream
{
	/** Pool where the buffer comes from originally. */
	public final ByteArrayPool _pool;

	/**
	 * Constructs a pooled byte array output stream.
	 * @param pool Pool from where the byte buffer comes.
	 */
	public PooledByteArrayOutputStream( ByteArrayPool pool , int estimatedSize ) {
		super();
		_pool = pool;
		// The buffer is at least 256 bytes, even for an estimate of 0 or less.
		buf = pool.getBuf(Math.max(estimatedSize, 256));
	}

	/**
	 * See if we need to resize the buffer.
	 * If needed, the new buffer is twice the required length.
	 * @param additionalLength Length to add.
	 */
	public final void ensureCapacity( int additionalLength )
	{
		if ( count + additionalLength > buf.length )
		{
			// The request is twice the needed total. For example, count 300 plus 50 on a 320-byte
			// buffer requests 700. The copy must happen before the old buffer goes back to the
			// pool.
			byte newbuf[] = _pool.getBuf(( count + additionalLength ) * 2 );
			System.arraycopy( buf , 0 , newbuf , 0 , count );
			_pool.returnBuf( buf );
			buf = newbuf;
		}
	}

	@Override
	public void close() throws IOException
	{
		_pool.returnBuf( buf );
		buf = null;

		super.close();
	}

	@Override
	public void finalize()
	{
		_pool.returnBuf( buf );
	}

	@Override
	public synchronized void write( int oneByte )
	{
		ensureCapacity( 1 );
		super.write( oneByte );
	}

	@Override
	public synchronized void write( byte[] buffer , int offset , int len )
	{
		ensureCapacity( len );
		super.write( buffer , offset , len );
	}
}

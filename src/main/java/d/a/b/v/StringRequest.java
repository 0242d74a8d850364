package d.a.b.v;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a
 * String.
 */
public class StringRequest extends Request<String>
{
	public Response.Listener<String> listener;

	/**
	 * Creates a new request with the given method.
	 * @param method the request method to use
	 * @param url URL to fetch the string at
	 * @param listener Listener to receive the String response
	 * @param errorListener Error listener
	 */
	public StringRequest( int method , String url , Response.Listener<String> listener ,
		Response.ErrorListener errorListener )
	{
		super( method , url , errorListener );
		this.listener = listener;
	}

	@Override
	public void cancel()
	{
		super.cancel();
		// Once the listener is cleared, deliverResponse() drops any response delivered afterwards.
		listener = null;
	}

	@Override
	public Response<String> parseNetworkResponse( NetworkResponse response )
	{
		String parsed;
		try
		{
			// The body is decoded with the header charset. An unsupported charset name falls back
			// to the platform default.
			parsed = new String( response.data ,
				HttpHeaderParser.parseCharset( response.headers ) );
		} catch ( UnsupportedEncodingException e )
		{
			parsed = new String( response.data );
		}
		return Response.success( parsed , HttpHeaderParser.parseCacheHeaders( response ) );
	}

	@Override
	public void deliverResponse( String response )
	{
		// The local copy keeps the field from being nulled by cancel() between the null check and the
		// call.
		Response.Listener<String> listener = this.listener;
		if ( listener != null )
		{
			listener.onResponse( response );
		}
	}
}

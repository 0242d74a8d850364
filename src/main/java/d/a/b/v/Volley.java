package d.a.b.v;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Helper class that is used to provide references to initialized RequestQueues.
 */
public class Volley
{

	/**
	 * Creates a request queue with the default network stack and calls {@link RequestQueue#start()} on it.
	 * @param context A {@link Context} to use for creating the cache dir.
	 * @return The new {@link RequestQueue} instance.
	 */
	public static RequestQueue newRequestQueue( Context context )
	{
		return newRequestQueue( context , null );
	}

	/**
	 * Creates a request queue and calls {@link RequestQueue#start()} on it.
	 * @param context A {@link Context} to use for creating the cache dir.
	 * @param stack An {@link HttpStack} to use for the network, or null for default.
	 * @return The new {@link RequestQueue} instance.
	 */
	public static RequestQueue newRequestQueue( Context context , HttpStack stack )
	{
		return newRequestQueue( context , stack , -1 );
	}

	/**
	 * Create a RequestQueue with a max disk cache size.
	 * @param context A {@link Context} to use for creating the cache dir.
	 * @param stack An {@link HttpStack} to use for the network, or null for default.
	 * @param maxDiskCacheBytes the maximum size of the disk cache, in bytes.
	 *   Use -1 for default size.
	 */
	public static RequestQueue newRequestQueue(
		Context context , HttpStack stack , int maxDiskCacheBytes )
	{
		// The disk cache lives in a "volley" folder under the app cache directory.
		File cacheDir = new File( context.getCacheDir() , "volley" );

		// This default is kept if the package lookup fails. Otherwise the agent is
		// "package/versionCode". It is used only by the pre-API-9 HttpClientStack branch.
		String userAgent = "volley/0";
		try
		{
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo( packageName , 0 );
			userAgent = packageName + "/" + info.versionCode;
		} catch ( PackageManager.NameNotFoundException e )
		{
		}

		if ( stack == null )
		{
			// API 9 and later use HurlStack. Older releases use AndroidHttpClient with the user
			// agent above.
			if ( Build.VERSION.SDK_INT >= 9 )
			{
				stack = new HurlStack();
			} else
			{
				stack = new HttpClientStack( AndroidHttpClient.newInstance( userAgent ) );
			}
		}

		BasicNetwork network = new BasicNetwork( stack );

		RequestQueue queue;
		// Any value of -1 or less keeps DiskBasedCache's default size, while 0 and above become an
		// explicit byte cap.
		if ( maxDiskCacheBytes <= -1 )
		{
			// No maximum size specified
			queue = new RequestQueue( new DiskBasedCache( cacheDir ) , network );
		} else
		{
			// Disk cache size specified
			queue = new RequestQueue( new DiskBasedCache( cacheDir , maxDiskCacheBytes ) , network );
		}

		// The queue is returned only after start() has been called, as the javadoc states.
		queue.start();

		return queue;
	}

}

/*
 * Wraps one Volley string request per instance. The constructor picks the HTTP method, queues the
 * request on a static queue shared by all instances, and hands the reply to the listener together
 * with the url it was sent to.
 */
package app.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Sends its request as soon as it is constructed. Volley delivers the reply on the main thread, as
 * onSuccess with the body or onError with the failure's text.
 */
public class ApiRequestTask {

    /**
     * One queue for the whole process, made from the application context on first use, so no
     * activity is kept by it.
     */
    public static RequestQueue requestQueue;

    public ApiRequestTask(Context context, String url, String method, ApiResponseListener listener) {
        // The queue is created from the first caller's context; later calls reuse it, whatever
        // context they pass.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Any text other than POST, in any case, falls back to GET: "post" gives POST, while "PUT"
        // or "get" gives GET.
        int requestMethod = method.equalsIgnoreCase("POST") ? Request.Method.POST : Request.Method.GET;
        requestQueue.add(new StringRequest(requestMethod, url,
                response -> listener.onSuccess(response, url),
                error -> listener.onError(error.toString(), url)));
    }
}

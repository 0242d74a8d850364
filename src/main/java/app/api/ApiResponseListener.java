/*
 * Callback contract for ApiRequestTask; Volley calls exactly one of the two methods for each
 * request.
 */
package app.api;

/**
 * Receives the reply to an ApiRequestTask on the main thread. The url is the string the caller
 * passed, so a listener with several requests in flight tells them apart by it.
 */
public interface ApiResponseListener {

    void onSuccess(String response, String url);

    void onError(String error, String url);
}

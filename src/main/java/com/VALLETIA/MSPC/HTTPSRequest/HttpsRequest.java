package com.VALLETIA.MSPC.HTTPSRequest;

/**
 * Holds no state; the private constructor leaves getInstance as the only way to obtain one.
 */
public class HttpsRequest {

    //Instance
    private static HttpsRequest instance = null;

    // private constructor.
    private HttpsRequest() {
    }

    /*
    Returns the single shared instance, creating it on first use
     */
    public static HttpsRequest getInstance() {
        if (instance == null) {
            instance = new HttpsRequest();
        }
        return instance;
    }

}

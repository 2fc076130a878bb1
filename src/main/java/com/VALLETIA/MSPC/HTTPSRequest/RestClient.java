/*
 * Performs blocking HTTP calls and returns response bodies as strings. postRequest and getRequest
 * go through an Apache HttpClient from HTTPUtils, doGet through a plain HttpURLConnection, and all
 * of them read the body with a line reader that drops line breaks. httpRequest sends a Volley GET
 * carrying Basic authentication and an API key header, then holds the calling thread on a latch
 * until the callback fires. The Volley queue is built on the first such call and kept in the
 * shared object from getInstance, so later calls reuse it.
 */
package com.VALLETIA.MSPC.HTTPSRequest;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.VALLETIA.MSPC.Interfaces.VolleyCallBack;
import com.android.volley.AuthFailureError;
import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {

    /**
     * Shared object handed out by getInstance; it also owns the Volley queue.
     */
    private static RestClient instance = null;
    // HTTP GET request
    private static final String HTTPS_STRING = "https";

    String REST_SERVER_HTTPS_GET_URI = "https://maps.googleapis.com/maps/api/geocode/json?address=NewDelhi,India";

    // HTTP POST request
    String REST_SERVER_HTTPS_POST_URI = "https://www.googleapis.com/urlshortener/v1/url";
    private final String responseByVolley = "";
    /**
     * Null until volleyGETBasicAutho_ first runs, then reused for every later request.
     */
    private RequestQueue queue;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private RestClient() {
    }

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }


    /**
     * Posts a JSON body with one longUrl member to url and returns the response text. The body is
     * fixed and does not depend on the argument.
     */
    public String postRequest(String url) {
        //Create new HTTPClient instance
        HttpClient httpclient = HTTPUtils.getNewHttpClient(url.startsWith(HTTPS_STRING));
        // Converts the URL string to an actual URI object
        URI newURI = URI.create(url);
        // Creates a new HTTPPost object with the given URI
        HttpPost post = new HttpPost(newURI);
        // Stays empty when an exception is swallowed below, so a failure and an empty reply both
        // return "".
        String resp = "";

        try {

            JSONObject holder = new JSONObject();
            holder.put("longUrl", "http://www.google.com/");

            // StringEntity encodes the JSON text as UTF-8; the Content-Type header is set
            // separately on the request.
            StringEntity se = new StringEntity(holder.toString(), "UTF-8");

            post.setEntity(se);
            post.setHeader("Content-Type", "application/json");
            //Retrieves the response
            HttpResponse response = httpclient.execute(post);
            // Extract data from response by converting the output to a String
            // To read the response content
            InputStream inputStream = response.getEntity().getContent();

            resp = convertStreamToString(inputStream);

        } catch (Exception e) {
        }
        return resp;
    }


    /**
     * @param inputStream InputStream
     * @return String
     * @throws Exception Exception
     */
    public static String convertStreamToString(InputStream inputStream)
            throws Exception {
        // Decodes with the platform default charset, and readLine strips line terminators, so a
        // body "a\nb" comes back as "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        // The stream is closed here, so callers must not read it afterwards.
        inputStream.close();
        return stringBuilder.toString();
    }

    /**
     * Sends a GET to url through a new HttpClient and returns the body, or an empty string with a
     * printed stack trace on any exception.
     */
    public String getRequest(String url) {
        //Create new HTTPClient instance
        HttpClient httpclient = HTTPUtils.getNewHttpClient(url.startsWith(HTTPS_STRING));
        // Converts the URL string to an actual URI object
        URI newURI = URI.create(url);
        // Creates a new HttpGet object with the given URI
        HttpGet getReq = new HttpGet(newURI);
        String resp;
        try {
            // Retrieves the response
            HttpResponse response = httpclient.execute(getReq);
            // Extract data from response by converting the output to a String
            // To read the response content
            InputStream inputSource = response.getEntity().getContent();

            resp = (convertStreamToString(inputSource));

        } catch (Exception e) {
            resp = "";
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Returns the UTF-8 body of a GET, or null when an IOException occurs, including a malformed
     * URL or a connection not opened within 3000 ms. Throws ApiException when the body was read
     * but the status is not 200.
     */
    public static String doGet(String urlString) throws TimeoutException, ApiException {
        HttpURLConnection urlConnection = null;
        String response = null;
        try {
            // Only spaces are escaped, so "New Delhi" becomes "New%20Delhi"; other reserved
            // characters pass through unchanged.
            URL url = new URL(urlString.replaceAll(" ", "%20"));
            Log.d("TAG", urlString);
            urlConnection = httpURLConnectionWithBasicSetup(url, "GET");
            // The body is read before the status check. HttpURLConnection's getInputStream throws
            // for codes of 400 and above, which leads to the IOException branch and a null result.
            // ApiException is therefore reached only for other non-200 codes, such as 204.
            response = readStream(urlConnection);
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ApiException();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including when ApiException propagates.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    private static String getHeader() {
        return "";
    }

    /**
     * Only sets the method and a 3000 ms connect timeout; the connection opens when readStream
     * asks for the input stream.
     */
    private static HttpURLConnection httpURLConnectionWithBasicSetup(URL url, String requestMethod) throws IOException {

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod(requestMethod);
        urlConnection.setConnectTimeout(3000);
        return urlConnection;
    }

    /**
     * Decodes as UTF-8 and joins lines without separators, then logs the whole body under the tag
     * "TAG".
     */
    private static String readStream(HttpURLConnection urlConnection) throws IllegalStateException, IOException {
        BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());
        BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
        StringBuilder res = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            res.append(line);
        }
        Log.d("TAG", "Response : " + res.toString());

        return res.toString();
    }


    /**
     * Thrown by doGet for a non-200 status after the body was read; it carries no code or message.
     */
    public static class ApiException extends Exception {
    }


    /**
     * Blocks the caller until the Volley GET to url completes and returns its body. A failed
     * request or an interrupted wait returns an empty string. hashMap must supply "userName",
     * "password" and "X-ApiKey", which getHeaders reads.
     */
    public String httpRequest(String url, final Activity activity, HashMap<String, String> hashMap) {
        // A one-element array lets the anonymous callback store a result in a local that must be
        // effectively final; it shadows the field of the same name.
        final String[] responseByVolley = {""};
        // A count of one, so the single callback, from either the success or the error listener,
        // releases the wait.
        final CountDownLatch answered = new CountDownLatch(1);
        try {
            volleyGETBasicAutho_(url, hashMap, activity, new VolleyCallBack() {
                @Override
                public void onSuccess(String response) {
                    // A failed request (null) keeps the empty string, as getRequest gives.
                    if (response != null) {
                        responseByVolley[0] = response;
                    }
                    answered.countDown();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
            // The queue answers on its own thread, so this waits on any thread, the main one too.
            answered.await();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Read after await returns, so the latch makes the callback's write visible here. After an
        // interrupt the value may still be empty.
        return responseByVolley[0];
    }


    /**
     * The first call builds the one RequestQueue from the given Context; it delivers the answers
     * on a thread of its own, not on the main one.
     */
    private void volleyGETBasicAutho_(String url, final HashMap<String, String> params, Context context, final VolleyCallBack callback) throws JSONException {

        if (queue == null) {
            // Four network dispatcher threads and a disk cache in the app cache directory's
            // "volley" folder. The Context is read only on this first call, so the Context passed
            // on later calls is ignored.
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()),
                    4, new ExecutorDelivery(Executors.newSingleThreadExecutor()));
            // Without start, the queue accepts requests but never dispatches them.
            queue.start();
        }
        StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("MSPC", "ON error = " + response.toString());

                // Passes the raw body string through unchanged; no parsing happens here.
                callback.onSuccess(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.v("MSPC", "ON error = " + error.toString());

                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof ServerError && networkResponse != null) {
                    try {

                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers)).toString();
                        JSONObject obj = new JSONObject(res);
                        // try to get json in error.networkResponse.data
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }

                // Every error ends here with null, and that is what releases httpRequest's latch.
                callback.onSuccess(null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params_ = new HashMap<String, String>();
                // A missing key concatenates as the text "null", giving "null:null" when both keys
                // are absent. For userName "u" and password "p", the string "u:p" encodes to
                // "dTpw", so the header becomes "Basic dTpw".
                String credentials = params.get("userName") + ":" + params.get("password");
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                params_.put("Authorization", auth);
                params_.put("Content-type", "application/json; charset=utf-8");
                params_.put("X-ApiKey", params.get("X-ApiKey"));
                return params_;
            }


        };

        // Only schedules the request; the listeners run later on the delivery thread, after this
        // method has returned.
        queue.add(sr);
    }

}

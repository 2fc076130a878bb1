/*
 * Builds a new Apache HttpClient for each request, with a 30-second connect timeout, a 60-second
 * read timeout and a connection manager that registers a single scheme.
 */
package com.VALLETIA.MSPC.HTTPSRequest;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** HTTP clients for RestClient and Network; https checks the server's certificate as usual. */
public class HTTPUtils {

	public static HttpClient getNewHttpClient(boolean isHttps) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		SchemeRegistry registry = new SchemeRegistry();
		// Only the chosen scheme is registered, so the flag has to match the URL being requested;
		// Network.executeHttpPost derives it from the URL's "https" prefix.
		if (isHttps) {
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		} else {
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		}
		// SingleClientConnManager keeps one connection, so each client made here serves one
		// request at a time.
		return new DefaultHttpClient(new SingleClientConnManager(params, registry), params);
	}
}

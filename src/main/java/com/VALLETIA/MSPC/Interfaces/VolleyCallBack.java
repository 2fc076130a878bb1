/*
 * Single-method callback; RestClient passes it the body, or null on failure.
 */
package com.VALLETIA.MSPC.Interfaces;

public interface VolleyCallBack {
    public void onSuccess(String response);
}

/*
 * Wraps one private String, response_code, reachable only through its getter and setter.
 */
package com.VALLETIA.MSPC.Model;

public class AppVersionObject {

    private String response_code;


    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

}

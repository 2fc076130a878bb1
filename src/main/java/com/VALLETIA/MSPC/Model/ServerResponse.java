package com.VALLETIA.MSPC.Model;


/**
 * The server's answer to a posted form: "status" true when it kept the form.
 */
public class ServerResponse {

    public boolean status;
    public String message;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

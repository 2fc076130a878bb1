package com.VALLETIA.MSPC.Model;

import java.util.ArrayList;

/**
 * The server's answer to a still-missed not-available or refusal list request:
 * {"status":true,"message":"...","json":[NA_RefusalChildRec,...]}. Read with Gson, so the field
 * names are the keys; "json" stays an empty list when the answer has none.
 */
public class StillMissingNARefusalResponse {

    public boolean status;
    public String message;
    public ArrayList<NA_RefusalChildRec> json = new ArrayList<NA_RefusalChildRec>();

    public ArrayList<NA_RefusalChildRec> getJson() {
        return json;
    }
}

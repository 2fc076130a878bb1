package com.VALLETIA.MSPC.Model;

import java.util.ArrayList;

/**
 * The server's answer to a weak-children list request:
 * {"status":true,"message":"...","json":[WeakChildObject,...]}. Read with Gson, so the field
 * names are the keys; "json" stays an empty list when the answer has none.
 */
public class WeakChildrenRec {

    public boolean status;
    public String message;
    public ArrayList<WeakChildObject> json = new ArrayList<WeakChildObject>();

    public ArrayList<WeakChildObject> getJson() {
        return json;
    }
}

package com.VALLETIA.MSPC.Model;

import java.util.ArrayList;

/**
 * The server's answer to a still-missed door-locked list request:
 * {"status":true,"message":"...","json":[DoorLockedMissedChildrenRecModel,...]}. Read with Gson,
 * so the field names are the keys; "json" stays an empty list when the answer has none.
 */
public class StillMissingDoorLockedMainResponse {

    public boolean status;
    public String message;
    public ArrayList<DoorLockedMissedChildrenRecModel> json = new ArrayList<DoorLockedMissedChildrenRecModel>();

    public ArrayList<DoorLockedMissedChildrenRecModel> getJson() {
        return json;
    }
}

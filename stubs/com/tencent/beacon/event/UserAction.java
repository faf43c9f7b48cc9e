/*
 * Stands in for the event-reporting SDK's UserAction (com.tencent.beacon.event.UserAction): no
 * event host is part of this app; it keeps the user that events would be reported for.
 */
package com.tencent.beacon.event;

public class UserAction {

    private static volatile String userId = "";

    public static void setUserID(String id) {
        userId = id == null ? "" : id;
    }
}

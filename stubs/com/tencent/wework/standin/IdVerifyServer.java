/*
 * Stands in for the server's identity verification (checks of a name and ID-card number against
 * the authority, card reading, face and voice recognition), which is not rebuilt here. A
 * verification session (section "idVerify" of the data of EnterpriseServer: seqNo, sourceType,
 * pin, steps) is opened and kept; every check that needs the authority or a recognizer is
 * refused, as a check that cannot be made.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IdVerifyServer {

    /** The session named is not open. */
    public static final int ERROR_UNKNOWN_SEQUENCE = 191320001;
    /** The check needs the identity authority or a recognizer, which do not answer here. */
    public static final int ERROR_REFUSED = 191320002;

    private IdVerifyServer() {
    }

    /** Opens a verification session and returns its sequence number. */
    public static String open(int sourceType) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            String seqNo = "seq" + server.nextId();
            try {
                server.list("idVerify").put(new JSONObject().put("seqNo", seqNo)
                        .put("sourceType", sourceType).put("steps", new JSONArray()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return seqNo;
        }
    }

    /** Gives the open session a pin of the given length and returns it, or null when no such session is open. */
    public static String pin(String seqNo, int length) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONObject session = session(server, seqNo);
            if (session == null) {
                return null;
            }
            StringBuilder pin = new StringBuilder(String.valueOf(server.nextId()));
            while (pin.length() < length) {
                pin.insert(0, '0');
            }
            String value = pin.substring(pin.length() - length);
            put(session, "pin", value);
            return value;
        }
    }

    /** Records a check asked in the session (when one is open) and answers it: always refused. */
    public static int check(String seqNo, String step) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONObject session = session(server, seqNo);
            if (session != null) {
                session.optJSONArray("steps").put(step);
            }
            return ERROR_REFUSED;
        }
    }

    private static JSONObject session(EnterpriseServer server, String seqNo) {
        JSONArray sessions = server.list("idVerify");
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject item = sessions.optJSONObject(i);
            if (item != null && item.optString("seqNo").equals(seqNo)) {
                return item;
            }
        }
        return null;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stands in for the enterprise server's file store, which is not rebuilt here: an uploaded file is
 * kept in the data of EnterpriseServer (section "files": id, name, size, url), and its url names
 * the kept file.
 */
package com.tencent.wework.standin;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileServer {

    private FileServer() {
    }

    /** Keeps the file and returns its url. */
    public static String upload(String name, byte[] content) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            long id = server.nextId();
            String url = "file-store:" + id;
            try {
                server.list("files").put(new JSONObject().put("id", id).put("name", name)
                        .put("size", content.length).put("url", url));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return url;
        }
    }
}

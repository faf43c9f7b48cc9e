/*
 * Stands in for the enterprise server's file store, which is not rebuilt here: an uploaded file is
 * kept in the data of EnterpriseServer (section "files": id, name, size, url, content in base64),
 * and its url names the kept file, whose content a download gives back.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;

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
                        .put("size", content.length).put("url", url)
                        .put("content", Base64.getEncoder().encodeToString(content)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return url;
        }
    }

    /** The content of the kept file with this url, or null when no file has it. */
    public static byte[] download(String url) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONArray files = server.list("files");
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.optJSONObject(i);
                if (file != null && file.optString("url").equals(url)) {
                    return Base64.getDecoder().decode(file.optString("content"));
                }
            }
            return null;
        }
    }
}

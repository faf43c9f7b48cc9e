package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON to objects and back, with fastjson.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static JSONObject parseObject(String json) {
        return JSON.parseObject(json);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static <T> T parseObject(byte[] json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static String toJSONString(Object value) {
        return JSON.toJSONString(value);
    }
}

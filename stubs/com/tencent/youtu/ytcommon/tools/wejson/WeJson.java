// Stands in for the face SDK's JSON writer (com.tencent.youtu, not served): writes an object's
// public fields with fastjson.
package com.tencent.youtu.ytcommon.tools.wejson;

import com.alibaba.fastjson.JSON;

public class WeJson {
    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}

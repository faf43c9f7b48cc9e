package com.tencent.wework.setting.api;

/** Names one debug item or folder; the debug screen opens a folder by its key. */
public class DebugKey {

    public final String mName;

    public DebugKey(String name) {
        mName = name;
    }
}

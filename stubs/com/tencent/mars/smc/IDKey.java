// Stands in for com.tencent.mars.smc.IDKey (an outside statistics library): one id/key/value report.
package com.tencent.mars.smc;

public class IDKey {
    private final long id;
    private final long key;
    private final long value;

    public IDKey(long id, long key, long value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public long GetID() {
        return id;
    }

    public long GetKey() {
        return key;
    }

    public long GetValue() {
        return value;
    }
}

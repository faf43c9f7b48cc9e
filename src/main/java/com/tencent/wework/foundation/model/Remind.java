package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRemind;

/**
 * One personal remind: its record (content, time, the conversation and message it points at,
 * whether it was confirmed).
 */
public class Remind {
    private WwRemind.Remind info;

    private Remind(WwRemind.Remind info) {
        this.info = info;
    }

    /**
     * A remind with an empty record, to be filled and then created.
     */
    public static Remind NewRemind() {
        return new Remind(new WwRemind.Remind());
    }

    public WwRemind.Remind getInfo() {
        return info;
    }

    public void setInfo(WwRemind.Remind info) {
        this.info = info;
    }
}

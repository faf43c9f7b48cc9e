package com.tencent.wework.hardwaremgr.api;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** The enterprise's hardware devices (printers, attendance machines, ...). */
public interface IHardware extends IApi {

    static IHardware get() {
        return MK.service(IHardware.class);
    }

    /** Whether the enterprise manages hardware devices here, so the entry to them shows. */
    boolean needShowHardwareManage();
}

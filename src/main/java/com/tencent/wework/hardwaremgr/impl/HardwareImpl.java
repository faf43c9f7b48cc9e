package com.tencent.wework.hardwaremgr.impl;

import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.hardwaremgr.api.IHardware;

/** The hardware service over the enterprise's configuration. */
public class HardwareImpl implements IHardware {

    @Override
    public boolean needShowHardwareManage() {
        Profile profile = Profile.getInstance();
        return profile.vid() != 0L && profile.getCorpInfo().bShowOpenHardwareDevice;
    }
}

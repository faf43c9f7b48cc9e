package com.tencent.wework.manufacturer;

import unnamed.BadgeManager;
import unnamed.CoolpadBadgeManufacturer;
import unnamed.HuaweiBadgeManufacturer;
import unnamed.LenovoBadgeManufacturer;
import unnamed.LetvBadgeManager;
import unnamed.MotorolaBadgeManager;
import unnamed.SamsungBadgeManager;
import unnamed.UnknownBadgeManager;
import unnamed.VivoBadgeManager;
import unnamed.ZteBadgeManager;

/**
 * Picks, once, the badge setter whose manufacturer matches this device; a device that none
 * matches gets the unknown one.
 */
public final class ManufacturerHelper {

    public static final ManufacturerHelper INSTANCE = new ManufacturerHelper();

    private BadgeManager manufacturer;

    private ManufacturerHelper() {
    }

    public synchronized BadgeManager getManufacturer() {
        if (manufacturer == null) {
            BadgeManager[] candidates = {
                    HuaweiBadgeManufacturer.getInstance(), ZteBadgeManager.getInstance(), MotorolaBadgeManager.getInstance(),
                    LetvBadgeManager.getInstance(), LenovoBadgeManufacturer.getInstance(),
                    CoolpadBadgeManufacturer.getInstance(), SamsungBadgeManager.getInstance(), VivoBadgeManager.getInstance()};
            manufacturer = UnknownBadgeManager.getInstance();
            for (BadgeManager candidate : candidates) {
                if (candidate.matchesManufacturer()) {
                    manufacturer = candidate;
                    break;
                }
            }
        }
        return manufacturer;
    }
}

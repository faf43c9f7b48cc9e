package com.tencent.wework.foundation.logic;

import java.util.HashMap;
import java.util.Map;

/** Keeps the profiles of the accounts signed in on this device and the one in use now. */
public class ProfileManager {

    private final Map<Long, Profile> profiles = new HashMap<>();
    private final GrandProfileService grandProfileService = new GrandProfileService(this);
    private final Profile emptyProfile = new Profile();
    private long currentVid;
    private Profile currentProfile = emptyProfile;

    /** The profile in use; an empty, signed-out one when nobody is signed in. */
    public synchronized Profile GetCurrentProfile() {
        return currentProfile;
    }

    /** The service for what spans the profiles: sign-in, sign-out and changing profile. */
    public GrandProfileService GetGrandProfileService() {
        return grandProfileService;
    }

    /** Makes the profile of the account chosen last the one in use. */
    public synchronized void RefreshCurrentProfile() {
        Profile profile = profiles.get(currentVid);
        currentProfile = profile == null ? emptyProfile : profile;
    }

    /** Loading the profiles has finished: no account in use now counts as loaded too. */
    void loadFinished() {
        emptyProfile.markLoaded();
    }

    synchronized Profile profile(long vid) {
        Profile profile = profiles.get(vid);
        if (profile == null) {
            profile = new Profile();
            profiles.put(vid, profile);
        }
        return profile;
    }

    synchronized long currentVid() {
        return currentVid;
    }

    synchronized void setCurrentVid(long vid) {
        currentVid = vid;
    }

    synchronized void remove(long vid) {
        profiles.remove(vid);
        if (currentVid == vid) {
            currentVid = 0L;
        }
    }
}

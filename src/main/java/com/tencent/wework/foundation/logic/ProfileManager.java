package com.tencent.wework.foundation.logic;

/** Keeps the profile of the account that is signed in now. */
public class ProfileManager {

    private final Profile currentProfile = new Profile();

    public Profile GetCurrentProfile() {
        return currentProfile;
    }
}

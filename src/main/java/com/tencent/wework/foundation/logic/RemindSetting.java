package com.tencent.wework.foundation.logic;

/**
 * The user's choices for postponing a remind: seconds from now for "later", and seconds after
 * midnight for "tomorrow morning" and "afternoon". 0 means unset (the caller's default applies).
 */
public class RemindSetting {
    public int secondsLater;
    public int secMorning;
    public int secAfternoon;
}

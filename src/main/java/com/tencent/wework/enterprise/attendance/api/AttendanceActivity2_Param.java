package com.tencent.wework.enterprise.attendance.api;

import java.io.Serializable;

/**
 * What the attendance page is opened with: the tab to show (main or rules), whether to show the
 * title bar and back button, where it is opened from (from; fromMessage, fromGuide), whether to go
 * to the rule setting at once, whether it is the demo, and whether the user reports attendance.
 */
public class AttendanceActivity2_Param implements Serializable {
    public int tabIndex;
    public boolean showTitleBar;
    public boolean showBackButton;
    public boolean jumpToSetting;
    public int from;
    public boolean fromMessage;
    public boolean fromGuide;
    public boolean isDemo;
    public boolean isBeingReporter;
}

package com.tencent.wework.multitalk.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BitUtils;
import unnamed.MeetingButtonContext;

/**
 * Maps bits of a call's type to how a call button shows: while a bit is set in the call type,
 * its state applies; GONE wins over DISABLE, and with no bit set the button is NORMAL.
 */
public class VoipButtonConstraints {

    public enum UIState {
        NORMAL, DISABLE, GONE
    }

    private final Map<Integer, UIState> constraints = new LinkedHashMap<>();

    public void addConstraint(int flag, UIState state) {
        constraints.put(flag, state);
    }

    public void addRule(int flag, UIState state) {
        addConstraint(flag, state);
    }

    public void setFlagState(int flag, UIState state) {
        addConstraint(flag, state);
    }

    public UIState getUIState(MeetingButtonContext context) {
        int callType = context.getCallType();
        UIState result = UIState.NORMAL;
        for (Map.Entry<Integer, UIState> entry : constraints.entrySet()) {
            if (!BitUtils.intersects(callType, entry.getKey())) {
                continue;
            }
            if (entry.getValue().ordinal() > result.ordinal()) {
                result = entry.getValue();
            }
        }
        return result;
    }

    public UIState evaluate(MeetingButtonContext context) {
        return getUIState(context);
    }
}

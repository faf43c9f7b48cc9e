package com.tencent.wework.multitalk.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BitUtils;
import unnamed.MeetingButtonContext;

/**
 * Maps bits of a call's type to how a call button shows: a state applies while the call type has
 * none of the bits given for it (the button waits for the call to reach one of them); GONE wins
 * over DISABLE, and with each state's bits reached the button is NORMAL.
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
        Map<UIState, Integer> reached = new java.util.EnumMap<>(UIState.class);
        for (Map.Entry<Integer, UIState> entry : constraints.entrySet()) {
            Integer bits = reached.get(entry.getValue());
            reached.put(entry.getValue(), (bits == null ? 0 : bits) | entry.getKey());
        }
        UIState result = UIState.NORMAL;
        for (Map.Entry<UIState, Integer> entry : reached.entrySet()) {
            if (!BitUtils.intersects(callType, entry.getValue()) && entry.getKey().ordinal() > result.ordinal()) {
                result = entry.getKey();
            }
        }
        return result;
    }

    public UIState evaluate(MeetingButtonContext context) {
        return getUIState(context);
    }
}

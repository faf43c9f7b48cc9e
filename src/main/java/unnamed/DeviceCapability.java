package unnamed;

public class DeviceCapability {

    private static AbstractVoipSdk activeSession = null;
    public static AbstractVoipSdk idleSession = new NullVoipSession();
    private static int sceneType;

    /**
     * Types 2, 1, 3, 4 and 5 pick a session; any other type returns false. While the stub is
     * working, only its current type is accepted. If a busy active session has a different type,
     * the new session gets onReleased(true) and false is returned. Otherwise it becomes active and
     * sceneType records the type.
     */
    public static boolean acquireLocked(final int type) {
        AbstractVoipSdk session = null;
        switch (type) {
            case 2:
                session = VoipCallManager.instance;
                break;
            case 1: {
                if (WwVoipSdkStub.instance.isVoipWorking()) {
                    session = type == WwVoipSdkStub.instance.getType() ? WwVoipSdkStub.instance : null;
                } else {
                    session = WwVoipSdkStub.instance.setSubType(type);
                }
                break;
            }
            case 3:
            case 4:
            case 5: {
                if (WwVoipSdkStub.instance.isVoipWorking()) {
                    session = type == WwVoipSdkStub.instance.getType() ? WwVoipSdkStub.instance : null;
                } else {
                    session = WwVoipSdkStub.instance.setSubType(type);
                }
                break;
            }
        }
        if (session == null) {
            return false;
        }
        AbstractVoipSdk oldSession = activeSession;
        if (oldSession != null && oldSession.getType() != type && !oldSession.isIdle()) {
            session.onReleased(true);
            return false;
        }
        sceneType = type;
        activeSession = session;
        return true;
    }

    /**
     * Releases without conflict and clears both fields. It is a no-op when nothing is active.
     */
    public static void release() {
        AbstractVoipSdk currentSession = activeSession;
        if (currentSession == null) {
            return;
        }
        AbstractVoipSdk oldSession = currentSession;
        oldSession.onReleased(false);
        sceneType = 0;
        activeSession = null;
    }

    /** A call began (the session, of its type) or ended (null): the call going on. */
    public static void setActiveSession(AbstractVoipSdk session) {
        sceneType = session == null ? 0 : session.getType();
        activeSession = session;
    }

    /** When the call engine is set back after a call: the active session is released. */
    public static void resetCapability() {
        release();
    }

    /**
     * Never returns null: falls back to idleSession.
     */
    public static AbstractVoipSdk getActiveSession() {
        AbstractVoipSdk retVal = activeSession;
        if (retVal == null) {
            retVal = idleSession;
        }
        return retVal;
    }

    /** The call going on (the idle session when there is none), as getActiveSession(). */
    public static AbstractVoipSdk getInstance() {
        return getActiveSession();
    }

    /** The call going on (the idle session when there is none), as getActiveSession(). */
    public static AbstractVoipSdk getVoipSdk() {
        return getActiveSession();
    }

    /** The call going on is a meeting. */
    public static boolean isMeeting() {
        return isType5Active();
    }

    public static boolean isType5Active() {
        return getActiveSession().getType() == 5;
    }

    public static boolean isType2Active() {
        // This and isHWOpenTalk read sceneType, which release resets to 0. The other checks read
        // the session's own type.
        return sceneType == 2;
    }

    public static boolean isType4Active() {
        return getActiveSession().getType() == 4;
    }

    public static boolean isIdleSession() {
        return getActiveSession() == idleSession;
    }

    public static boolean isHWOpenTalk() {
        return sceneType == 3;
    }

    public static boolean isNull() {
        AbstractVoipSdk currentSession = activeSession;
        return currentSession == null || idleSession == currentSession;
    }

    /** The call going on is a meeting, as the call screen's buttons ask. */
    public static boolean isMeetingStyle() {
        return isMeeting();
    }

    public static boolean isMeetingMode() {
        return isMeeting();
    }

    /**
     * A hardware open talk (a meeting-room device) lists no members, shares no document and adds
     * no member; the other kinds of call do.
     */
    public static boolean isMeetingRestricted() {
        return isHWOpenTalk();
    }

    public static boolean isShareDisabled() {
        return isHWOpenTalk();
    }

    public static boolean isBlocked() {
        return isHWOpenTalk();
    }

    public static boolean isSupported() {
        return !isHWOpenTalk();
    }

    /** No call session is there. */
    public static boolean isVoipSdkApiNull() {
        return isNull();
    }

    /** The session that takes a call's create message: the call going on. */
    public static AbstractVoipSdk getHandler() {
        return getActiveSession();
    }
}

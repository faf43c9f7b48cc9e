package unnamed;

/** A call's media controller that hands the call's state changes on to a listener of its own. */
public interface VoipTalkController {

    /** The call's state changes reach listener too (null: no longer). */
    void forwardListener(CallStateListener listener);
}

package unnamed;

import android.os.SystemClock;

import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;

/** The call screen's talk timer: it starts when the talk is ready and stops when the room is left. */
public class TimerController implements IOnVoipEventLisnter {
    private long talkStart;

    @Override
    public void onVoipEvent(VoipEvent event) {
        if (event == VoipEvent.STATE_TALK_READY && talkStart == 0L) {
            talkStart = SystemClock.elapsedRealtime();
        } else if (event == VoipEvent.STATE_EXIT_ROOM) {
            talkStart = 0L;
        }
    }

    /** How long the talk has gone on (ms); 0 while there is none. */
    public long getTalkTime() {
        return talkStart == 0L ? 0L : SystemClock.elapsedRealtime() - talkStart;
    }
}

package unnamed;

/** Builds the touch a call sends to the other side: its action and where, as parts of the video's width and height. */
public class TouchEventHelper {

    public static VoipProto.WirePoint buildTouchEvent(int action, float x, float y) {
        VoipProto.WirePoint point = new VoipProto.WirePoint();
        point.type = action;
        point.x = x;
        point.y = y;
        return point;
    }
}

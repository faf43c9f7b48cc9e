/*
 * Converts touch types between local TouchEvents and the WirePoints exchanged with the other side,
 * using two fixed lookup tables. It also keeps one cached ScreenMetrics. The cache is rebuilt from
 * the current activity whenever it is missing or was built without one.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseIntArray;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.launch.api.ILaunch;

public class FloatWindowHelper
{
    /**
     * SparseIntArray.get returns 0 for a key it does not hold, so an unlisted type converts to 0
     * in either direction.
     */
    private static final SparseIntArray typeToWireMap = new SparseIntArray(5);

    static
    {
        typeToWireMap.put(0, 0);
        typeToWireMap.put(1, 2);
        typeToWireMap.put(2, 2);
        typeToWireMap.put(4, 3);
        typeToWireMap.put(3, 1);
    }

    private static final SparseIntArray wireToTypeMap = new SparseIntArray(5);

    static
    {
        wireToTypeMap.put(0, 0);
        wireToTypeMap.put(2, 1);
        wireToTypeMap.put(1, 3);
        wireToTypeMap.put(3, 4);
    }

    /**
     * 把对方发来的手势转换成本地的TouchEvent
     */
    public static TouchEvent toTouchEvent(VoipProto.WirePoint event)
    {
        // The incoming wire type is looked up here. Wire 1 and wire 2 both give touch type 2, and
        // wire 4 gives 3.
        return new TouchEvent(typeToWireMap.get(event.type), 0, event.x, event.y);
    }

    /**
     * 把本地手势转换成要发给对方的WirePoint
     */
    public static VoipProto.WirePoint createWirePoint(int touchType, float x, float y)
    {
        VoipProto.WirePoint event = new VoipProto.WirePoint();
        // Touch 2 becomes wire 1, which toTouchEvent turns back into 2. Touch 1 becomes wire 2,
        // which comes back as touch 2, not 1.
        event.type = wireToTypeMap.get(touchType);
        event.x = x;
        event.y = y;
        return event;
    }

    private static ScreenMetrics floatWindow;

    public static ScreenMetrics getFloatWindow()
    {
        // The cache is rebuilt only when it is absent or was built without an activity. A
        // SuperActivity is preferred, with the top activity as the fallback.
        if (floatWindow == null || !floatWindow.hasActivity)
        {
            Activity sa = ILaunch.get().peekActivity(SuperActivity.class);
            if (sa == null) sa = ILaunch.get().peekActivity();

            if (sa != null)
            {
                // 有Activity
                floatWindow = new ScreenMetrics(sa);
            }
            else if (floatWindow != null)
            {
                // If no activity is available, an existing cache is replaced by the no-argument
                // form. When nothing was cached, the method returns null.
                floatWindow = new ScreenMetrics();
            }
        }
        return floatWindow;
    }
}

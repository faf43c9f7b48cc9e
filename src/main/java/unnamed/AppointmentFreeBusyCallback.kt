/*
 * Turns a generic activity callback into a typed free/busy result by passing the first argument,
 * cast to Long, to the subclass.
 */
package unnamed

import android.app.Activity

abstract class AppointmentFreeBusyCallback : ActivityCallback {
    private val TAG = "IAppointmentFreeBusyCallback"

    override fun onCallback(activity: Activity, vararg args: Any?) {

        try {
            if (ResourceUtils.isArrayEmpty(args)) {
                return
            }
            // A null or non-Long argument throws here and is only logged.
            onFreeBusyResult(activity, args[0] as Long)
        } catch (e: Exception) {
            Logger2.error(TAG, "onCallback err: ", e)
        }
    }

    abstract fun onFreeBusyResult(activity: Activity?, isSuccess: Long)
}

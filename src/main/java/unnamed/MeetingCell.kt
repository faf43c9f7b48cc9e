/*
 * Base list cell that gives subclasses lazily fetched device capability handles.
 */
package unnamed

abstract class MeetingCell<DATA>(data: DATA) : ListItem<DATA>(data) {
    val voip2: AbstractVoipSdk? by lazy { DeviceCapability.getInstance() }
    val meeting2: MeetingHostManager? by lazy { DeviceCapability.getInstance() }
}

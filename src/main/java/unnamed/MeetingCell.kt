package unnamed

abstract class MeetingCell<DATA>(data: DATA) : ListItem<DATA>(data) {
    /**
     * Both are read lazily on first use, so building a cell does not fetch them.
     */
    val voip: AbstractVoipSdkApi? by lazy { AbstractVoipSdkApi.getInstance() }
    val meeting: IVoipMeetingApi? by lazy { IVoipMeetingApi.getInstance() }
}

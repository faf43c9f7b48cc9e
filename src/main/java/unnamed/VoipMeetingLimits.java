/*
 * The member limit is read from MeetingHelper once, when the class loads, and is kept in a public
 * mutable field.
 */
package unnamed;

public class VoipMeetingLimits {
	public static int maxMembers = MeetingHelper.getVoipMeetingMaxMembers();
}

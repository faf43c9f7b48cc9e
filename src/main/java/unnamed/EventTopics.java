/*
 * Holds the event topic string used when home–school contacts change.
 */
package unnamed;

public class EventTopics {
    //家校联系信息更新
    public static String homeSchoolContactsUpdateTopic = "event_topic_home_school_contacts_update";
}

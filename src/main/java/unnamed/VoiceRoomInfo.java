/*
 * Read-only description of a voice room: ids, an ability value and an integer Opus setting.
 */
package unnamed;

public interface VoiceRoomInfo {
    long getClientID();

    int getAbility();

    String getGroupId();

    int getRoomId();

    int isOpusEnabled();
}

/*
 * Callback that receives a volume value as an int.
 */
package unnamed;

public interface VolumeListener {
    void onVolumeChanged(int volume);
}

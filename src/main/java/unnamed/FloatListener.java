/*
 * Callback that receives a new horizontal or vertical offset.
 */
package unnamed;

@KeepAnnotation
public interface FloatListener {
    void onOffsetXChanged(float offsetX);

    void onOffsetYChanged(float offsetY);
}

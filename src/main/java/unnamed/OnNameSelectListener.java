package unnamed;

/**
 * Reports the remote name rather than the local one, plus the tapped position.
 */
@KeepAnnotation
public interface OnNameSelectListener {

    /**
     * 选择
     *
     * @param welcome_order_name 远程名
     * @param position          点击的位置
     */
    void onSelect(String welcome_order_name, int position);
}

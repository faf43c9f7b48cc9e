package unnamed;

/**
 * TcntDocUtil passes the decor height minus the visible frame height.
 */
public interface SoftKeyBoardListener {
        // 通过键盘是否可见 和 键盘的高度值 的回调
        void onSoftKeyBoardVisible(boolean visible, int keyBoardHeight);
    }

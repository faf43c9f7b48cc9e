/*
 * Single no-argument callback; implementers decide what onRefresh does.
 */
package unnamed;

/**
 * 回调刷新接口
 *
 */
public interface RefreshListener {

    void onRefresh();
}

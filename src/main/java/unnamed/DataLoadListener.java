/*
 * Single-method callback that delivers a result code together with an EnterpriseEntity.
 */
package unnamed;

public interface DataLoadListener {
    void onDataLoaded(int resultCode, EnterpriseEntity entity);
}

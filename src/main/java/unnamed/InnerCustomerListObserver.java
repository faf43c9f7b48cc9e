package unnamed;

/** Told when the enterprise's inner customer-service accounts change. */
public interface InnerCustomerListObserver {

    void onInnerCustomerListChanged();
}

package unnamed;

/**
 * 产品购买接口callback
 */
public interface BuyCallback {

    /**
     * 支付接口回调
     *
     * @param code 结果码
     * @param msg 结果文案
     */
    void onResult(int code, String msg);

}

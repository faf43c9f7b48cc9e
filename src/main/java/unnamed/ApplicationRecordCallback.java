package unnamed;

/**
 * 获取申请记录回调
 *
 */
public interface ApplicationRecordCallback {

    /**
     * 当前申请记录内容回调
     *
     * @param errorCode 错误码
     * @param item 当前申请记录内容Model对象
     */
    void onResult(int errorCode, ApplicationItem item);

}

/*
 * Callback that receives an error code, its message and the resulting enterprise list in a single
 * call.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 企业列表的回调接口
 */
public interface EnterpriseListCallback
{
    void onEnterpriseList(int errorCode, String errString, ArrayList<EnterpriseEntity> enterpriseList);
}

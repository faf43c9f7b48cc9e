package com.tencent.wework.foundation.callback;

/** The chains of departments above a user's departments: their ids, the departments the chains are named for and each chain as a name. */
public interface IGetParentDepartmentsChainString2Callback {

    void onResult(int errorCode, long[] parentIds, long[] remarkPartyIds, String[] nameChainStrings);
}

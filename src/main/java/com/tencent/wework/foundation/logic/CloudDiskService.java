package com.tencent.wework.foundation.logic;

import unnamed.CloudDiskTypes;

/** The cloud disk of the current profile: the answers its object requests give. */
public class CloudDiskService {

    /** A list of cloud objects (shared folders, folders, files) that a request returned. */
    public interface IOnOpCloudObjectEntryListCallback {
        void onOpCloudObjectEntryList(int errCode, CloudDiskTypes.ObjectListResult data);
    }
}

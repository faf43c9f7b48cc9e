package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;

import java.util.List;

/** The disk files a request found: the result code (0 on success) and the files. */
public interface CloudDiskFileListCallback {
    void onResult(int errorCode, List<ICloudDiskFile> files);
}

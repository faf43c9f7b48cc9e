/*
 * Handles the outcome of one library download task. A failure goes to
 * SoLibUtils.handleDownloadFailure with the task's retry count plus one. A success installs the
 * file and counts it as success or failure depending on whether installSo returns an empty path.
 */
package unnamed;

import com.tencent.wework.statistics.SS;

class LibSoDownloadListener implements Downloader.DownloadListener {
        final SoLibDownloadTask task;

        LibSoDownloadListener(SoLibDownloadTask task) {
            this.task = task;
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onDownloadFailed(boolean flag, Throwable error) {
            SoLibUtils.handleDownloadFailure(task.val$name, task.retryCount + 1, flag, error);
        }

        @Override
        public void onDownloadSuccess(String filePath) {
            Logger2.v("HotLoadSoLibUtil", "downLoadLibSo onDownloadSuccess", task.val$name);
            // An empty path from installSo is counted as an MD5 failure, even though the download
            // itself succeeded.
            if (StringUtils.isEmpty(SoLibUtils.installSo(task.config, filePath, task.soPath))) {
                SS.count(SS.EmCountReportItem.PRE_DOWNLOAD_SO_FAILURE_MD53, 1);
            } else {
                SS.count(SS.EmCountReportItem.PRE_DOWNLOAD_SO_SUCCESS3, 1);
            }
        }
    }

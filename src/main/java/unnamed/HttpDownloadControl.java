/*
 * Pause and resume control over multi-socket HTTP download tasks, addressed by task id.
 */
package unnamed;

public interface HttpDownloadControl
{
  public abstract int pauseHttpMultiSocketDownloadTask(String taskId);
  
  public abstract int resumeHttpMultiSocketDownloadTask(String taskId);
}

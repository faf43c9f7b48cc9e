/*
 * Supplies a file key and a URL for locating a file.
 */
package unnamed;

public abstract interface FileSource
{
  public abstract String getFileKey2();
  
  public abstract String getUrl();
}

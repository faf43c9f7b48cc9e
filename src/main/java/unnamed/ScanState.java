/*
 * Mutable holder of a label, a string callback and a mode, defaulting to 1.
 */
package unnamed;

public class ScanState {
  public String label = null;
  public ResultCallback2<String> values = null;
  public int mode = 1;
}

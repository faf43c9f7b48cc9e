/*
 * Callback interface with one method receiving a selected int index.
 */
package unnamed;

public interface IndexSelectionListener {
  void onIndexSelected(int index);
}

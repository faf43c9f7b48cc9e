/*
 * Callback reporting whether a choice was made and the chosen title.
 */
package unnamed;

public interface ResultCallback {
  public void onResult(boolean isSelected, String selectedTitle);
}

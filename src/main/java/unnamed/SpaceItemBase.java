/*
 * Base for space-list rows, adding a selected flag to AdapterItem.
 */
package unnamed;

import kotlin.Metadata;

@Metadata
public abstract class SpaceItemBase extends AdapterItem {
  private boolean selected;

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }
}

/*
 * Adapter item with a required name, plus an optional owner and a checked flag that rows can
 * toggle.
 */
package unnamed;

import com.tencent.wework.foundation.model.User;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public abstract class NamedAdapterItem extends AdapterItem {
  private boolean checked;
  /**
   * Null until setOwner is called, and may be set back to null.
   */
  private User owner;
  private final String name;

  public NamedAdapterItem(String name) {
    super();
    Intrinsics.checkParameterIsNotNull(name, "name");
    this.name = name;
  }

  public final void setOwner(User user) {
    this.owner = user;
  }

  public final boolean isChecked() {
    return this.checked;
  }

  public final User getOwner() {
    return this.owner;
  }

  public final void setChecked(boolean checked) {
    this.checked = checked;
  }
}

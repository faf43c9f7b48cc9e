/*
 * Immutable list entry holding a non-null name, built with the value 2 passed to ListItem.
 */
package unnamed;

@KeepAnnotation
public final class NamedItem
  extends ListItem<Object>
{
  private final String name;
  
  public NamedItem(String name)
  {
    super(2);
    Preconditions.checkNotNullParameter(name, "name");
    this.name = name;
  }
  
  public final String getName()
  {
    return this.name;
  }
}

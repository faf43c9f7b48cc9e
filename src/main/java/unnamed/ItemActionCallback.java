/*
 * Callback contract for calendar day items: binding, key selection, and an optional scroll hook.
 */
package unnamed;

@KeepAnnotation
public abstract class ItemActionCallback {
    public abstract void onBindItem(DayItemData item, int rowColumn, int date);

    public abstract void onSelected(int key);

    public void onScrolled(int dx, int dy) { }

}

/*
 * List item carrying a group name for a header row.
 */
package unnamed;

@KeepAnnotation
public final class GroupHeaderData extends ListItem3<Object> {
    private String name;

    public final String getName() {
        return this.name;
    }
}

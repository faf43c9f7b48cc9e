/*
 * A BaseListItem subtype with no members of its own, shown by GroupSubAdminDisplayAdapter.
 */
package unnamed;

@KeepAnnotation
public final class GroupSubAdminItem extends
        BaseListItem {


}

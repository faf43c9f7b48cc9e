// Stands in for android.support.v7.widget.DefaultItemAnimator (support library v7 recyclerview),
// which no registry serves: the RecyclerView's default item animator. The RecyclerView replacement
// changes items without animation, so this only names the default choice.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}

// Stands in for android.support.v7.util.DiffUtil (support library v7 recyclerview), which no registry
// serves: only the ItemCallback that tells whether two items are the same and hold the same content.
package android.support.v7.util;

public class DiffUtil {

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }
}

package unnamed;

/**
 * A set of fragment operations that FragmentManager.beginTransaction() starts.
 */
public abstract class FragmentTransaction {
}

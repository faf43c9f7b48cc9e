package unnamed;

/**
 * The fragment type filter of a kind of call that picks its page (resolveFragmentClass) from the
 * call's state, and tells its pages apart: share document, incoming, outgoing, talking.
 */
public abstract class FragmentResolver extends FragmentTypeFilter {

    public boolean isShareDocFragment(Class<? extends CallFragment> cls) {
        return false;
    }

    public boolean isInCallFragment(Class<? extends CallFragment> cls) {
        return false;
    }

    public boolean isOutCallFragment(Class<? extends CallFragment> cls) {
        return false;
    }

    public boolean isOnCallFragment(Class<? extends CallFragment> cls) {
        return false;
    }

    /** The page the call's state shows now. */
    public abstract Class<? extends CallFragment> resolveFragmentClass();

    @Override
    public Class<? extends VoipFragmentListener> getFragmentClass() {
        return resolveFragmentClass();
    }
}

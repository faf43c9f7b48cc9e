/*
 * Abstract base for transition back ends. Subclasses implement the Object-typed transition
 * operations, while the shared helpers walk view trees and manage transition names.
 * collectDescendants and captureVisibleViews gather target views, captureNamedViews maps names to
 * visible views, and saveAndClearNames, swapSharedElements and the two override methods change
 * names. Later renames are passed as Runnables to OneShotPreDrawHelper.add on the container.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TransitionImpl {

    /**
     * Appends root and all its descendants to views breadth-first, using the list itself from
     * start onward as the queue. Views present before start are not added again, and if root is
     * among them nothing is added.
     */
    protected static void collectDescendants(List<View> views, View root) {
        final int start = views.size();
        if (containsViewUpTo(views, root, start)) {
            return;
        }
        views.add(root);
        // the list grows while it is walked, so every descendant gets visited
        for (int index = start; index < views.size(); index++) {
            View view = views.get(index);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = group.getChildAt(i);
                    if (!containsViewUpTo(views, child, start)) {
                        views.add(child);
                    }
                }
            }
        }
    }

    /**
     * Identity (==) check over only the first stop entries, the ones present before this
     * collection began.
     */
    private static boolean containsViewUpTo(List<View> views, View view, int stop) {
        for (int i = 0; i < stop; i++) {
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    protected static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Adds each visible leaf, and each visible ViewGroup marked as a transition group without
     * descending into it. Other visible groups are searched but not added, and a view that is not
     * VISIBLE hides its whole subtree.
     */
    void captureVisibleViews(ArrayList<View> views, View root) {
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof ViewGroup && ViewGroupCompatHelper.isTransitionGroup((ViewGroup) root)) {
                views.add((ViewGroup)root);
            } else if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    captureVisibleViews(views, group.getChildAt(i));
                }
            } else {
                views.add(root);
            }
        }
    }

    /**
     * Moves each shared element's name to its sibling counterpart, then queues a Runnable that
     * restores all names. If element i has name a and nameOverrides maps a to b, the sibling at
     * the j where names[j] equals b gets a, and element i gets null. count comes from
     * sharedElementsBySibling, so the other lists need at least that many entries, and every
     * non-null name must be a key of nameOverrides.
     */
    void swapSharedElements(View container, final ArrayList<View> sharedElements,
                            final ArrayList<View> sharedElementsBySibling, final ArrayList<String> names, final Map<String, String> nameOverrides) {
        final int count = sharedElementsBySibling.size();
        // Nulls are kept here so indices stay aligned for the restore.
        final ArrayList<String> swappedNames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = sharedElements.get(i);
            String name = ViewCompatHelper.getTransitionName(view);
            swappedNames.add(name);
            if (name != null) {
                ViewCompatHelper.setTransitionName(view, null);
                String newName = nameOverrides.get(name);
                for (int j = 0; j < count; j++) {
                    if (newName.equals(names.get(j))) {
                        View otherView = sharedElementsBySibling.get(j);
                        ViewCompatHelper.setTransitionName(otherView, name);
                        break;

                    }
                }
            }
        }
        OneShotPreDrawHelper.add(container, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    ViewCompatHelper.setTransitionName(sharedElementsBySibling.get(i), names.get(i));
                    ViewCompatHelper.setTransitionName(sharedElements.get(i), swappedNames.get(i));
                }
            }
        });
    }

    /**
     * The queued Runnable renames each view to the override of its current name; a view whose name
     * has no entry ends up with a null name.
     */
    void applyNameOverridesToGroup(ViewGroup container, final ArrayList<View> views, final Map<String, String> nameOverrides) {
        OneShotPreDrawHelper.add(container, new Runnable() {
            @Override
            public void run() {
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    View view = views.get(i);
                    String name = ViewCompatHelper.getTransitionName(view);
                    ViewCompatHelper.setTransitionName(view, nameOverrides.get(name));
                }
            }
        });
    }

    /**
     * Inverse mapping: each named view takes the key whose value is its current name, or null when
     * there is none; unnamed views are left alone.
     */
    void applyNameOverrides(View container, final ArrayList<View> views, final Map<String, String> nameOverrides) {
        OneShotPreDrawHelper.add(container, new Runnable() {
            @Override
            public void run() {
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    View view = views.get(i);
                    String name = ViewCompatHelper.getTransitionName(view);
                    if (name != null) {
                        ViewCompatHelper.setTransitionName(view, findKeyByValue(nameOverrides, name));
                    }
                }
            }
        });
    }

    /**
     * Returns the first matching key in the map's iteration order, or null; value must be non-null
     * because equals is called on it.
     */
    static String findKeyByValue(Map<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Visits only visible views; a later view with a name already recorded replaces the earlier
     * one.
     */
    void captureNamedViews(Map<String, View> namedViews, View root) {
        if (root.getVisibility() == View.VISIBLE) {
            String name = ViewCompatHelper.getTransitionName(root);
            if (name != null) {
                namedViews.put(name, root);
            }
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    captureNamedViews(namedViews, group.getChildAt(i));
                }
            }
        }
    }

    /**
     * Returns the names in list order, including nulls, and clears them on the views, so they can
     * later be restored index for index.
     */
    ArrayList<String> saveAndClearNames(ArrayList<View> sharedElements) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0, size = sharedElements.size(); i < size; i++) {
            View view = sharedElements.get(i);
            names.add(ViewCompatHelper.getTransitionName(view));
            ViewCompatHelper.setTransitionName(view, null);
        }
        return names;
    }

    /**
     * The abstract operations take transitions as Object; the helpers above handle only views and
     * names.
     */
    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract boolean canHandle(Object transition);

    public abstract Object mergeTransitionsTogether(Object transition1, Object transition2, Object transition3);

    public abstract Object mergeTransitionsInSequence(Object transition1, Object transition2, Object transition3);

    public abstract void addTarget(Object transition, View view);

    public abstract void addTargets(Object transition, View view, ArrayList<View> targets);

    public abstract void setTargets(Object transition, ArrayList<View> targets);

    public abstract void replaceTargets(Object transition, ArrayList<View> oldTargets,
                                        ArrayList<View> targets);

    public abstract Object wrapInSet(Object transition);

    public abstract void swapTargets(Object transition, ArrayList<View> oldTargets,
                                     ArrayList<View> newTargets);

    public abstract void setEpicenterRect(Object transition, Rect epicenter);

    public abstract void setEpicenterView(Object transition, View view);

    public abstract void mergeAllTransitions(Object transitionSet, Object enter,
                                             ArrayList<View> sharedElementTransition, Object exit,
                                             ArrayList<View> exitingViews, Object sharedElementsTransition,
                                             ArrayList<View> enteringViews);

    public abstract void removeTarget(Object transition, View view);

    public abstract void removeTargets(Object transition, View view, ArrayList<View> targets);

    public abstract Object copyTransition(Object transition);

    /**
     * A view at (10, 20) sized 100 by 50 gives the rect (10, 20, 110, 70).
     */
    protected void getBoundsOnScreen(View view, Rect epicenter) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(),
                loc[1] + view.getHeight());
    }
}

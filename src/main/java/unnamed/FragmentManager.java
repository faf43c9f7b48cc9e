/*
 * Declares, without any implementation, what a fragment host offers: finding fragments by id, tag
 * or saved Bundle key, starting transactions, reading and popping a back stack, saving fragment
 * state, reporting whether state is saved or the manager is destroyed, and dumping diagnostics.
 * Three nested types let callers observe it: a listener for back-stack changes, a lifecycle
 * callback class, and a back-stack entry that exposes an id and a name. All behaviour, including
 * how transactions and pops are ordered, is left to subclasses.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManager {
	public abstract Fragment.SavedState saveFragmentInstanceState(Fragment fragment);

	public abstract void registerLifecycleCallbacksRecursive(FragmentLifecycleCallbacks callbacks, boolean recursive);

	public abstract void registerLifecycleCallbacks(FragmentLifecycleCallbacks callbacks);

	public abstract boolean isDestroyed();

	public abstract Fragment findFragmentByTag(String tag);

	/**
	 * Takes the same Bundle and String key pair that putFragment takes.
	 */
	public abstract Fragment getFragment(Bundle bundle, String key);

	public abstract Fragment findFragmentById(int id);

	public abstract void popBackStack(int id, int flags);

	public abstract BackStackEntry getBackStackEntryAt(int index);

	public abstract FragmentTransaction beginTransaction();

	public abstract void putFragment(Bundle bundle, String key, Fragment fragment);

	public abstract List<Fragment> getFragments();

	public abstract int getBackStackEntryCount();

	public abstract void addOnBackStackChangedListener(OnBackStackChangedListener listener);

	public abstract boolean isStateSaved();

	public abstract boolean executePendingTransactions();

	public abstract void popBackStack();

	public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

	/**
	 * The Immediate variants return a boolean while the popBackStack overloads return nothing;
	 * their name and id forms match getName and getId on BackStackEntry.
	 */
	public abstract boolean popBackStackImmediate(String name, int flags);

	public abstract boolean popBackStackImmediate(int id, int flags);

	public abstract boolean popBackStackImmediate();

	public static abstract interface OnBackStackChangedListener {
		public abstract void onBackStackChanged();
	}

	/**
	 * Every hook has an empty body, so a subclass overrides only the events it needs; the attach
	 * hooks receive a Context, the create, activity-created and save hooks a Bundle, and the
	 * view-created hook the new View as well.
	 */
	public static abstract class FragmentLifecycleCallbacks {
		public void onFragmentPreAttached(FragmentManager fragmentManager, Fragment fragment, Context context) {
		}

		public void onFragmentStopped(FragmentManager fragmentManager, Fragment fragment) {
		}

		public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
		}

		public void onFragmentActivityCreated(FragmentManager fragmentManager, Fragment fragment, Bundle bundle) {
		}

		public void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment) {
		}

		public void onFragmentStarted(FragmentManager fragmentManager, Fragment fragment) {
		}

		public void onFragmentViewDestroyed(FragmentManager fragmentManager, Fragment fragment) {
		}

		public void onFragmentSaveInstanceState(FragmentManager fragmentManager, Fragment fragment, Bundle bundle) {
		}

		public void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment) {
		}

		public void onFragmentPreCreated(FragmentManager fragmentManager, Fragment fragment, Bundle bundle) {
		}

		public void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment, Context context) {
		}

		public void onFragmentCreated(FragmentManager fragmentManager, Fragment fragment, Bundle bundle) {
		}

		public void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
		}

		public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle bundle) {
		}
	}

	public static abstract interface BackStackEntry {
		public abstract int getId();

		public abstract String getName();
	}
}

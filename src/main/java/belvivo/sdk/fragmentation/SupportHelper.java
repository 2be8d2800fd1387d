/*
 * Searches a fragment manager's current fragment list for fragments that implement
 * ISupportFragment.
 */
package belvivo.sdk.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportHelper {

    /**
     * The support fragment added last, or null.
     */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the end of the list, so later entries are checked first; the isAdded check
        // skips fragments that are no longer added.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment && fragments.get(i).isAdded()) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        // Scans from the front with no isAdded check and returns the first instance of the class,
        // subclasses included, or null when none matches.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }
}

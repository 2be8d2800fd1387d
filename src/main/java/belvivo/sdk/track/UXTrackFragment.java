/*
 * Fragment base that reports to Tracker only while it is actually shown. Lifecycle pause and
 * resume count only when the fragment is neither hidden nor flagged invisible by the user-visible
 * hint, while hide, show and hint changes pause or resume directly and are passed on to visible
 * child UXTrackFragments. pauseTracking and resumeTracking share trackState, so overlapping
 * signals give one report per transition, and both are ignored until the view exists.
 */
package belvivo.sdk.track;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

public class UXTrackFragment extends Fragment implements TrackProvider {
    /**
     * These start as shown and visible, so a fragment that never gets a hint or a hide call tracks
     * through onResume and onPause alone.
     */
    private boolean hidden = false;
    private boolean userVisible = true;
    private boolean viewCreated = false;
    // 0: not reported yet, 1: resumed, 2: paused
    private int trackState = 0;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Tracker.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Tracker.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setHidden(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the fragment is hidden or hint-invisible, only setHidden and setUserVisible drive
        // reporting, and lifecycle calls are skipped.
        if (this.hidden || !this.userVisible) {
            return;
        }
        pauseTracking();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.hidden || !this.userVisible) {
            return;
        }
        resumeTracking();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisible(isVisibleToUser);
    }

    @Override
    public Map<String, String> provideTrackMap() {
        return null;
    }

    /**
     * Example: a hide reports a pause and sets trackState to 2, the onPause that follows is
     * skipped, and a later show reports a resume and sets trackState to 1. A child gets the new
     * state only if its own hint is true and it reports isVisible().
     */
    void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (this.hidden) {
            pauseTracking();
        } else {
            resumeTracking();
        }
        if (getChildFragmentManager().getFragments() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.getUserVisibleHint() && fragment.isVisible() && (fragment instanceof UXTrackFragment)) {
                    ((UXTrackFragment) fragment).setHidden(this.hidden);
                }
            }
        }
    }

    void setUserVisible(boolean visible) {
        this.userVisible = visible;
        if (!visible) {
            pauseTracking();
        } else if (visible) {
            resumeTracking();
        }
        // Children are updated only when this fragment is itself visible.
        if (isVisible() && getChildFragmentManager().getFragments() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.isVisible() && (fragment instanceof UXTrackFragment)) {
                    ((UXTrackFragment) fragment).setUserVisible(visible);
                }
            }
        }
    }

    void pauseTracking() {
        // Before onViewCreated, or after onDestroyView, the call is dropped and trackState keeps
        // its old value.
        if (!this.viewCreated || this.trackState == 2) {
            return;
        }
        this.trackState = 2;
        Tracker.pause(this);
    }

    void resumeTracking() {
        if (!this.viewCreated || this.trackState == 1) {
            return;
        }
        this.trackState = 1;
        Tracker.resume(this);
    }
}

/*
 * Forwards visibility of an AppCompatActivity, Dialog or Fragment to a JS module by adding a
 * headless LifeFragment tagged with the container's hash code and the module id. LifeFragment
 * follows resume and pause, hidden changes and the user-visible hint, and calls the engine proxy's
 * onShow or onHide with the view registered for the module. unbindLifecycle must receive the same
 * container and id as bindLifecycle, because the tag is rebuilt from both.
 */
package belvivo.sdk.dynamic.js;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import belvivo.sdk.log.Logger;

import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;
import com.alibaba.gaiax.js.proxy.GXJSRenderProxy;

public class JSLifecycleHelper {

    private static void addLifeFragment(FragmentManager fm, Object container, long jsModuleId) {
        if (fm != null && container != null) {
            // Example: hash code 1234 and module 7 give "LifeFragment_1234_7"; an existing
            // fragment with that tag is reused instead of being added again.
            String tag = "LifeFragment_" + container.hashCode() + "_" + jsModuleId;
            LifeFragment fragment = (LifeFragment) fm.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = LifeFragment.newInstance(jsModuleId);
                fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Module id 0 means no module and is ignored. A Dialog uses its owner activity's manager only
     * when that owner is an AppCompatActivity, and a Fragment uses its child manager only while
     * attached. Other container types are ignored.
     */
    public static void bindLifecycle(Object container, long jsModuleId) {
        if (jsModuleId == 0) {
            return;
        }

        if (container instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) container).getSupportFragmentManager();
            addLifeFragment(fm, container, jsModuleId);
        } else if (container instanceof Dialog) {
            Dialog dialog = (Dialog)container;
            if (dialog.getOwnerActivity() instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) dialog.getOwnerActivity();
                FragmentManager fm = activity.getSupportFragmentManager();
                addLifeFragment(fm, container, jsModuleId);
            }
        } else if (container instanceof Fragment) {
            Fragment fragment = (Fragment)container;
            if (fragment.getActivity() != null) {
                FragmentManager fm = fragment.getChildFragmentManager();
                addLifeFragment(fm, container, jsModuleId);
            }
        }
    }

    private static void removeLifeFragment(FragmentManager fm, Object container, long jsModuleId) {
        if (fm != null && container != null) {
            String tag = "LifeFragment_" + container.hashCode() + "_" + jsModuleId;
            LifeFragment fragment = (LifeFragment) fm.findFragmentByTag(tag);
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Mirrors bindLifecycle's container checks so that it reaches the same manager and tag that
     * were used when adding.
     */
    public static void unbindLifecycle(Object container,long jsModuleId) {
        if (jsModuleId == 0) {
            return;
        }

        if (container instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) container).getSupportFragmentManager();
            removeLifeFragment(fm, container, jsModuleId);
        } else if (container instanceof Dialog) {
            Dialog dialog = (Dialog)container;
            if (dialog.getOwnerActivity() instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) dialog.getOwnerActivity();
                FragmentManager fm = activity.getSupportFragmentManager();
                removeLifeFragment(fm, container, jsModuleId);
            }
        } else if (container instanceof Fragment) {
            Fragment fragment = (Fragment)container;
            if (fragment.getActivity() != null) {
                FragmentManager fm = fragment.getChildFragmentManager();
                removeLifeFragment(fm, container, jsModuleId);
            }
        }
    }

    public static class LifeFragment extends Fragment {
        private long jsModuleId;
        /**
         * The last state that was dispatched; it prevents repeated onShow or onHide when several
         * callbacks report the same change.
         */
        private boolean visible = false;
        private boolean firstShow = true;

        /**
         * A show counts only when the fragment is resumed, not hidden and visible to the user, and
         * only on a change from not visible.
         */
        private void dispatchShow() {
            if (!this.isResumed())
                return;
            if (this.isHidden())
                return;
            if (getUserVisibleHint()) {
                if (!visible) {
                    visible = true;

                    // The first show is not dispatched; only later returns to view are.
                    if (firstShow) {
                        firstShow = false;
                        return;
                    }
                    if (jsModuleId != 0) {
                        Logger.i("DynamicSDK", "onShow jsModuleId : " + jsModuleId);
                        View view = GXJSRenderProxy.Companion.getInstance().getView(jsModuleId);
                        if (view != null) {
                            GXJSEngineProxy.Companion.getInstance().onShow(view);
                        }
                    }
                }
            }
        }

        /**
         * Not gated on resumed state. Because the first show still sets visible, the first pause
         * dispatches onHide even though no onShow was sent.
         */
        private void dispatchHide() {
            if (visible) {
                visible = false;

                if (jsModuleId != 0) {
                    Logger.i("DynamicSDK", "onHidden jsModuleId : " + jsModuleId);
                    // The view is looked up by module id each time; if none is registered, nothing
                    // is dispatched.
                    View view = GXJSRenderProxy.Companion.getInstance().getView(jsModuleId);
                    if (view != null) {
                        GXJSEngineProxy.Companion.getInstance().onHide(view);
                    }
                }
            }
        }

        /**
         * The id is passed through arguments so that it survives recreation of the fragment by the
         * system.
         */
        public static LifeFragment newInstance(long jsModuleId) {
            LifeFragment fragment = new LifeFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("jsModule", jsModuleId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Without arguments the id stays 0, and both dispatch methods then only update their
            // flags.
            if (getArguments() != null) {
                jsModuleId = getArguments().getLong("jsModule");
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (hidden) {
                dispatchHide();
            } else {
                dispatchShow();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            dispatchHide();
        }

        @Override
        public void onResume() {
            super.onResume();
            dispatchShow();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                dispatchShow();
            } else {
                dispatchHide();
            }
        }
    }
}

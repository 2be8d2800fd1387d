/*
 * A base fragment that owns a presenter, relays its own lifecycle to it as events and runs a fixed
 * view setup sequence. It also stacks sibling fragments in the activity's fragment container.
 * navigateTo adds the new fragment on top and hides the current page, which is either this
 * fragment or the one named by firstFragmentTag. It records a back stack entry so that back
 * navigation shows the hidden page again. A start requested after state was saved waits for a
 * TransparentActivity round trip (request 40001). A start requested while hidden waits in the
 * pending fields until onShown. Result passing links a started fragment to its source through
 * sourceFragment or resultFragmentTag, and needFinish makes a page remove itself the next time it
 * is shown.
 */
package cn.gartania.commom.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.gartania.commom.R;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.util.TimeTracker;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import java.util.HashMap;

public abstract class CommonBaseFragment<T extends BasePresenter2> extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach by casting the context, so the host must be a BaseActivity.
     */
    public BaseActivity activity;
    /**
     * This is a second timer key next to the plain class name; both are started in onCreate. For a
     * class named Foo in package a.b it is "a.b.FooT1".
     */
    public final String timerKey;
    /**
     * Used as the fragment manager tag when navigateTo adds the fragment. Two instances of the
     * same class therefore share one tag.
     */
    public String fragmentTag;
    protected CommonBaseFragment sourceFragment;
    protected String resultFragmentTag;
    /**
     * Holds one deferred start and its four animations. A second deferral replaces the first.
     */
    protected CommonBaseFragment pendingFragment;
    protected boolean isInitialized;
    public View contentView;
    protected T presenter;
    /**
     * When non-empty, navigateTo hides the fragment with this tag instead of this one and names
     * the back stack entry after that fragment. popBackStackTo sets it, and it survives recreation
     * through saved state.
     */
    protected String firstFragmentTag;
    private int pendingEnterAnim;
    private int pendingExitAnim;
    private int pendingPopEnterAnim;
    private int pendingPopExitAnim;
    /**
     * When true, the fragment skips view setup and show work and removes itself as soon as it is
     * shown again.
     */
    protected boolean needFinish;
    /**
     * Once set, finish ignores every later call. Nothing in this class resets it.
     */
    protected boolean isFinishing;

    protected int requestCode;
    /**
     * The class name of the last fragment started from here. navigateTo ignores a start of the
     * same class until the value is cleared when this fragment is shown again, so a quick double
     * push adds only one page.
     */
    protected String targetFragmentName;

    public CommonBaseFragment() {
        this.timerKey = this.getClass().getName() + "T1";
        this.fragmentTag = this.getClass().getName();
    }

    /**
     * resultFragmentTag outlives the reference. It is saved with the instance state, while
     * onDestroy drops sourceFragment.
     */
    private void setSourceFragment(CommonBaseFragment fragment) {
        resultFragmentTag = fragment.fragmentTag;
        this.sourceFragment = fragment;
    }

    protected String getBusinessTimeEvent() {
        // Throws a NullPointerException if the class has no BusinessTime annotation, so call it
        // only after hasBusinessTime returns true.
        return getClass().getAnnotation(BusinessTime.class).value();
    }

    protected void notifyPresenterHidden() {
        if (presenter != null) {
            presenter.onHide();
        }
    }

    public void hideSoftKeyboard() {
        if (activity != null) {
            activity.hideKeyboard();
        }
    }

    /**
     * Compares class names only. Any instance of the same class on top of the container counts as
     * this fragment.
     */
    protected boolean isTopFragment() {
        return getCurrentFragmentName().equals(getClass().getName());
    }

    protected boolean hasBusinessTime() {
        return getClass().getAnnotation(BusinessTime.class) != null;
    }

    protected void setPendingFragment(CommonBaseFragment fragment, int enterAnim, int exitAnim, int popEnterAnim,
            int popExitAnim) {
        this.pendingFragment = fragment;
        this.pendingEnterAnim = enterAnim;
        this.pendingExitAnim = exitAnim;
        this.pendingPopEnterAnim = popEnterAnim;
        this.pendingPopExitAnim = popExitAnim;
    }

    /**
     * Skips both a null array and null entries. Every view reports clicks to this fragment's
     * onClick.
     */
    public void setClickListeners(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Delivers a result to the fragment that started this one for a result.
     */
    protected void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // If the live reference is gone, for example after recreation, the source is looked up by
        // its saved tag. The result is dropped when no fragment has that tag.
        if (resultFragmentTag != null) {
            if (sourceFragment == null) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(resultFragmentTag);
                if (fragment == null) {
                    return;
                }
                sourceFragment = (CommonBaseFragment) fragment;
            }
            sourceFragment.onFragmentResult(requestCode, resultCode, data);
        }
    }

    protected void onShown() {
        if (presenter != null) {
            presenter.notifyShow();
        }
        // Undoes setInvisible on the root view, and only on the root view.
        if (contentView != null && contentView.getVisibility() == View.INVISIBLE) {
            contentView.setVisibility(View.VISIBLE);
        }
        TextUtils.isEmpty(firstFragmentTag);
        // A start that was deferred while hidden or after state was saved runs here. It is
        // cleared first so it runs only once, unless navigateTo defers it again.
        if (pendingFragment != null) {
            CommonBaseFragment fragment = pendingFragment;
            pendingFragment = null;
            navigateTo(fragment, pendingEnterAnim, pendingExitAnim, pendingPopEnterAnim,
                    pendingPopExitAnim);
        }
    }

    public void showSoftKeyboard(EditText text) {
        if (activity != null) {
            activity.showSoftInput(text);
        }
    }

    /**
     * Unlike setClickListeners there is no check for a null array, so views must not be null.
     */
    public void setInvisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Default slide animations for pushing a page: the new page comes in from the right, and the
     * reverse runs on pop.
     */
    public void pushFragment(CommonBaseFragment fragment) {
        navigateTo(fragment, R.anim.page_anim_right_in, R.anim.page_anim_left_out,
                R.anim.page_anim_left_in, R.anim.page_anim_right_out);
    }

    protected void navigateTo(CommonBaseFragment fragment, int enterAnim, int exitAnim, int popEnterAnim,
            int popExitAnim) {
        // For example, after Foo has been added from here, a second navigateTo with a Foo returns
        // at this line. This lasts until onHiddenChanged(false) clears targetFragmentName.
        if (fragment.getClass().getName().equals(targetFragmentName)) {
            return;
        }
        if (isStateSaved()) {
            // Start later, once the transparent activity returns and the state is restored
            setPendingFragment(fragment, enterAnim, exitAnim, popEnterAnim, popExitAnim);
            // The result comes back in onActivityResult with request code 40001. That handler runs
            // the stored start.
            startActivityForResult(new Intent(activity, TransparentActivity.class), 40001);
            return;
        }
        // onShown runs the stored start when the fragment is shown next.
        if (!isVisible()) {
            setPendingFragment(fragment, enterAnim, exitAnim, popEnterAnim, popExitAnim);
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        // If no first tag is set, this fragment is hidden and the back stack entry takes its tag.
        // Otherwise the fragment found by firstFragmentTag is hidden, and that fragment must exist
        // in the manager or a NullPointerException follows.
        if (TextUtils.isEmpty(firstFragmentTag)) {
            targetFragmentName = fragment.getClass().getName();
            transaction.addToBackStack(getTag()).hide(this);
        } else {
            targetFragmentName = fragment.getClass().getName();
            Fragment firstFragment = activity.getSupportFragmentManager().findFragmentByTag(firstFragmentTag);
            transaction.addToBackStack(firstFragment.getTag()).hide(firstFragment);
        }
        // The new page is added on top of the hidden one rather than replacing it. commit runs
        // later, not at once.
        transaction.add(activity.getFragmentContainerId(), fragment, fragment.fragmentTag).commit();
    }

    public void startFragmentForResult(int requestCode, CommonBaseFragment fragment) {
        // An existing source is kept. This way the child chosen in
        // startFragmentForResultInParent is not overwritten by the parent.
        if (fragment.sourceFragment == null) {
            fragment.setSourceFragment(this);
        }
        // REQUEST_CODE is merged into any arguments the caller already set. onViewCreated of the
        // target reads it back into requestCode.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("REQUEST_CODE", requestCode);
        fragment.setArguments(arguments);
        pushFragment(fragment);
    }

    /**
     * Works the same as startFragmentForResult, but with caller-chosen animations in place of the
     * default slides.
     */
    public void startFragmentForResultWithAnim(int requestCode, CommonBaseFragment fragment,
            @AnimRes @AnimatorRes int enterAnim, @AnimRes @AnimatorRes int exitAnim,
            @AnimRes @AnimatorRes int popEnterAnim, @AnimRes @AnimatorRes int popExitAnim) {
        if (fragment.sourceFragment == null) {
            fragment.setSourceFragment(this);
        }
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("REQUEST_CODE", requestCode);
        fragment.setArguments(arguments);
        navigateTo(fragment, enterAnim, exitAnim, popEnterAnim, popExitAnim);
    }

    /**
     * Works only when this fragment is nested inside a CommonBaseFragment.
     */
    public void pushToParent(CommonBaseFragment fragment) {
        ((CommonBaseFragment) getParentFragment()).pushFragment(fragment);
    }

    public void startFragmentForResultInParent(int requestCode, CommonBaseFragment fragment) {
        // Sets this child as the source first. The parent's startFragmentForResult then keeps it,
        // so the result reaches this child and not the parent.
        fragment.setSourceFragment(this);
        ((CommonBaseFragment) getParentFragment()).startFragmentForResult(requestCode, fragment);
    }

    public void replaceAndFinishWithAnim(CommonBaseFragment fragment, int enterAnim, int exitAnim, int popEnterAnim,
            int popExitAnim) {
        // When the user comes back to this page, onHiddenChanged sees needFinish and pops it, or
        // finishes the activity, instead of showing it.
        needFinish = true;
        onHide();
        navigateTo(fragment, enterAnim, exitAnim, popEnterAnim, popExitAnim);
    }

    public void replaceAndFinish(CommonBaseFragment fragment) {
        replaceAndFinishWithAnim(fragment, 0, 0, 0, 0);
    }

    public void navigateToNoAnim(CommonBaseFragment fragment) {
        navigateTo(fragment, 0, 0, 0, 0);
    }

    public void finish() {
        // Calls made after state was saved are dropped silently, and isFinishing is not set by
        // them.
        if (isStateSaved()) {
            return;
        }
        if (isFinishing) {
            return;
        }
        isFinishing = true;
        activity.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs a start that navigateTo deferred because state was saved. It first pops back to
        // firstFragmentTag when that is set, and pendingFragment is cleared after the attempt.
        if (requestCode == 40001 && pendingFragment != null) {
            if (!TextUtils.isEmpty(firstFragmentTag)) {
                popBackStackTo(firstFragmentTag);
            }
            navigateTo(pendingFragment, pendingEnterAnim, pendingExitAnim, pendingPopEnterAnim,
                    pendingPopExitAnim);
            pendingFragment = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A ClassCastException here means the host activity is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class name timer is stopped in onResume. The timerKey timer is not stopped in this
        // class.
        if (hasBusinessTime()) {
            TimeTracker.startTimer(getClass().getName());
            TimeTracker.startTimer(timerKey);
        }
        // These three values are the ones written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("NEED_FINISH")) {
            needFinish = savedInstanceState.getBoolean("NEED_FINISH");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("RESULT_TAG")) {
            resultFragmentTag = savedInstanceState.getString("RESULT_TAG");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("FIRST_FRAGMENT_TAG")) {
            firstFragmentTag = savedInstanceState.getString("FIRST_FRAGMENT_TAG");
        }
        // An existing presenter is kept when the same instance is created again. createPresenter
        // may return null, and then every presenter call in this class is skipped.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The cached view is reused across view recreation. It is detached from its old parent
        // first, because Android does not allow a view to have two parents.
        if (contentView != null) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            return contentView;
        }
        return contentView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // notifyDestroy checks for a missing subject, so this works even when onCreate never
            // created one.
            presenter.notifyDestroy();
        }
        // After this, forwardActivityResult finds the source again through resultFragmentTag.
        sourceFragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Order: onHide, the HIDE event, presenter teardown, then onFragmentHidden.
        onHide();
        notifyPresenterHidden();
        // presenter.onDestroyView pushes DESTROY_VIEW and then runs onCleanup, after the HIDE
        // event above.
        if (presenter != null) {
            presenter.onDestroyView();
        }
        onFragmentHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being hidden behind a new page sends HIDE, runs cleanup and calls onFragmentHidden.
        // Being shown clears targetFragmentName, so the same class can be started again.
        if (hidden) {
            Logger.e("BusinessLog", getClass().getName() + "  hide  onHiddenChanged");
            notifyPresenterHidden();
            if (presenter != null) {
                presenter.onCleanup();
            }
            onFragmentHidden();
        } else {
            targetFragmentName = null;
            if (needFinish) {
                // A page marked needFinish pops the top back stack entry. If the stack is empty,
                // the activity is finished unless its page id is 1.
                if (activity.getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    activity.getSupportFragmentManager().popBackStack();
                } else if (activity.getPageId() != 1) {
                    activity.finish();
                }
            } else {
                Logger.e("BusinessLog", getClass().getName() + "  show  onHiddenChanged");
                onShown();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter hears about a pause only while this fragment is visible. Pages hidden
        // under others get no PAUSE.
        if (isVisible()) {
            if (presenter != null) {
                presenter.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needFinish) {
            return;
        }
        // isTopFragment also lets the page at the top of the container run show work when
        // isVisible() is false.
        if (isVisible() || isTopFragment()) {
            if (hasBusinessTime()) {
                long duration = TimeTracker.stopTimer(getClass().getName());
                if (duration != 0L) {
                    HashMap map = new HashMap<>(1);
                    map.put("param1", "" + duration);
                    Tracker.trackWithParams(getBusinessTimeEvent(), null, map);
                }
            }
            Logger.e("BusinessLog", getClass().getName() + "  show  onResume");
            onShown();
            if (presenter != null) {
                presenter.onResume();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreate. Nothing here saves sourceFragment or the pending
        // start.
        outState.putBoolean("NEED_FINISH", needFinish);
        outState.putString("RESULT_TAG", resultFragmentTag);
        outState.putString("FIRST_FRAGMENT_TAG", firstFragmentTag);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a visible fragment pushes HIDE when the activity stops.
        if (isVisible()) {
            Logger.e("BusinessLog", getClass().getName() + " hide : onStop");
            notifyPresenterHidden();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.onCreateView();
        }
        // requestCode is 0 when REQUEST_CODE is absent. initArguments runs only when arguments
        // exist.
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            initArguments(getArguments());
        }
        // Setup order: findViews, setListeners, initData, initView2, onViewReady.
        if (needFinish) {
            // A page marked needFinish skips all setup. The presenter has still received
            // CREATE_VIEW.
            return;
        }
        findViews();
        setListeners();
        initData();
        initView2(savedInstanceState);
        onViewReady();
    }

    public void setGone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setVisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The inclusive pop removes the tagged entry and every entry above it. The pop and cleanup are
     * skipped once state is saved, but the tag is still recorded so later navigateTo calls hide
     * that fragment.
     */
    public void popBackStackTo(String tag) {
        if (!isStateSaved()) {
            activity.getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (presenter != null) {
                presenter.onCleanup();
            }
        }
        this.firstFragmentTag = tag;
    }

    /**
     * Returns null before the view is inflated. The cast to W is unchecked, so a wrong type fails
     * where the result is used.
     */
    public <W extends View> W findView(@IdRes int id) {
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    protected String getCurrentFragmentName() {
        // Returns an empty string when the container is empty, and then isTopFragment is false.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.getFragmentContainerId());
        return fragment == null ? "" : fragment.getClass().getName();
    }

    /**
     * Called from onViewCreated with non-null arguments, before findViews.
     */
    protected void initArguments(Bundle arguments) {}

    protected void initView2(Bundle savedInstanceState) {}

    protected void findViews() {}

    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * Receives results that a started fragment passes to forwardActivityResult.
     */
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {}

    protected void onViewReady() {}

    /**
     * Runs on destroyView and in replaceAndFinishWithAnim, before navigation.
     */
    protected void onHide() {}

    /**
     * Runs after findViews and setListeners, and before initView2.
     */
    protected abstract void initData();

    public void onFragmentHidden() {}

    protected void setListeners() {}

    protected abstract int getLayoutId();

    /**
     * May return null; every presenter call in this class checks for that.
     */
    protected abstract T createPresenter();
}

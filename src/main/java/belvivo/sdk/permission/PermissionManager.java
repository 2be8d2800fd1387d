/*
 * Builds a permission request and carries it through the system dialog. The builder methods fill
 * the permission list and the options, and request stores a callback and calls start. start adds
 * background location when due, keeps the permissions not yet granted, shows the tip dialog and
 * adds a headless RequestFragment that asks the system. Either the fragment's answer or an
 * immediate return leads to finish; the immediate return happens when nothing is missing or the
 * context is not a FragmentActivity. finish re-checks every permission and reports to whichever
 * callbacks were set.
 */
package belvivo.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import belvivo.sdk.permission.callback.PermissionCallback;
import belvivo.sdk.permission.callback.PermissionResultCallback;
import belvivo.sdk.permission.model.PermissionFullScreenDialog;

/**
 * Asks for runtime permissions: PermissionManager.with(activity).permission(...), options, then
 * request(callback). What is already granted is reported at once; otherwise the system asks,
 * with the tip (when given and shown) explaining why over the screen meanwhile.
 */
public class PermissionManager {
    private static final String FRAGMENT_TAG = "belvivo.sdk.permission";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    /**
     * showTip defaults to true, but the tip dialog also needs a non-empty tip before it is shown.
     */
    private boolean showTip = true;
    /**
     * required only decides whether deniedTip is toasted; the callbacks are called either way.
     */
    private boolean required = true;
    private boolean allowBackground;
    private String tip;
    private String deniedTip;
    /**
     * Each request overload sets one of these two callbacks, and finish reports to every one that
     * is non-null.
     */
    private PermissionCallback callback;
    private PermissionResultCallback resultCallback;
    private PermissionFullScreenDialog tipDialog;

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager with(Context context) {
        return new PermissionManager(context);
    }

    /**
     * Checks the current grant only and never prompts the user.
     */
    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public PermissionManager permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionManager permissions(String... permissions) {
        return permissions(Arrays.asList(permissions));
    }

    public PermissionManager permissions(Collection<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public PermissionManager showTip(boolean showTip) {
        this.showTip = showTip;
        return this;
    }

    public PermissionManager setShowTip(boolean showTip) {
        return showTip(showTip);
    }

    /**
     * Why the app asks; shown full screen while the system asks.
     */
    public PermissionManager explain(String tip) {
        this.tip = tip;
        return this;
    }

    public PermissionManager setTip(String tip) {
        return explain(tip);
    }

    /**
     * Shown as a toast when a required permission is denied.
     */
    public PermissionManager deniedTip(String deniedTip) {
        this.deniedTip = deniedTip;
        return this;
    }

    public PermissionManager setRequired(boolean required) {
        this.required = required;
        return this;
    }

    /**
     * With a location permission, also asks for location in the background (from Android 11, once location itself is granted).
     */
    public PermissionManager allowBackground(boolean allowBackground) {
        this.allowBackground = allowBackground;
        return this;
    }

    public void callback(PermissionCallback callback) {
        request(callback);
    }

    public void request(PermissionCallback callback) {
        this.callback = callback;
        start();
    }

    public void request(PermissionResultCallback callback) {
        this.resultCallback = callback;
        start();
    }

    private void start() {
        // Background location is added only from Android 10, and only when fine or coarse location
        // is in the list. From Android 11 it is also added only once fine or coarse location is
        // already granted, because there the platform asks for it separately. Example: on Android
        // 11 with fine location listed but not yet granted, background is not added this round.
        if (allowBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION))
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                        || isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        // Only the ungranted permissions go to the system, yet finish still walks the full list,
        // so permissions granted beforehand are reported as granted.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        // When there is nothing to ask, or no FragmentActivity to host the request fragment, the
        // current state is reported at once, and any denied permission fails without a prompt.
        if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
            finish();
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (showTip && !TextUtils.isEmpty(tip)) {
            tipDialog = new PermissionFullScreenDialog(activity, activity.getString(R.string.uxui_permission_title), tip);
            tipDialog.show();
        }
        RequestFragment fragment = new RequestFragment();
        fragment.manager = this;
        fragment.missing = missing.toArray(new String[0]);
        // Not committed now: a page may ask while its own fragment transaction runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Reports the grants as they stand now.
     */
    private void finish() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        // Every listed permission is checked again here, so the report reflects the answer the
        // user just gave.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // never turns true when the rationale check returns false for a denied permission.
                // That also happens for a permission that was never asked, for example when start
                // skipped the prompt for a plain Activity. With a non-Activity context it stays
                // false.
                never |= context instanceof Activity && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
            }
        }
        if (!denied.isEmpty() && required && !TextUtils.isEmpty(deniedTip)) {
            Toast.makeText(context, deniedTip, Toast.LENGTH_SHORT).show();
        }
        if (resultCallback != null) {
            // A mixed result triggers both calls. Example: camera granted and location denied
            // gives hasPermission([camera], false), then noPermission([location], never).
            if (!granted.isEmpty()) {
                resultCallback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                resultCallback.noPermission(denied, never);
            }
        }
        if (callback != null) {
            if (denied.isEmpty()) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
            // onFinish follows both onSuccess and onFail.
            callback.onFinish();
        }
    }

    /**
     * Carries the system request and its answer for the activity.
     */
    public static class RequestFragment extends Fragment {
        PermissionManager manager;
        String[] missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // manager and missing are plain fields, not saved state. A copy the system recreates
            // therefore has neither, and it removes itself without asking.
            if (manager == null) {
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is not checked in the result callback, since this fragment makes only
            // this one request.
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself first, and then finish reports the grants as they stand.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            manager.finish();
        }
    }
}

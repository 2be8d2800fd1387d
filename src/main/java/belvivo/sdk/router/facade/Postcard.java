/*
 * The with* methods each return this, so calls chain. Every navigation form ends in the
 * four-argument one, which hands the card to RouterLauncher.navigation. The launcher matches a
 * route by uri, then builds the extras from the uri's query parameters and puts this card's extras
 * last.
 */
package belvivo.sdk.router.facade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.launcher.RouterLauncher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One routing request, made by Router.build or Router.buildRoute: the uri, the extras and the
 * transition. The navigation forms open it; a request code of -1 asks for no result.
 */
public final class Postcard {
    /**
     * This is the uri as given to build, before the processors rewrote it. Interceptors receive it
     * beside the rewritten uri.
     */
    private final Uri source;
    /**
     * This is the rewritten uri, used for the route lookup and the query parameters. When a
     * processor returns null it is null, and no route is found.
     */
    private final Uri uri;
    /**
     * These go in after the uri's parameters, so a key set here replaces a query parameter with
     * the same name.
     */
    private final Bundle extras = new Bundle();
    /**
     * -1 means no transition. The launcher only checks enterAnim, and only applies the pair when
     * it starts from an Activity.
     */
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(Uri source, Uri uri) {
        this.source = source;
        this.uri = uri;
    }

    public Uri getSource() {
        return source;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    /**
     * A null bundle is skipped, and keys already present are overwritten.
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withFloat(String key, float value) {
        extras.putFloat(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    /**
     * If enterAnim is -1, no transition runs, even when exitAnim is set.
     */
    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * With no context, the launcher uses the application context from Router.init and adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public Object navigation() {
        return navigation(null, null, -1);
    }

    public Object navigation(Context context) {
        return navigation(context, null, -1);
    }

    /**
     * A requestCode of 0 or more asks for a result only when context is an Activity. Otherwise the
     * activity starts normally.
     */
    public Object navigation(Context context, int requestCode) {
        return navigation(context, null, requestCode);
    }

    /**
     * A fragment with a requestCode of 0 or more takes the result instead of the context. The
     * context is still used to build the intent.
     */
    public Object navigation(Context context, Fragment fragment, int requestCode) {
        return RouterLauncher.getInstance().navigation(this, context, fragment, requestCode);
    }

    public Object navigate() {
        return navigation();
    }

    public Object navigate(Activity activity, int requestCode) {
        return navigation(activity, requestCode);
    }

    public Object navigateForResult(Activity activity, int requestCode) {
        return navigation(activity, requestCode);
    }
}

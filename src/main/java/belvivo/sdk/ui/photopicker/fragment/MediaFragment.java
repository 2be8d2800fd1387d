/*
 * Shows the media of one album as a grid. The arguments carry the album and a manage key;
 * onViewCreated uses the key to fetch a SelectionSpec from AlbumRegistry for column count and
 * spacing, builds the grid, and starts a MediaLoader. The loader reports back through
 * onCursorLoaded, which either creates the MediaCursorAdapter or swaps a new cursor into it. The
 * fragment registers itself as the adapter's listeners. It passes check, click and capture events
 * on to the host activity when the activity implements the matching interface, while preview opens
 * PreviewMediaActivity directly.
 */
package belvivo.sdk.ui.photopicker.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.common.util.DisplayUtil;
import belvivo.sdk.ui.photopicker.AlbumRegistry;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.activity.PreviewMediaActivity;
import belvivo.sdk.ui.photopicker.adapter.MediaCursorAdapter;
import belvivo.sdk.ui.photopicker.config.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.Album;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.loader.MediaLoader;
import belvivo.sdk.ui.photopicker.widget.MediaItemDecoration;

/**
 * 某相册下媒体界面
 */

public class MediaFragment extends Fragment implements MediaLoader.LoaderCallback, MediaCursorAdapter.OnCheckChangeListener, MediaCursorAdapter.OnCaptureClickListener, MediaCursorAdapter.OnPreviewListener, MediaCursorAdapter.OnMediaClickListener {

    private String manageKey;//标识的Key
    private View rootView;
    /**
     * Set in onAttach and cleared in onDetach; the forwarding methods test it for null.
     */
    private FragmentActivity activity;

    //recycler view 相关
    private RecyclerView recyclerView;
    private MediaCursorAdapter adapter;
    //数据加载
    private MediaLoader loader;
    private Album album;
    private int columns;
    private int spacing;

    /**
     * The keys "album" and "manage_key" must match those read back in onViewCreated.
     */
    public static MediaFragment newInstance(Album album, String manageKey) {

        Bundle args = new Bundle();
        MediaFragment fragment = new MediaFragment();

        args.putParcelable("album", album);
        args.putString("manage_key", manageKey);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity, otherwise it throws
        // ClassCastException.
        activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.uxui_fragment_media, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the current loader along with the view that its results would fill.
        releaseLoader();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

        Bundle bundle = getArguments();
        album = bundle.getParcelable("album");
        manageKey = bundle.getString("manage_key");

        // Requires a registry entry under manageKey before this view is created.
        SelectionSpec spec = AlbumRegistry.registry.get(manageKey).getSpec();
        spacing = spec.getImageSpacing();
        columns = spec.getSpanCount();

        GridLayoutManager layoutManager = new GridLayoutManager(activity, columns);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration uses the same columns and spacing that onCursorLoaded later uses to
        // compute the item size.
        recyclerView.addItemDecoration(new MediaItemDecoration(columns, spacing, false));

        // Started only after the RecyclerView and layout manager exist, since the callback sets
        // the adapter on them.
        loader = new MediaLoader();
        loader.init(activity, this);
        loader.load(manageKey, album);
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // Only a cursor still before its first row (position -1) is taken; any other position is
        // ignored.
        if (cursor.getPosition() == -1) {
            if (adapter == null) {
                // The gaps between columns are subtracted before dividing, e.g. width 1080,
                // spacing 4, columns 4 gives (1080 - 12) / 4 = 267 px, with integer division.
                int itemSize = (DisplayUtil.getScreenWidth() - spacing * (columns - 1)) / columns;
                adapter = new MediaCursorAdapter(cursor, itemSize, manageKey, activity);
                recyclerView.setAdapter(adapter);
                adapter.setOnCaptureClickListener(this);
                adapter.setOnCheckChangeListener(this);
                adapter.setOnPreviewListener(this);
                adapter.setOnMediaClickListener(this);
            } else {
                // Later loads reuse the adapter, keeping the listeners already attached.
                adapter.swapCursor(cursor);
            }
        }
    }

    @Override
    public void onCheckedChanged(MediaCursorAdapter.MediaHolder holder, boolean isChecked, MediaItem mediaItem) {
        if (activity != null && activity instanceof MediaCursorAdapter.OnCheckChangeListener) {
            ((MediaCursorAdapter.OnCheckChangeListener) activity).onCheckedChanged(holder, isChecked, mediaItem);
        }
    }

    @Override
    public void onPreview(MediaItem mediaItem) {
        PreviewMediaActivity.start(activity, album, mediaItem, manageKey, 1);
    }

    @Override
    public void onMediaClick(MediaItem mediaItem) {
        if (activity != null && activity instanceof MediaCursorAdapter.OnMediaClickListener) {
            ((MediaCursorAdapter.OnMediaClickListener) activity).onMediaClick(mediaItem);
        }
    }

    @Override
    public void onLoaderReset() {
    }

    @Override
    public void onCaptureClick() {
        if (activity != null && activity instanceof MediaCursorAdapter.OnCaptureClickListener) {
            ((MediaCursorAdapter.OnCaptureClickListener) activity).onCaptureClick();
        }
    }

    public void releaseLoader() {
        if (loader != null) {
            loader.destroy();
        }
    }

    /**
     * 刷新
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh loader for the new album, whose result arrives through onCursorLoaded and is
     * swapped into the adapter; it needs activity and manageKey, so it belongs after
     * onViewCreated.
     */
    public void setAlbum(Album mAlbum) {
        this.album = mAlbum;
        loader = new MediaLoader();
        loader.init(activity, this);
        loader.load(manageKey, mAlbum);
    }

}

/*
 * Shows one MediaItem as a full-screen image. newInstance stores the item under "media_item", and
 * onViewCreated reads it back and loads its file path into a UXImageView. Taps on the image go to
 * the host activity when it implements the nested OnPreviewClickListener.
 */
package belvivo.sdk.ui.photopicker.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.ui.common.util.DisplayUtil;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

public class PreviewMediaFragment extends Fragment {

    private View rootView;
    private UXImageView imageView;

    public static Fragment newInstance(MediaItem mediaItem){
        Fragment fragment = new PreviewMediaFragment();
        Bundle args = new Bundle();
        args.putParcelable("media_item", mediaItem);
        fragment.setArguments(args);
        return fragment;
    }

    private Activity host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach to detach; after detach it is null, the instanceof test fails, and taps
        // are ignored.
        host = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.uxui_fragment_preview,null);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        imageView = (UXImageView) rootView.findViewById(R.id.ivt);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(host instanceof PreviewMediaFragment.OnPreviewClickListener){
                    ((PreviewMediaFragment.OnPreviewClickListener)host).onPreviewClick();
                }
            }
        });

        final Bundle bundle = getArguments();
        MediaItem mediaItem = bundle.getParcelable("media_item");
        // With no item the image stays empty, but the click listener is already set.
        if(mediaItem == null){
            return;
        }
        // Loads from the file path, resized to the screen width and height.
        UXImageLoader.with(imageView)
                .load(mediaItem.getPath())
                .resize(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight())
                .show();

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Implemented by the host activity to react to a tap on the preview image.
     */
    public interface OnPreviewClickListener{
        void onPreviewClick();
    }
}

/*
 * Shows a list of buses as rows with an icon, a description and a select mark, with at most one
 * row selected at a time. onCreateViewHolder builds the bus row only for the data view type and
 * leaves every other type to the base adapter. toggleSelection moves selectedIndex and notifies
 * the old and new rows with the "select" payload. The payload-aware onBindViewHolder turns that
 * into an update of the select icon alone, so icons are not reloaded. A full bind fills all three
 * views, and loadImage sizes the icon, loads it through Fresco and resizes it to the image's
 * aspect ratio once it arrives.
 */
package cn.belvivo.bus.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.bus.R;
import cn.belvivo.bus.base.BaseRecyclerViewAdapter;
import belvivo.sdk.basis.tool.utils.ListUtils;
import cn.belvivo.bus.publish.entity.BusInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

public class BusInfoAdapter extends BaseRecyclerViewAdapter<BusInfo, RecyclerView.ViewHolder> {
    /**
     * Adapter position of the selected row, or -1 when no row is selected; the bind position is
     * compared with it to pick the select icon.
     */
    private int selectedIndex = -1;

    public BusInfoAdapter(Context context, List<BusInfo> data) {
        super(context, data);
    }

    /**
     * Selects the row at position, or clears the selection when that row is already selected. Both
     * the previous and the new row are notified, so the mark moves in one call: with row 2
     * selected, toggling 5 refreshes 2 and 5; toggling 5 again sets -1 and refreshes only 5.
     */
    public void toggleSelection(int position) {
        int oldSelected = selectedIndex;
        if (selectedIndex == position) {
            selectedIndex = -1;
        } else {
            selectedIndex = position;
        }
        // 刷新之前被选中要变为未选中的
        if (oldSelected >= 0) {
            notifyItemChanged(oldSelected, "select");
        }

        // 刷新当前新选中的
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex, "select");
        }
    }

    /**
     * Returns the selected adapter position, or -1 when nothing is selected.
     */
    public int init() {
        return selectedIndex;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // view type of a data item; other types are built by the base adapter
        if (viewType == -2147483646) {
            View view = layoutInflater.inflate(R.layout.bus_item_bus_layout, parent, false);

            holder = new BusViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Item content is bound only for view types other than Integer.MIN_VALUE and -2147483647,
        // which this class leaves to the base adapter.
        if (getItemViewType(position) != Integer.MIN_VALUE && getItemViewType(position) != -2147483647) {
            if (holder instanceof BusViewHolder) {
                BusViewHolder busViewHolder = (BusViewHolder) holder;
                BusInfo busInfo = getItem(getPosition(holder));
                loadImage(context, busInfo.getBusIcon(), busViewHolder.iconView,
                        R.drawable.bus_iocn_bus_default, R.drawable.bus_iocn_bus_default);
                busViewHolder.descView.setText(busInfo.getBusDesc());
                busViewHolder.selectView.setImageResource(position == selectedIndex ? R.drawable.bus_icon_select : R.drawable.bus_icon_notselect);
            }
        }
    }

    /**
     * Loads url into imageView, with loadingId as placeholder and errorId as failure image. The
     * view's layout params must be LinearLayout.LayoutParams, since the cast throws otherwise. The
     * view is first set to 48dp by 133dp. An empty url shows loadingId and stops there, and a
     * finishing Activity context stops before any request is made.
     */
    public static void loadImage(Context context, String url, final SimpleDraweeView imageView, final int errorId, int loadingId) {

        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.height = SizeUtil.dpToPx(48);
        imageParams.width = SizeUtil.dpToPx(133);
        imageView.setLayoutParams(imageParams);

        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(loadingId);
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        Uri uri;
        if (!url.startsWith("http")) {
            uri = Uri.parse("file://" + url);
        } else {
            uri = Uri.parse(url);
        }

        imageView.getHierarchy().setPlaceholderImage(loadingId);
        imageView.getHierarchy().setFailureImage(errorId);

        // Passing the current controller as the old one lets Fresco reuse it when the view is
        // rebound, and autoplay starts animated images on their own.
        PipelineDraweeControllerBuilder request = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setOldController(imageView.getController());

        imageView.setController(request.setControllerListener(new ControllerListener() {


            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                resizeIcon(id, (ImageInfo) imageInfo, animatable);
            }

            // Keeps the height at 48dp and scales the width to the image's aspect ratio in integer
            // math, multiplying before dividing. At 3x density a 400x150 image gives 144 * 400 /
            // 150 = 384 px.
            public void resizeIcon(String id, ImageInfo imageInfo, Animatable animatable) {
                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                imageParams.height = SizeUtil.dpToPx(48);
                imageParams.width = imageParams.height * imageInfo.getWidth() / imageInfo.getHeight();
                imageView.setLayoutParams(imageParams);
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                onIntermediateImageSet(id, (ImageInfo) imageInfo);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }
        }).build());

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the whole row is rebound; any payload, such as "select" from
        // toggleSelection, only refreshes the select icon.
        if (ListUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof BusViewHolder) {
                BusViewHolder busViewHolder = (BusViewHolder) holder;
                busViewHolder.selectView.setImageResource(position == selectedIndex ? R.drawable.bus_icon_select : R.drawable.bus_icon_notselect);
            }
        }
    }

    class BusViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView descView;
        private ImageView selectView;

        public BusViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            descView = itemView.findViewById(R.id.tv_desc);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }
}

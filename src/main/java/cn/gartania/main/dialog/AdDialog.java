/*
 * Shows a transparent dialog of ad pages in a CCCXHomeView. createContentView tracks an open
 * event, inflates and sets the layout, then calls initViews. initViews records a show event per ad
 * and wires item taps and the close button to the Listener. The page-change listener is passed
 * straight to the view.
 */
package cn.gartania.main.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.RouteHelper;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.util.WindowUtils;
import cn.gartania.main.R;
import cn.gartania.main.view.CCCXHomeView;

import java.util.List;

public class AdDialog extends UXMiddleDialog {
    private View contentView;
    /**
     * May be null; in that case no show events are tracked and null goes to setData.
     */
    private List<AdInfo> ads;
    private Listener listener;
    private CCCXHomeView homeView;
    private CCCXHomeView.OnPageChangeListener pageChangeListener;

    public AdDialog(@NonNull Context context, List<AdInfo> ads, Listener listener, CCCXHomeView.OnPageChangeListener pageChangeListener) {
        super(context, R.style.transparentDialog);
        this.ads = ads;
        this.listener = listener;
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Reads contentView, so it can run only after the inflate in createContentView.
     */
    private void initViews() {
        homeView = contentView.findViewById(R.id.paltform_hav);

        if (ads != null) {
            for (AdInfo ad : ads) {
                Tracker.trackShowWithParams("J161168", null, RouteHelper.toAdParams(ad));
            }
        }

        homeView.setOnPageChangeListener(pageChangeListener);
        homeView.setData(ads);
        homeView.setOnItemClickListener(new CCCXHomeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AdInfo ad) {
                // listener is not checked here, so it must be non-null by the time an item can be
                // tapped.
                listener.onItemClick(position, ad);
                Tracker.trackClickWithParams("J161169", null, RouteHelper.toAdParams(ad));
                // Only a single-ad dialog closes on a tap; with two or more ads it stays open.
                if (ads != null && ads.size() == 1) {
                    dismiss();
                }
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then tells the listener, which may be null on this path.
                dismiss();
                if (listener != null) listener.onClose();
            }
        });
    }

    @Override
    protected View createContentView() {
        Tracker.trackEvent("F200036");
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.platform_dialog_main_ad, null);
        setContentView(contentView);
        initViews();
        return contentView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowUtils.requestWindowLayout(hasFocus, getWindow());
    }

    public interface Listener {
        void onItemClick(int position, AdInfo ad);
        void onClose();
    }
}

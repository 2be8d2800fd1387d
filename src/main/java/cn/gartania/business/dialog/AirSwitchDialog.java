/*
 * Shows a centered dialog whose content is a remote pop-up image taken from an AirSwitchDTO, with
 * one click area that dismisses it. initViews binds the views and starts the image load, and the
 * loader's listener callbacks toggle the click area: hidden when loading starts, visible again on
 * success or failure. Calling show records the display through AirDialogPrefs and, when a DTO is
 * present, posts a TrackEvent carrying its ventilation result on the default EventBus.
 */
package cn.gartania.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.business.DTO.event.TrackEvent;
import cn.gartania.business.DTO.response.AirSwitchDTO;
import cn.gartania.business.R;
import cn.gartania.business.module.service.AirDialogPrefs;

import org.greenrobot.eventbus.EventBus;

public class AirSwitchDialog extends Dialog implements View.OnClickListener, UXImageLoader.ImageLoadListener {

    private Context context;
    private AirSwitchDTO airSwitch;
    private UXImageView airImage;

    public AirSwitchDialog(@NonNull Context context, AirSwitchDTO airSwitch) {
        super(context, R.style.transparentDialog);
        this.context = context;
        this.airSwitch = airSwitch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_dialog_air_switch);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
        // Touches outside the window do not close it, so the click area is the way out from inside
        // the layout.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        airImage = findViewById(R.id.bs_dialog_air_image);
        findViewById(R.id.bs_dialog_air_click).setOnClickListener(this);
        loadPopUpImage();
    }

    private void loadPopUpImage() {
        // With a null DTO or an empty URL no load starts and no loader callback fires, so the
        // click area keeps the visibility set in the layout.
        if (airSwitch == null) {
            return;
        }
        String url = airSwitch.getVentilationPopUpPic();
        if (!TextUtils.isEmpty(url)) {
            UXImageLoader.with(airImage).url(url).listener(this).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bs_dialog_air_click) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Marked on every show call, after super.show, whether or not a DTO or image is present.
        AirDialogPrefs.markAirDialogShown();
        if (airSwitch != null) {
            EventBus.getDefault().post(new TrackEvent(false, "J161301",
                    airSwitch.getVentilationResult()));
        }
    }

    @Override
    public void onStart(String url) {
        // INVISIBLE keeps the click area's layout space, so nothing shifts when onLoaded or
        // onFailed makes it visible again.
        findViewById(R.id.bs_dialog_air_click).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoaded(String url, Bitmap bitmap, Animatable animatable) {
        findViewById(R.id.bs_dialog_air_click).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(Throwable throwable) {
        findViewById(R.id.bs_dialog_air_click).setVisibility(View.VISIBLE);
    }
}

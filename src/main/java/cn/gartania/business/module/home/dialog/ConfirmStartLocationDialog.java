/*
 * Shows a bottom-anchored dialog that asks the user to confirm a start address, with a small map
 * centred on its coordinates. The address, latitude and longitude travel in the fragment
 * arguments. onCreateView copies them into fields and wires the buttons. onViewCreated then
 * attaches a child map fragment, and its load callback centres the map and drops the start marker.
 * Confirm dismisses the dialog and then notifies the listener; that listener lives only in a
 * field, not in the arguments.
 */
package cn.gartania.business.module.home.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.gartania.business.R;

public class ConfirmStartLocationDialog extends DialogFragment implements View.OnClickListener, CaocaoOnMapLoadedListener {
    private View contentView;
    private CaocaoMapFragment mapFragment;
    /**
     * These three fields are filled in onCreateView. onMapLoaded reads latitude and longitude
     * later, after onViewCreated has attached the map, so the fields are already set by then.
     */
    private String address;
    private double latitude;
    private double longitude;
    private ConfirmListener confirmListener;

    /**
     * Used by the fragment manager when it rebuilds the dialog; the values come back from the
     * arguments.
     */
    public ConfirmStartLocationDialog() {
        // Both constructors get this style because the argument constructor calls this(). setStyle
        // only takes effect if it is called before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.cccx_ui_dialog);
    }

    /**
     * Address and coordinates are kept in the fragment arguments, so they survive a rebuild.
     */
    public ConfirmStartLocationDialog(String address, double lat, double lng){
        this();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putString("address", address);
        args.putDouble("lat", lat);
        args.putDouble("lng", lng);
        setArguments(args);
    }

    public interface ConfirmListener{
        void onConfirm();
    }

    @Override
    public void onClick(View view) {
        // Close and cancel both just dismiss the dialog and never call the listener.
        if (view.getId() == R.id.iv_close) {    // 关闭
            dismiss();
        }else if (view.getId() == R.id.tv_cancel){      // 取消
            dismiss();
        }else if (view.getId() == R.id.tv_confirm){     // 确定
            // The dialog is dismissed before the callback runs. With no listener set, confirm
            // behaves like cancel.
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout's root size attributes are ignored.
        // The full width is set on the window in onStart instead.
        contentView = inflater.inflate(R.layout.bs_dialog_confirm_start_location, null);
        // requireArguments throws if the instance was made with the no-argument constructor and
        // never given arguments.
        address = requireArguments().getString("address");
        latitude = requireArguments().getDouble("lat");
        longitude = requireArguments().getDouble("lng");

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText("当前定位信号差，请确认起点地址是否正确：" + address);

        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null){
            Window window = dialog.getWindow();
            if (window != null) {
                // A colour of 0 is fully transparent, so only the inflated layout's own background
                // is drawn.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                // The bottom animation, bottom gravity and full width together make the dialog
                // slide in as a sheet along the bottom edge.
                params.windowAnimations = R.style.animstyle_cccx_ui_bottom_temp_dialog;
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new map fragment is made every time the view is created. Using replace swaps it into
        // the container rather than stacking a second map.
        mapFragment = CCMap.getInstance().createMapFragment();
        mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
        // The load listener is registered before the transaction is committed, so the load
        // callback cannot be missed.
        mapFragment.addOnMapLoadedListener(this);

        getChildFragmentManager().beginTransaction().replace(R.id.fl_map_container, mapFragment).commit();
    }

    @Override
    public void onMapLoaded() {
        mapFragment.showMyLocation(true);
        // Zoom level 18 is a close street-level view of the start point.
        mapFragment.moveTo(latitude, longitude, 18F);

        addStartMarker(new CaocaoLatLng(latitude, longitude));
    }

    public void setOnConfirmStartLocationListener(ConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    /**
     * 起点显示
     */
    protected void addStartMarker(CaocaoLatLng latLng) {

        CaocaoBitmapDescriptor bitmapDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_icon_start_normal);
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
        markerOption.icon(bitmapDescriptor);
        markerOption.position(latLng);
        // The anchor (0.5, 0.9) places the icon point that is centred horizontally and 90% of the
        // way down on the coordinate, so the lower tip of the pin marks the spot.
        markerOption.anchor(0.5f, .9f);
        mapFragment.getMap().addMarker(markerOption);
    }
}

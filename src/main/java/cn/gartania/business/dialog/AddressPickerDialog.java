/*
 * Shows a list of addresses as rows of a wheel and hands the address under the wheel back to a
 * listener when the user confirms. The constructor keeps the list, and createView fills the wheel
 * with each address's name in list order. The wheel callbacks keep selectedIndex in step with the
 * wheel, and onClick maps that index back into the same list.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.gartania.business.R;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.view.WheelView;

import java.util.ArrayList;

public class AddressPickerDialog extends BaseDialog {


    private ArrayList<AddressInfo> addresses;
    private AddressSelectListener listener;
    private WheelView wheelView;
    /**
     * Wheel row index, which equals the index into addresses because the rows are built in the
     * same order; stays 0 until the wheel reports a move.
     */
    private int selectedIndex;
    private View confirmView;
    private View closeView;

    public AddressPickerDialog(@NonNull Context context, ArrayList<AddressInfo> addresses) {
        super(context);
        this.addresses = addresses;
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView() {
        wheelView = findViewById(R.id.wl_data);
        confirmView = findViewById(R.id.tv_fixed_confirm);
        closeView = findViewById(R.id.iv_close);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        ArrayList<String> arrayList = new ArrayList<>();
        for (AddressInfo addr : addresses) {
            arrayList.add(addr.getName());
        }
        wheelView.setData(arrayList);
        wheelView.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void selecting(int i, String s) {
                selectedIndex = i;
            }

            @Override
            public void endSelect(int i, String s) {
                selectedIndex = i;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_home_more_dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmView) {
            dismiss();
            // Guards an empty list: with no addresses, selectedIndex 0 equals size 0, so the
            // dialog closes without calling the listener.
            if (selectedIndex >= addresses.size()) {
                return;
            }
            if (listener != null) {
                listener.onAddressSelected(addresses.get(selectedIndex));
            }
        } else if (v == closeView) {
            dismiss();
        }
    }

    public interface AddressSelectListener {
        void onAddressSelected(AddressInfo addressInfo);
    }
}

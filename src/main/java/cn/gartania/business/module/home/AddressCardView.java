/*
 * Drives a three-slot address strip inside the given root view and turns taps on it into listener
 * callbacks. bind stores addressList and pickedAddress. It then fills the slots either from the
 * list or from the cached home and company addresses plus a history address. refresh rebinds only
 * the home or company slot from AddressCache. Both end in updateDividers, which reads the same
 * fields to choose which separators show. Each slot layout carries its bound AddressInfo as its
 * view tag, and onClick uses that tag to decide between reporting a pick and asking the listener
 * to let the user fill the slot.
 */
package cn.gartania.business.module.home;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;

import cn.gartania.business.R;
import cn.gartania.business.dialog.AddressPickerDialog;
import cn.gartania.business.helper.AddressCache;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.util.ViewUtils2;

import java.util.ArrayList;

/**
 * 首页地址卡片
 *
 */
public class AddressCardView implements View.OnClickListener {
    /**
     * The first argument of both callbacks is the card's addressType. For onPositionClick,
     * position 1 means the first (home) slot and 2 means the second (company) slot.
     */
    public interface AddressSelectListener {

        void onAddressSelected(int type, AddressInfo addressInfo);//地址选择回调

        void onPositionClick(int type, int position);//地址未设置点击回调
    }

    private View rootView;
    private LinearLayout firstAddressLayout, secondAddressLayout, thirdAddressLayout;
    private TextView firstAddressText, secondAddressText, thirdAddressText;
    private ImageView firstAddressIcon, secondAddressIcon, thirdAddressIcon;
    private View firstDivider, secondDivider;
    private AddressSelectListener selectListener;
    /**
     * When addressType is 1, home and company slots with no cached address are hidden instead of
     * showing an "add" prompt. Type 3 selects different event ids in reportClickEvent and in the
     * dialog pick.
     */
    private int addressType;
    /**
     * A null or empty list selects the cache path in both bind and updateDividers. Otherwise the
     * list path is used.
     */
    private ArrayList<AddressInfo> addressList;
    private AddressPickerDialog addressDialog;
    /**
     * History address passed to bind. updateDividers uses it to decide whether anything follows
     * the home and company slots; refresh leaves it unchanged.
     */
    private AddressInfo pickedAddress;

    /**
     * Views are looked up immediately, so the root must already contain every id used in
     * initViews. A null root makes every lookup return null.
     */
    public AddressCardView(View view, int addressType) {
        rootView = view;
        this.addressType = addressType;
        initViews();
    }

    /**
     * 设置第一个地址按钮的右边距
     *
     * @param rightMarkPX
     */
    private void setFirstRightMargin(int rightMarkPX) {
        // The cast requires the first slot's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstAddressLayout.getLayoutParams();
        params.rightMargin = rightMarkPX;
        firstAddressLayout.setLayoutParams(params);
    }

    /**
     * 刷新单个地址信息
     *
     * @param type 哪种类型地址
     */
    public void refresh(int type) {
        // Only type 1 (home) and type 2 (company) rebind a slot. Any other type just re-evaluates
        // the dividers.
        if (type == 1) {
            //home
            bindHomeAddress(AddressCache.getAddressByType(type));
        } else if (type == 2) {
            //company
            bindCompanyAddress(AddressCache.getAddressByType(type));
        }

        updateDividers();
    }

    private void initViews() {
        firstAddressLayout = findView(R.id.ll_address_first);
        secondAddressLayout = findView(R.id.ll_address_second);
        thirdAddressLayout = findView(R.id.ll_address_third);
        firstAddressText = findView(R.id.tv_address_first);
        secondAddressText = findView(R.id.tv_address_second);
        thirdAddressText = findView(R.id.tv_address_third);
        firstAddressIcon = findView(R.id.img_start);
        secondAddressIcon = findView(R.id.img_second);
        thirdAddressIcon = findView(R.id.img_third);
        firstDivider = findView(R.id.v_line_first);
        secondDivider = findView(R.id.v_line_second);
        firstAddressLayout.setOnClickListener(this);
        secondAddressLayout.setOnClickListener(this);
        thirdAddressLayout.setOnClickListener(this);
        // The third text gets its own listener, so a tap on it is handled by the thirdAddressText
        // branch of onClick rather than the thirdAddressLayout branch.
        thirdAddressText.setOnClickListener(this);
    }

    /**
     * The generic return lets callers assign without a cast. The target type is not checked here,
     * so a mismatched view type fails with a ClassCastException at the caller's assignment.
     */
    public <W extends View> W findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public void setSelectListener(AddressSelectListener listener) {
        selectListener = listener;
    }

    public void bind(AddressInfo addressInfo, ArrayList<AddressInfo> list) {
        addressList = list;
        pickedAddress = addressInfo;
        // An empty list is treated the same as null, so the card falls back to the cached home,
        // company and history addresses.
        if (list == null || list.size() <= 0) {
            bindAddresses(addressInfo);
        } else {
            bindAddressList(list);
        }
        updateDividers();
    }

    /**
     * 绑定地址列表
     *
     * @param list
     */
    private void bindAddressList(ArrayList<AddressInfo> list) {
        int size = list.size();
        // Slots beyond the list size are hidden before binding. For example, size 2 hides only the
        // third slot. For size 3 or more nothing is hidden.
        switch (size) {
            case 1://列表只有1个的时候，只显示第一个条
                hideViews(secondAddressLayout, thirdAddressLayout);
                break;
            case 2://列表只有2个的时候，只显示前2条
                hideViews(thirdAddressLayout);
                break;
            default:
                break;
        }
        // Only indices 0 to 2 matter. The third slot never shows list data; with three or more
        // entries it becomes the "more addresses" entry, and entries past index 2 change nothing
        // here.
        for (int i = 0; i < size; i++) {
            AddressInfo info = list.get(i);
            switch (i) {
                case 0:
                    showViews(firstAddressLayout);
                    bindAddressItem(info, firstAddressText, firstAddressLayout, firstAddressIcon);
                    break;
                case 1:
                    showViews(secondAddressLayout);
                    bindAddressItem(info, secondAddressText, secondAddressLayout, secondAddressIcon);
                    break;
                case 2:
                    showViews(thirdAddressLayout);
                    showMoreAddresses();
                    break;
                default:
                    break;
            }
        }
    }

    private void showMoreAddresses() {
        thirdAddressText.setText("更多地址");
        // Clearing the tag makes onClick treat the third slot as the "more" entry and open the
        // picker, instead of reporting a pick.
        thirdAddressLayout.setTag(null);
        thirdAddressIcon.setVisibility(View.GONE);
        Drawable drawable = ViewUtils2.getScaledDrawable(thirdAddressText.getContext(), R.drawable.bs_icon_arrow_right_small_normal);
        thirdAddressText.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * 显示地址选择对话框
     */
    private void showAddressDialog() {
        // A new dialog is built on every call over the whole addressList, not only the entries
        // beyond the first two.
        addressDialog = new AddressPickerDialog(secondAddressLayout.getContext(), addressList);
        addressDialog.setListener(new AddressPickerDialog.AddressSelectListener() {
            @Override
            public void onAddressSelected(AddressInfo data) {
                //上报地址选择事件
                String event;
                // The reported event depends only on whether addressType is 3. After reporting,
                // the picked address flows through the same onAddressPicked path as a direct tap.
                if (addressType == 3) {
                    event = "J163251";
                } else {
                    event = "J163252";
                }
                belvivo.sdk.track.Tracker.trackEvent(event);
                onAddressPicked(data);
            }
        });
        addressDialog.show();
    }

    /**
     * 绑定地址项的数据
     *
     * @param info
     * @param textView
     * @param layout
     */
    private void bindAddressItem(AddressInfo info, TextView textView, LinearLayout layout, ImageView icon) {
        textView.setText(info.getName());
        layout.setTag(info);
        layout.setBackground(null);
        layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The first slot gets no left padding so it lines up with the card edge. Every other slot
        // gets 7dp on both sides.
        layout.setPadding(layout == firstAddressLayout ? 0 : SizeUtil.dpToPx(7), 0, SizeUtil.dpToPx(7), 0);
        icon.setImageResource(R.drawable.bs_icon_add_definite_normal);
    }

    /**
     * 绑定地址信息
     *
     * @param addressInfo 历史地址
     */
    private void bindAddresses(AddressInfo addressInfo) {
        // Home and company are read from AddressCache on every bind, so changes in the cache
        // appear on the next bind or refresh.
        AddressInfo home = AddressCache.getAddressByType(1);
        AddressInfo company = AddressCache.getAddressByType(2);
        bindHomeAddress(home);
        bindCompanyAddress(company);
        bindHistoryAddress(addressInfo);
    }

    /**
     * 绑定历史地址信息
     *
     * @param info
     */
    private void bindHistoryAddress(AddressInfo info) {
        // With no history address the third slot is hidden and its tag is left as before.
        // updateDividers then hides the separators that would precede it.
        if (info == null) {     //历史地址为空，直接隐藏
            hideViews(thirdAddressLayout);
            return;
        }
        showViews(thirdAddressLayout);
        thirdAddressIcon.setVisibility(View.VISIBLE);
        // Removes the arrow drawable and restores the icon that showMoreAddresses may have set
        // during an earlier list binding.
        thirdAddressText.setCompoundDrawables(null, null, null, null);
        thirdAddressIcon.setImageResource(R.drawable.bs_icon_history_normal);
        thirdAddressLayout.setTag(info);
        thirdAddressText.setText(info.getName());

        AddressInfo home = AddressCache.getAddressByType(1);
        AddressInfo company = AddressCache.getAddressByType(2);

        // The 7dp left padding applies when some slot is shown before this one. When addressType
        // is 1 and neither home nor company is cached, both are hidden, so history becomes the
        // leftmost slot and gets no left padding.
        if (home != null || company != null || addressType != 1) {
            thirdAddressLayout.setPadding(SizeUtil.dpToPx(7), 0, 0, 0);
        } else {
            thirdAddressLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 绑定公司地址信息
     *
     * @param company
     */
    private void bindCompanyAddress(AddressInfo company) {
        if (company == null) {
            // Clearing the tag routes a tap on this slot to onPositionClick(addressType, 2)
            // instead of a pick.
            secondAddressLayout.setTag(null);
            // Type 1 hides the empty company slot. Other types show a centred "add company
            // address" prompt with a background.
            if (addressType == 1) {
                hideViews(secondAddressLayout);
            } else {
                showViews(secondAddressLayout);
                secondAddressIcon.setImageResource(R.drawable.bs_icon_company_normal);
                secondAddressLayout.setGravity(Gravity.CENTER);
                secondAddressText.setText("添加公司地址");
                secondAddressLayout.setBackgroundResource(R.drawable.bs_bg_shap_rect_4_white_height_28);
                secondAddressLayout.setPadding(SizeUtil.dpToPx(7), 0, SizeUtil.dpToPx(7), 0);
            }
        } else {
            showViews(secondAddressLayout);
            secondAddressLayout.setTag(company);
            secondAddressIcon.setImageResource(R.drawable.bs_icon_company_normal);
            secondAddressLayout.setBackground(null);
            AddressInfo home = AddressCache.getAddressByType(1);
            // When addressType is 1 and home is not cached, the home slot is hidden, so company is
            // leftmost and drops its left padding.
            if (home != null || addressType != 1) {
                secondAddressLayout.setPadding(SizeUtil.dpToPx(7), 0, SizeUtil.dpToPx(7), 0);
            } else {
                secondAddressLayout.setPadding(0, 0, SizeUtil.dpToPx(7), 0);
            }
            secondAddressLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            secondAddressText.setText(company.getName());
        }
    }

    /**
     * 绑定家的地址信息
     *
     * @param home
     */
    private void bindHomeAddress(AddressInfo home) {
        if (home == null) {
            // Clearing the tag routes a tap on this slot to onPositionClick(addressType, 1).
            firstAddressLayout.setTag(null);
            if (addressType == 1) {
                hideViews(firstAddressLayout);
            } else {
                showViews(firstAddressLayout);
                firstAddressIcon.setImageResource(R.drawable.bs_icon_home_normal);
                firstAddressLayout.setBackgroundResource(R.drawable.bs_bg_shap_rect_4_white_height_28);
                firstAddressLayout.setGravity(Gravity.CENTER);
                firstAddressText.setText("添加家的地址");
                firstAddressLayout.setPadding(SizeUtil.dpToPx(7), 0, SizeUtil.dpToPx(7), 0);
            }
            AddressInfo company = AddressCache.getAddressByType(2);
            // The right margin is 7dp only while no company address is cached, and 0 otherwise.
            int rightMark = company == null ? SizeUtil.dpToPx(7) : 0;
            setFirstRightMargin(rightMark);
        } else {
            firstAddressLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            firstAddressLayout.setPadding(0, 0, SizeUtil.dpToPx(7), 0);
            // Resets the margin that an earlier empty-home binding may have set to 7dp.
            setFirstRightMargin(0);
            firstAddressLayout.setBackground(null);
            showViews(firstAddressLayout);
            firstAddressIcon.setImageResource(R.drawable.bs_icon_home_normal);
            firstAddressLayout.setTag(home);
            firstAddressText.setText(home.getName());
        }
    }


    /**
     * 更新分割线
     */
    private void updateDividers() {
        // List path: size 1 shows no dividers, size 2 shows the first only, and 3 or more shows
        // both.
        if (addressList != null && addressList.size() > 0) {
            int size = addressList.size();
            if (size == 1) {
                hideViews(firstDivider, secondDivider);
            } else if (size == 2) {
                showViews(firstDivider);
                hideViews(secondDivider);
            } else {
                showViews(firstDivider, secondDivider);
            }
        } else {
            // Cache path: the first divider shows only when home exists and either company or the
            // history address follows it. The second divider shows only when both company and
            // history exist.
            AddressInfo home = AddressCache.getAddressByType(1);
            AddressInfo company = AddressCache.getAddressByType(2);
            if (home == null) {
                hideViews(firstDivider);
            } else {
                if (company == null && pickedAddress == null) {
                    hideViews(firstDivider);
                } else {
                    showViews(firstDivider);
                }
            }
            if (company == null) {
                hideViews(secondDivider);
            } else {
                if (pickedAddress == null) {
                    hideViews(secondDivider);
                } else {
                    showViews(secondDivider);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tagged slot reports its address directly. An untagged slot is either empty or the
        // "more" entry.
        boolean hasAddressBind = v.getTag() instanceof AddressInfo;
        if (v == firstAddressLayout) {  //点击的前置
            reportClickEvent();
            if (hasAddressBind) {
                onAddressPicked((AddressInfo) v.getTag());
            } else {
                // The listener is used here without a null check, so setSelectListener must be
                // called before an empty first or second slot can be tapped.
                selectListener.onPositionClick(addressType, 1);
            }
        } else if (v == secondAddressLayout) {   //点击的中间栏
            reportClickEvent();
            if (hasAddressBind) {
                onAddressPicked((AddressInfo) v.getTag());
            } else {
                selectListener.onPositionClick(addressType, 2);
            }
        } else if (v == thirdAddressLayout) {    //点击第三栏
            reportClickEvent();
            if (hasAddressBind) {
                onAddressPicked((AddressInfo) v.getTag());
            } else {                //点击了更多地址
                // An untagged third slot with two or fewer list entries does nothing, because
                // there is nothing to show in the picker.
                if (addressList == null || addressList.size() <= 2) {
                    return;
                }
                showAddressDialog();
            }
        } else if (v == thirdAddressText) {  //显示更多地址
            // Without a "more" list, a tap on the text forwards the third layout's tag as a pick,
            // and no click event is reported on this path. A tag that is not an AddressInfo is
            // dropped by the catch. A null tag reaches the listener as null.
            if (addressList == null || addressList.size() <= 2) {
                try {
                    AddressInfo addressInfo = (AddressInfo) thirdAddressLayout.getTag();
                    onAddressPicked(addressInfo);
                } catch (Throwable throwable) {
                }
                return;
            }
            showAddressDialog();
        }
    }

    /**
     * Both helpers ignore a null array and null entries, so views missing from the layout can be
     * passed safely.
     */
    public void hideViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Without a listener a pick is silently dropped.
     */
    private void onAddressPicked(AddressInfo addressInfo) {
        if (selectListener != null) {
            selectListener.onAddressSelected(addressType, addressInfo);
        }
    }

    /**
     * 打点上报
     */
    private void reportClickEvent() {
        // Type 3 reports one event id; every other type reports the other.
        if (addressType == 3) {
            UXDetector.event("J46004493");
        } else {
            UXDetector.event("J46004494");
        }
    }
}

/*
 * Shows two anchored popup windows for the start address: an address card and a separate vertical
 * line whose length follows the order status. show builds both popups once and displays them. When
 * the sub anchor has not been measured yet, it defers that display with a post on the sub anchor.
 * onStatusChanged and moveLine then resize the line and re-anchor it. A permanent dismiss, from
 * the close button or dismiss(true), blocks every later show, update and resize. dismiss(false)
 * only hides both windows, so a later line adjustment can bring them back.
 */
package cn.gartania.business.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.business.R;

/**
 * 起点地址弹出窗,外部调用以下方法
 * @see #show(Context, View, View)
 * @see #showAddressPopup()
 * @see #updatePopup()
 * @see #moveLine(View, int)
 * @see #onStatusChanged(View, View, int)
 * @see #dismiss(boolean)
 */
public class HomeAddressPopup {

    private View anchorView;
    private View lineImage;
    private PopupWindow firstPopup;
    private PopupWindow secondPopup;
    /**
     * Set only by a permanent dismiss and never reset, so this object cannot show again
     * afterwards.
     */
    private boolean dismissed = false;
    /**
     * True while a show posted to the sub anchor has not yet run. Any dismiss clears it.
     */
    private boolean showPending = false;

    /**
     * Both sizes are in dp and converted with SizeUtil before use; lineHeight is the base length
     * that status changes add to.
     */
    private int popupHeight = 140;
    private int lineHeight = 120;
    //起点图标高度
    private int startImageHeight = (int) CommonUtil.getContext().getResources().getDimension(R.dimen.bs_home_start_img_height);
    private final int horizontalOffset = - SizeUtil.dpToPx(13.0F);

    public void dismiss(boolean permanent){
        if (permanent) {
            dismissed = true;
        }
        showPending = false;
        if(firstPopup != null) {
            firstPopup.dismiss();
        }
        if(secondPopup != null) {
            secondPopup.dismiss();
        }
    }

    public void show(Context context, View anchorView, View subAnchorView){
        if(dismissed) {
            return;
        }
        // Popups are built only once; after a non-permanent dismiss this returns early, and the
        // windows come back through adjustLine instead.
        if(firstPopup != null) {
            return;
        }
        this.anchorView = anchorView;
        View contentView = LayoutInflater.from(context).inflate(R.layout.business_home_address_complex,new FrameLayout(context),false);
        View lineRoot = LayoutInflater.from(context).inflate(R.layout.business_home_address_complex_line,new FrameLayout(context),false);
        lineImage = lineRoot.findViewById(R.id.img_home_line);
        contentView.findViewById(R.id.img_home_address_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(true);
            }
        });

        firstPopup = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondPopup = new PopupWindow(lineRoot,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //此视图刚初始化，调用高度为0
        if(subAnchorView.getMeasuredHeight() == 0){
          showPending = true;
          subAnchorView.post(new Runnable() {
              @Override
              public void run() {
                  // A dismiss between posting and running clears the flag, so the deferred show is
                  // dropped instead of reopening hidden popups.
                  if (!showPending) {
                      return;
                  }
                  showPending = false;
                  showAddressPopup();
                  secondPopup.showAsDropDown(subAnchorView,horizontalOffset, -SizeUtil.dpToPx(popupHeight) - startImageHeight/2 );
              }
          });
        }else{
            showAddressPopup();
            secondPopup.showAsDropDown(subAnchorView,horizontalOffset, -SizeUtil.dpToPx(popupHeight) - startImageHeight/2 );
        }

    }


    public void showAddressPopup(){
        firstPopup.showAsDropDown(anchorView,SizeUtil.dpToPx(8.0F),-SizeUtil.dpToPx(140.0F) - startImageHeight/2);
    }

    public void updatePopup(){
        if(dismissed) {
            return;
        }
        if(firstPopup != null) {
            // -1 保持当前宽高
            firstPopup.update(anchorView, -1, -1);
        }
    }

    private void adjustLine(View anchorView, int heightAdder){
        // lineImage is set in show together with both popups, so a non-null value also means
        // firstPopup and secondPopup exist.
        if (lineImage == null) {
            return;
        }
        // For example status 2 passes 50, giving a 170 dp line and a y offset of -dp(140) -
        // startImageHeight/2 - dp(50), so the line grows upward while its bottom edge stays where
        // it was.
        int dpHeight = lineHeight + heightAdder;

        //避免重复更新，同时首次满足条件弹出窗口
        if (SizeUtil.dpToPx(dpHeight) != lineImage.getLayoutParams().height
                || !firstPopup.isShowing()) {
            lineImage.getLayoutParams().height = SizeUtil.dpToPx(dpHeight);
            lineImage.requestLayout();
            // The line window is dismissed and shown again because showAsDropDown does nothing for
            // a window that is already showing.
            secondPopup.dismiss();
            int yOffset = - SizeUtil.dpToPx(popupHeight) - startImageHeight/2 - SizeUtil.dpToPx(heightAdder);
            secondPopup.showAsDropDown(anchorView, horizontalOffset, yOffset);
            secondPopup.update(anchorView, -1, -1);
        }
        if(!firstPopup.isShowing()) {
            showAddressPopup();
        }
    }

    /**
     * Statuses 1, 2 and 4 anchor the line to the start view, 5 and 6 to the end view with the
     * longest line, 3 hides both windows without blocking a later reshow, and other values do
     * nothing.
     */
    public void onStatusChanged(View startAnchorView ,View endAnchorView, int orderStatus) {
        if(dismissed) {
            return;
        }
        switch (orderStatus) {
            case 1:
                adjustLine(startAnchorView, 0);
                break;
            case 2:
                // 线长度从120dp到170dp
                adjustLine(startAnchorView, 50);
                break;
            case 3:
                dismiss(false);
                break;
            case 4:
                adjustLine(startAnchorView, 50);
                break;
            case 5:
            case 6:
                adjustLine(endAnchorView, 100);
                break;
            default:
                break;
        }
    }

    /**
     * y is added in dp to the base line length, the same way as the heightAdder of a status
     * change.
     */
    public void moveLine(View view, int y) {
        if(dismissed) {
            return;
        }
        adjustLine(view, y);
    }
}

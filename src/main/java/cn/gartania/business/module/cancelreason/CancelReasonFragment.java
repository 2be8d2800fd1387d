/*
 * Shows a fixed list of four cancel reasons under a header, lets the user pick one, and passes the
 * choice to CancelReasonPresenter. Picking the reason whose text is the can't-reach-driver entry
 * reveals addBlackView with its selectIcon toggle. Turning the toggle off takes effect at once,
 * but turning it on goes through a confirm dialog. On confirm, the chosen text is mapped to its
 * code, and the add-black flag is sent only when the toggle is both visible and selected.
 * setListeners must find the views before initData runs, because the header is inflated against
 * confirmView's parent.
 */
package cn.gartania.business.module.cancelreason;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/business/cancelReasonPage")
public class CancelReasonFragment extends BaseFragment<CancelReasonPresenter> {
  private TextView confirmView;
  private RecyclerView reasonList;
  private CancelReasonAdapter adapter;
  private ArrayList<String> reasons;
  /**
   * Stays null until a row is tapped; onClick relies on that to tell whether a reason was chosen.
   */
  private Integer selectedPosition;
  private long orderNo;
  /**
   * Maps each display text to the reason code sent to the server. The keys must match the entries
   * in reasons exactly.
   */
  private HashMap<String, String> reasonCodes;
  private View selectIcon;
  /**
   * Kept so that a second toggle tap and onDestroy can cancel the dialog that is showing.
   */
  private Dialog blacklistDialog;
  private View addBlackView;

  private View createHeaderView() {
    // The parent only supplies layout params. Passing false means the header is not attached here,
    // and the adapter places it.
    return LayoutInflater.from(activity)
        .inflate(R.layout.business_rv_head_reason, (ViewGroup) confirmView.getParent(), false);
  }

  @Override
  protected void initArguments(Bundle arguments) {
    // Bundle.getLong returns 0 when the argument is missing.
    orderNo = arguments.getLong("orderNo");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.business_fragment_cancel_reason;
  }

  @Override
  protected void setListeners() {
    confirmView = (TextView) findView(R.id.tv_confirm_reason);
    reasonList = (RecyclerView) findView(R.id.recyclerview);
    selectIcon = findView(R.id.img_select);
    addBlackView = findView(R.id.ll_add_black);
    confirmView.setSelected(true);
  }

  @Override
  protected void initData() {
    toolbarTitle.setText(activity.getString(R.string.business_trip_is_cancel));

    // Each text is written twice, once as a map key and once as a list entry. If the two ever
    // differ, the lookup in onClick falls back to code "1".
    reasons = new ArrayList<>();
    reasonCodes = new HashMap<>();
    reasonCodes.put("司机太远，我不愿等待","4");
    reasonCodes.put("联系不到司机，司机来不了","3");
    reasonCodes.put("换其它方式出行，取消此单","1");
    reasonCodes.put("误操作","2");
    reasons.add("司机太远，我不愿等待");
    reasons.add("联系不到司机，司机来不了");
    reasons.add("换其它方式出行，取消此单");
    reasons.add("误操作");

    adapter = new CancelReasonAdapter(activity, reasons, R.layout.business_item_cancel_reason);
    adapter.setHeaderView(createHeaderView());
  }

  @Override
  protected void initView2(Bundle savedInstanceState) {

    Tracker.trackView("J163225", null);

    setClickListeners(confirmView, selectIcon);

    reasonList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    reasonList.setAdapter(adapter);
    // The same position both indexes reasons and marks the adapter row, so list order and adapter
    // order must agree.
    adapter.setChildClickListener(
        new BaseAdapter.OnChildClickListener() {
          @Override
          public void onClick2(BaseAdapter.BaseHolder baseHolder, View v, int position) {
            selectedPosition = position;
            adapter.setSelectedIndex(position);

            // Only this reason shows the toggle. Choosing another reason hides it, and a hidden
            // toggle sends false even if selectIcon is still selected.
            if("联系不到司机，司机来不了".equals(reasons.get(position))){
              addBlackView.setVisibility(View.VISIBLE);
            }else{
              addBlackView.setVisibility(View.GONE);
            }
          }
        },
        R.id.rv_item_reason);

  }

  @Override
  protected CancelReasonPresenter createPresenter() {
    return new CancelReasonPresenter(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v == confirmView) {
      // With no reason chosen, the user sees a toast and no request is made.
      if (selectedPosition == null) {
        Tracker.trackView("J163228", null);
        ToastHelper.showMessage(activity.getString(R.string.business_please_choice_cancel_reason));
      } else {
        Tracker.trackClick("J163226");
        String reason = reasons.get(selectedPosition);
        String trim = reasonCodes.get(reason);
        // Text with no entry in reasonCodes is sent as code "1".
        if (trim == null){
          trim = "1";
        }
        presenter.submitCancelReason(String.valueOf(orderNo), trim, reason,addBlackView.getVisibility()==View.VISIBLE && selectIcon.isSelected());
      }
    } else if (v.getId() == cn.gartania.commom.R.id.toolbar_bt_back) {
      Tracker.trackClick("J163227");
    } else if (selectIcon == v) {
      HashMap<String, String> stringStringHashMap = new HashMap<>(1);
      if(selectIcon.isSelected()){
        stringStringHashMap.put("param1","2");
        selectIcon.setSelected(false);
      }else{
        stringStringHashMap.put("param1","1");
        // Cancels any earlier dialog first, so the field holds only the latest one.
        if(blacklistDialog != null){
          blacklistDialog.cancel();
        }
        blacklistDialog = DialogUtils.showConfirm(activity, getString(R.string.bs_move_driver_black), null, activity.getString(R.string.bs_not_add_black),
                activity.getString(R.string.bs_add_black_confirm), false, false, false,
                new DialogUtils.DialogListener() {
                  @Override
                  public boolean onRightClick() {
                    // The toggle becomes selected only when the user presses the dialog's right
                    // button.
                    selectIcon.setSelected(true);
                    Tracker.trackClick("J163303");
                    return true;
                  }
                });
      }
      Tracker.trackClickWithParams("J163302",null, stringStringHashMap);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels the dialog so it is not left showing after the fragment is destroyed.
    if (blacklistDialog != null) {
      blacklistDialog.cancel();
    }
  }
}

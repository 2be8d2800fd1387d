/*
 * Collects a driver remark, a company remark (free text or a remark tag) and a cost center, then
 * submits the car call. The CallBean arrives as a serialized argument, and every handler here
 * edits that one object: the cost-center event, the authentication result, data loading and the
 * confirm click. setListeners binds the views and builds the tag panel, so it must run before
 * initView2, initData or any method that uses tagHelper. initData applies the customer rule and
 * sets commentRequired, which decides both the button state and the empty-remark check. Confirming
 * writes both remarks into callBean and passes it to presenter.callCar.
 */
package cn.gartania.business.module.remark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.businessview.view.BusinessEditText;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.AuthenticationBean;
import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.biz.common.DTO.event.CallCarSuccess;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.page.WaitingPageData;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.OrderCostList;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.DTO.SelectCostCenterDto;
import cn.gartania.business.R;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.RemarkTagHelper;
import cn.gartania.business.helper.SoftKeyboardAdjuster;
import cn.gartania.business.module.confirm.ConfirmState;
import cn.gartania.business.module.realauthentication.RealAuthenticationFragment;
import cn.gartania.business.module.waiting.WaitingFragment;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/business/remarkVc")
public class RemarkFragment extends BaseFragment<RemarkPresenter> {
    /**
     * Driver remark; copied to callBean.remark on confirm and returned as the "REMARK" extra by
     * returnRemarkResult.
     */
    private BusinessEditText etDriverRemark;
    private BusinessEditText etCompanyRemark;
    private TextView btnCallNow;
    private BusinessErrorNoneView errorView;
    private TextView tvCostCenter;
    private View llCompanyRemark;
    private View llCostCenter;
    private View llDriver;

    private TextView tvCompanyRemark;
    private TextView tvDriverRemark;

    /**
     * Created in setListeners; most methods call it without a null check, so they depend on
     * setListeners having run.
     */
    private RemarkTagPanel tagHelper;
    /**
     * Set true only in initData, when the customer rule's isCommentMust is nonzero; it is never
     * reset to false here.
     */
    private boolean commentRequired;
    private boolean callCarSucceeded;
    /**
     * Default cost centers followed by the other cost centers, rebuilt on each non-null
     * applyCostCenterData call.
     */
    private List<OrderCostList> costCenterList;
    /**
     * Restored from the arguments in initArguments; most handlers read or change it, and
     * submitCallOrder passes it to the presenter.
     */
    private CallBean callBean;

    /**
     * A selected tag wins outright over free text: tag "Meeting" with text "client" gives
     * "Meeting". Only an empty tag text falls back to the edit box.
     */
    private String getCommentText() {
        String tName = tagHelper.getRemarkText();
        return TextUtils.isEmpty(tName) ? etCompanyRemark.getText() : tName;
    }

    /**
     * Joins tag text and free text with "|" when both are present, for example "Meeting" and
     * "client" give "Meeting|client". Tag text alone returns the tag; otherwise the free text is
     * returned, which may be empty.
     */
    private String buildCompanyRemark() {
        String tName = tagHelper.getRemarkText();
        String om = etCompanyRemark.getText();
        if (!TextUtils.isEmpty(tName) && !TextUtils.isEmpty(om)) {
            StringBuilder sb = new StringBuilder(tName);
            sb.append("|");
            sb.append(om);
            tName = sb.toString();
            Logger.i("RemarkF", "getCompanyRemarkV2: f:" + tName);
        } else {
            if (!TextUtils.isEmpty(tName)) {
                Logger.i("RemarkF", "getCompanyRemarkV2: ot:" + tName);
                return tName;
            }

            tName = om;
            Logger.i("RemarkF", "getCompanyRemarkV2 om:" + tName);
        }

        return tName;
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Paired with the bind in onShown under the same fragmentTag.
        SoftKeyboardAdjuster.unbind(activity, fragmentTag);
    }

    /**
     * Only blocks submission when a comment is required and the tag panel reports needsPrompt or
     * has no tags. In those cases only plain spaces are stripped, so "   " counts as empty but a
     * tab or newline does not. In every other case it returns false.
     */
    private boolean isRemarkEmpty() {
        if (commentRequired && tagHelper.needsPrompt()) {
            String om = etCompanyRemark.getText().toString().replaceAll(" ", "");
            return TextUtils.isEmpty(om);
        }
        if (commentRequired && tagHelper.isTagsEmpty()) {
            String om = etCompanyRemark.getText().toString().replaceAll(" ", "");
            return TextUtils.isEmpty(om);
        }
        return false;
    }

    public static RemarkFragment newInstance(CallBean callBean) {
        Bundle args = new Bundle();
        // Stores the JsonUtils.deepCopy result, not the caller's object, under "CALL_PARMS";
        // initArguments reads the same key.
        args.putSerializable("CALL_PARMS", JsonUtils.deepCopy(callBean));
        RemarkFragment fragment = new RemarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        callBean = (CallBean) bundle.getSerializable("CALL_PARMS");
    }

    @Override
    protected void initView2(Bundle bundle) {
        // Needed for the callCarSuccess and costCenterDto subscribers; onDestroyView unregisters
        // it.
        EventBus.getDefault().register(this);

        HashMap<String, String> map = new HashMap<>(1);
        // Dereferences callBean.situationsBean, so the CallBean must carry a situation.
        map.put("param1", String.valueOf(callBean.situationsBean.getId()));
        Tracker.show("J161153", null, map);
        setClickListeners(btnCallNow, tvCostCenter);
        etCompanyRemark.getEt().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Tracker.event("J163199");
                }
            }
        });
        etDriverRemark.getEt().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Tracker.event("J163200");
                }
            }
        });
        // Only the company remark re-evaluates the button on each edit; driver remark text never
        // affects whether it is enabled.
        etCompanyRemark.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }
        });
        etDriverRemark.getEt().setText(callBean.remark);
        // Prefills from callBean; applyCostCenterData may later replace this company text with a
        // history suffix from the remark tags.
        etCompanyRemark.getEt().setText(callBean.comment);

        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View v) {
                UXDetector.event("F200252");
                // Puts the error view back into the status onViewReady sets before its first load,
                // then retries the fetch.
                errorView.setPageStatus(4);
                presenter.fetchRemarkData(callBean.situationsBean);
            }
        });
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 1 matches the startFragmentForResult call in startRealAuthentication.
        if (requestCode == 1) {
            callBean.mAuthenticationBean = (AuthenticationBean) data.getSerializableExtra("AuthenticationBean");
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        errorView.setPageStatus(4);
        // Only pay type 2 loads tags and cost centers through the presenter. Other pay types go
        // straight to applyCostCenterData(null), which reveals the content and clears the cost
        // center, because costCenterList is still null.
        if (callBean.payType == 2) {
            presenter.fetchRemarkData(callBean.situationsBean);
        } else {
            applyCostCenterData(null);
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        SoftKeyboardAdjuster.bind(activity, fragmentTag);
    }

    @Subscribe
    public void callCarSuccess(CallCarSuccess event) {
        callCarSucceeded = true;
    }

    @Subscribe
    public void costCenterDto(SelectCostCenterDto costCenterDto) {
        // Long.parseLong throws for a null or non-numeric id; the catch below then leaves
        // callBean.mCostCenterBean and the label unchanged.
        String id = costCenterDto.getCostId();
        Logger.i("RemarkF", "成本中心选择 id:" + costCenterDto.getCostId() +
                "  name:" + costCenterDto.getCostName());
        try {
            OrderCostList costList = new OrderCostList();
            costList.setId(Long.parseLong(costCenterDto.getCostId()));
            costList.setName(costCenterDto.getCostName());
            // Replaces the preselected cost center; applyCostCenterData keeps a non-null
            // mCostCenterBean instead of choosing the first entry.
            callBean.mCostCenterBean = costList;
            tvCostCenter.setText(costCenterDto.getCostName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

        toolbarTitle.setText(getString(R.string.call_car_remark));
        btnCallNow.setText(getString(R.string.confirm_call_order));
        // payType 3, or a situation without a customer rule, labels the company remark as
        // optional and skips the rule checks below. commentRequired stays false, so the button
        // ends up enabled.
        if (callBean.payType == 3 || callBean.situationsBean.getCustomerRule() == null) {
            tvCompanyRemark.setText(activity.getString(R.string.use_car_reason_no_must));
            updateConfirmButton();
            return;
        }

        //isRemarkNeed 和 isCommentMust 都为0时备注和原因都不显示
        if (callBean.situationsBean.getCustomerRule().getIsRemarkNeed() == 0 && callBean.situationsBean.getCustomerRule().getIsCommentMust() == 0) {
            // Both sections are hidden and the method returns before updateConfirmButton, so
            // commentRequired stays false and the button keeps its layout state.
            setGone(llCompanyRemark, llDriver);
            return;
        } else {
            if (callBean.situationsBean.getCustomerRule().getIsRemarkNeed() == 0) {
                //如果isRemarkNeed==0则不需要显示备注但是需要显示原因
                setGone(llDriver);
            }
            if (callBean.situationsBean.getCustomerRule().getIsCommentMust() == 0) {
                //如果isCommentMust==0则不需要显示原因但是需要显示备注
                setGone(llCompanyRemark);
            } else {
                // Only this branch makes the company remark mandatory; the rule's reason tip, if
                // any, becomes the input hint.
                commentRequired = true;
                String comment = callBean.situationsBean.getCustomerRule().getReasonTip();
                if (!TextUtils.isEmpty(comment)) {
                    etCompanyRemark.setHint(comment);
                }
            }
        }
        updateConfirmButton();
    }


    public void submitCallOrder(boolean force) {
        // The force flag goes straight to the presenter; the confirm click always passes false.
        presenter.callCar(callBean, force);
    }

    public void showErrorPage() {
        // The retry click in initView2 switches the error view back to status 4 and reloads.
        errorView.setPageStatus(2);
    }

    @Override
    protected RemarkPresenter createPresenter() {
        return new RemarkPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // Validates first, then writes both remarks into callBean before submitting, because the
        // presenter receives callBean itself.
        if (id == R.id.tv_call_callnow) {
            //判断当必须填写原因和非没有打开自定义开关的情况下
            if (isRemarkEmpty()) {
                ToastUtil.showMessage("备注至少包含文字或数字或字母内容");
                return;
            }
            callBean.remark = etDriverRemark.getText();
            callBean.comment = buildCompanyRemark();

            // 确认叫车打点
            Tracker.click("J163201", null);
            submitCallOrder(false);
        } else if (id == R.id.tv_coste_center) {
            UXDetector.event("F200487");
            // Nothing is read back here; the chosen cost center is applied in costCenterDto when a
            // SelectCostCenterDto event is posted.
            WebLinkHelper.openWebPageWithTitle("offical/cost-center/index", false);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The null check covers a view destroyed before setListeners created the tag panel.
        ConfirmState.reset();
        activity.hideKeyboard();
        if (tagHelper != null) {
            tagHelper.clearInputListeners();
        }
    }

    /**
     * Reuses any authentication bean already on callBean and stamps it with the start city code,
     * so mStartAddressInfo must be set. The result returns through onFragmentResult with request
     * code 1.
     */
    public void startRealAuthentication() {
        if (callBean.mAuthenticationBean == null) {
            callBean.mAuthenticationBean = new AuthenticationBean();
        }
        callBean.mAuthenticationBean.setCityCode(callBean.mStartAddressInfo.getCityCode());
        startFragmentForResult(1, RealAuthenticationFragment.newInstance(callBean.mAuthenticationBean));
    }

    /**
     * Copies the call result and the ordering details from callBean into a WaitingPageData, with
     * sourceType fixed at 1, then pushes the waiting page. The start coordinates are read from
     * mStartAddressInfo.
     */
    public void startWaitingPage(CallCar callCar, CallOrderDTO callOrderDTO) {
        LocationInfo start = new LocationInfo();
        start.cityCode = callBean.mStartAddressInfo.getCityCode();
        start.lat = callBean.mStartAddressInfo.getLat();
        start.lng = callBean.mStartAddressInfo.getLng();
        WaitingPageData waitingPageData = new WaitingPageData();
        waitingPageData.mCallCar = callCar;
        waitingPageData.mCallOrderDTO = callOrderDTO;
        waitingPageData.mStart = start;
        waitingPageData.mOrderType = callBean.mOrderType;
        waitingPageData.mPayType = callBean.payType;
        waitingPageData.phone = callBean.phone;
        waitingPageData.name = callBean.name;
        waitingPageData.sourceType = 1;
        waitingPageData.preRuleReceiptId = callBean.preRuleReceiptId;
        waitingPageData.guide_ruleId = callBean.guide_ruleId;
        waitingPageData.guide_routeName = callBean.guide_routeName;
        waitingPageData.guide_areaIndex = callBean.guide_areaIndex;
        if (callBean.mStartAddressInfo != null) {
            waitingPageData.startAddress = callBean.mStartAddressInfo.getName();
        }
        if (callBean.mEndAddressInfo != null) {
            waitingPageData.endAddress = callBean.mEndAddressInfo.getName();
        }
        pushFragment(WaitingFragment.newInstance(waitingPageData));
    }

    /**
     * "COMMENT" uses getCommentText, so a selected tag replaces the free text rather than being
     * joined with it as on confirm.
     */
    public void returnRemarkResult() {
        Intent intent = new Intent();
        intent.putExtra("REMARK", etDriverRemark.getText());
        intent.putExtra("COMMENT", getCommentText());
        forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
        finish();
    }

    public void showCompanyRemark() {
        setVisible(llCompanyRemark);
    }

    /**
     * With commentRequired false the button is always enabled. When it is true, the button is
     * disabled and grayed if the tag panel reports an empty remark and the edit box is empty, or
     * if the panel needs a prompt. "F200465" is tracked on every call and "F200466" only when the
     * button ends up enabled.
     */
    public void updateConfirmButton() {
        Tracker.event("F200465");
        if (commentRequired && tagHelper.isRemarkEmpty()
                && TextUtils.isEmpty(etCompanyRemark.getText())) {
            Logger.i("RemarkF", "备注标签为空，未选择标签，同时自定义输入也为空");
            btnCallNow.setEnabled(false);
            btnCallNow.setTextColor(getResources().getColor(R.color.half_white));
        } else if (commentRequired && tagHelper.needsPrompt()) {
            Logger.i("RemarkF", "标签不为空，但未选择标签");
            btnCallNow.setEnabled(false);
            btnCallNow.setTextColor(getResources().getColor(R.color.half_white));
        } else {
            Tracker.event("F200466");
            btnCallNow.setEnabled(true);
            btnCallNow.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void setListeners() {
        // Every view field is bound here; the tag panel is built from the root view and this
        // fragment.
        tvCompanyRemark = (TextView) findView(R.id.remark_tv_company);
        etCompanyRemark = (BusinessEditText) findView(R.id.remark_et_company);
        tvDriverRemark = (TextView) findView(R.id.remark_tv_driver);
        etDriverRemark = (BusinessEditText) findView(R.id.remark_et_driver);
        btnCallNow = (TextView) findView(R.id.tv_call_callnow);
        errorView = (BusinessErrorNoneView) findView(R.id.business_error_remark);
        tvCostCenter = (TextView) findView(R.id.tv_coste_center);
        llCompanyRemark = findView(R.id.ll_company_remark);
        llCostCenter = findView(R.id.ll_cost_center);
        llDriver = findView(R.id.ll_driver);
        tagHelper = new RemarkTagPanel(getView(), getContext(), this);
        tagHelper.initViews();
    }

    public void setConfirmEnabled(boolean enabled) {
        // Changes only the enabled flag, not the text color that updateConfirmButton also sets.
        btnCallNow.setEnabled(enabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remark;
    }

    /**
     * With data, rebuilds the cost-center list and applies the remark tags. In every case it
     * reveals the content and chooses a cost center. A null data clears the cost center, because
     * costCenterList stays null until data arrives.
     */
    public void applyCostCenterData(RemarkPageData data) {
        if (data != null) {
            if (costCenterList == null) {
                costCenterList = new ArrayList<>();
            }
            // 防止重复添加
            costCenterList.clear();
            if (!CollectionUtil.isCollectionEmpty(data.defaultCostCenters)) {
                costCenterList.addAll(data.defaultCostCenters);
            }
            if (!CollectionUtil.isCollectionEmpty(data.costCenters)) {
                costCenterList.addAll(data.costCenters);
            }
            // A non-empty history suffix from the tags overwrites the company remark prefilled in
            // initView2.
            if (data.remarkTags != null) {

                tagHelper.setRemarkTagsData(data.remarkTags);
                String hisRemarker = RemarkTagHelper.getHistoryRemarkSuffix(data.remarkTags);
                if (!TextUtils.isEmpty(hisRemarker)) {
                    Logger.i("RemarkF", "hisRemarker:" + hisRemarker);
                    etCompanyRemark.getEt().setText(hisRemarker);
                }
                updateConfirmButton();
            }
        }

        // Runs even when data is null, so non-company pay types also reveal the content.
        errorView.setVisibility(View.GONE);
        findView(R.id.ll_content).setVisibility(View.VISIBLE);
        btnCallNow.setVisibility(View.VISIBLE);

        // 列表为空则重置成本中心，否则默认选中第一个
        if (costCenterList == null || costCenterList.size() == 0) {
            callBean.mCostCenterBean = null;
        } else {
            // Keeps a cost center already on callBean, for example one chosen through
            // costCenterDto; otherwise the first default cost center is used, or the first of the
            // others when there are no defaults.
            if (callBean.mCostCenterBean == null) {
                callBean.mCostCenterBean = costCenterList.get(0);
            }
        }

        // A count of 0 or 1 hides the row even though the single entry is still selected above; a
        // null data keeps the row visible.
        if (data != null && data.costCenterCount <= 1) {
            llCostCenter.setVisibility(View.GONE);
        } else {
            if (callBean.mCostCenterBean != null) {
                tvCostCenter.setText(callBean.mCostCenterBean.getName());
            } else if (data != null) {
                try {
                    callBean.mCostCenterBean = data.defaultCostCenters.get(0);
                    tvCostCenter.setText(data.defaultCostCenters.get(0).getName());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }
}

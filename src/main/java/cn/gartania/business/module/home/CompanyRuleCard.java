/*
 * Shows the customer's car-use rule for the current situation and reacts to taps on it. It also
 * holds a SituationRuler used to test city codes. bindSituation stores the situation that onClick
 * later reads, so a tap needs a prior successful bind. The first such bind also animates the tips
 * layout's bottom margin and makes it visible. A tap either routes to a rule list screen with
 * request code 1 when more rules exist, or opens a web detail page. setRuler and isCityAllowed
 * work on the ruler alone.
 */
package cn.gartania.business.module.home;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.util.ApiConfig;

import java.text.MessageFormat;
import java.util.List;

/**
 * 公司用车规则卡片
 *
 */
public class CompanyRuleCard implements View.OnClickListener {

    /**
     * The activity is taken from the fragment. Views are then looked up and the listener attached,
     * so rootView must contain every id used in initViews.
     */
    public CompanyRuleCard(HomeFragment fragment, View rootView) {
        this.activity = fragment.activity;
        this.fragment = fragment;
        this.rootView = rootView;
        initViews();
        setListeners();
    }

    private HomeFragment fragment;
    private BaseActivity activity;
    private View rootView;
    private View companyRulersLayout, homeTipsLayout;
    private TextView companyRulerText, companyRulerChangeText;
    private SituationRuler situationRuler;
    private SituationsBean situation;

    private void initViews() {
        companyRulersLayout = findView(R.id.ll_company_rulers);
        homeTipsLayout = findView(R.id.ll_home_tips);
        companyRulerText = findView(R.id.tv_company_ruler);
        companyRulerChangeText = findView(R.id.tv_company_ruler_change);
    }

    private void setListeners() {
        companyRulersLayout.setOnClickListener(this);
    }

    private void animateBottomMargin(int fromDP, int toDP) {
        // Margins are negative pixel values. For example, fromDP 76 and toDP 32 animate
        // bottomMargin from -dpToPx(76) to -dpToPx(32) over 300ms.
        ValueAnimator va = ValueAnimator.ofInt(SizeUtil.dpToPx(-fromDP), SizeUtil.dpToPx(-toDP));
        va.setDuration(getAnimDuration());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast requires the tips layout's parent to be a RelativeLayout. requestLayout
                // applies each frame's margin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeTipsLayout.getLayoutParams();
                params.bottomMargin = (int) animation.getAnimatedValue();
                homeTipsLayout.requestLayout();
            }
        });
        va.start();
    }

    /**
     * 绑定用车规则信息
     *
     * @param bean
     */
    public void bindSituation(SituationsBean bean) {
        int situationId = bean.getId();
        // Situations with id 0 or 7, and ones without a customer rule, are ignored. In that case
        // the previously bound situation stays in effect.
        if (situationId == 0 || situationId == 7) {
            return;
        }
        CustomerRuleBean customerRuleBean = bean.getCustomerRule();
        if (customerRuleBean == null) {
            return;
        }
        situation = bean;
        companyRulerChangeText.setText(bean.isHasMoreRules() ? "更换用车规则" : "查看规则详情");
        companyRulerText.setText(customerRuleBean.getRuleName());
        //显示公司用车规则提示
        if (homeTipsLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        animateBottomMargin(76, 32);
        homeTipsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (situation.isHasMoreRules()) {
            belvivo.sdk.router.Router.build("/businessCompany/ruleListPersonVc")
                    .withInt("situationId", situation.getId())
                    .withLong("ruleId", situation.getCustomerRule().getRuleId())
                    .navigation(activity, fragment, 1);
        } else {
            CustomerRuleBean rule = situation.getCustomerRule();
            String detailUrl;
            // Situation 8 takes its creation time and rule id from the fragment's
            // callBean.mHomeOtherDTO rather than from the rule. Numbers are turned into strings
            // first, so MessageFormat does not insert grouping separators; 12345 would otherwise
            // become "12,345". The name is percent-encoded for the query string.
            if (situation.getId() == 8) {
                detailUrl = MessageFormat.format(ApiConfig.getBaseUrl() + "offical/permission/rule-detail?createTime={0}&ruleId={1}&situationId={2}&situationName={3}", String.valueOf(fragment.callBean.mHomeOtherDTO.travelCreateTime), String.valueOf(fragment.callBean.mHomeOtherDTO.travelRuleId), String.valueOf(situation.getId()), Uri.encode(situation.getName()));
            } else {
                detailUrl = MessageFormat.format(ApiConfig.getBaseUrl() + "offical/permission/view?ruleId={0}&situationId={1}&situationName={2}", String.valueOf(rule.getRuleId()), String.valueOf(situation.getId()), Uri.encode(situation.getName()));
            }
            WebLinkHelper.openWebPageWithTitle(detailUrl, true);
        }
        UXDetector.event("J46004487");
        belvivo.sdk.track.Tracker.trackClick("J163240", null);
    }

    public <W extends View> W findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        // Unchecked cast: the caller's target type decides the cast.
        return (W) rootView.findViewById(id);
    }

    public SituationRuler getRuler() {
        return situationRuler;
    }

    /**
     * Limit 1 treats the list as excluded cities, so a code found in the list returns false. Limit
     * 2 treats it as allowed cities, so only a code in the list returns true. An empty code, an
     * unset ruler or an empty list returns false in both modes.
     */
    public boolean isCityAllowed(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return false;
        }
        if (isRulerEmpty(situationRuler)) {
            return false;
        }
        List<SituationRuler.PermanentCityListBean> list = situationRuler.getPermanentCityList();
        if (list == null || list.size() == 0) {
            return false;
        }
        if (situationRuler.getUseCarCityLimit() == 1) {
            for (SituationRuler.PermanentCityListBean bean : list) {
                if (cityCode.equals(bean.getCityCode())) {
                    return false;
                }
            }
            return true;
        } else if (situationRuler.getUseCarCityLimit() == 2) {
            for (SituationRuler.PermanentCityListBean bean : list) {
                if (cityCode.equals(bean.getCityCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false only for a non-null ruler whose limit is 1 or 2. Any other limit counts as no
     * rule, so isCityAllowed returns false.
     */
    private boolean isRulerEmpty(SituationRuler ruler) {
        if (ruler == null) {
            return true;
        }
        if (situationRuler.getUseCarCityLimit() == 1 || situationRuler.getUseCarCityLimit() == 2) {
            return false;
        }
        return true;
    }

    public void setRuler(SituationRuler ruler) {
        situationRuler = ruler;
    }

    private long getAnimDuration() {
        return 300;
    }
}

/*
 * Provides the two pages of the recharge pager: position 0 inflates the online layout wrapped by
 * OnlineInvestView, and position 1 inflates the offline layout wrapped by InvestOfflinePanel. The
 * fragment pushes loaded recharge options and bank account data in through the setters, which
 * forward them to whichever panel already exists and do nothing for a panel not yet created.
 */
package cn.gartania.business.module.company;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.gartania.business.DTO.response.CompanyBankAccount;
import cn.gartania.business.DTO.response.RechargeOption;
import cn.gartania.business.R;
import cn.gartania.business.module.company.invest.InvestOfflinePanel;
import cn.gartania.business.module.company.invest.OnlineInvestView;

public class InvestAdapter extends PagerAdapter {
    private CompanyInvestFragment fragment;
    /**
     * Created the first time page 0 is instantiated and kept from then on.
     */
    private OnlineInvestView onlineView;
    private InvestOfflinePanel offlineView;

    public InvestAdapter(CompanyInvestFragment fragment) {
        this.fragment = fragment;
    }


    public void setBankAccount(CompanyBankAccount companyBankAccount) {
        if (offlineView != null) {
            offlineView.updateBankAccount(companyBankAccount);
        }
    }

    /**
     * A null option returns early, so neither panel is cleared when a load fails.
     */
    public void setRechargeOption(RechargeOption rechargeOption, boolean isTip) {
        if (rechargeOption == null) {
            return;
        }

        if (onlineView != null) {
            onlineView.setRechargeOption(rechargeOption, isTip);
        }
        if (offlineView != null) {
            offlineView.updateRechargeOption(rechargeOption, isTip);
        }
    }


    /**
     * Position 0 is the online tab; any other position is the offline tab.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return fragment.getString(R.string.invest_online);
        } else {
            return fragment.getString(R.string.invest_not_online);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 0) {
            view = View.inflate(container.getContext(), R.layout.layout_invest_online, null);
            // If the page is instantiated again, a new layout is inflated but the existing panel
            // object is kept, so the panel stays bound to the first inflated view.
            if (onlineView == null) {
                onlineView = new OnlineInvestView(fragment, view);
            }
        } else {
            view = View.inflate(container.getContext(), R.layout.layout_invest_not_online, null);
            if (offlineView == null) {
                offlineView = new InvestOfflinePanel(fragment, view);
            }
        }
        container.addView(view);
        return view;
    }
}

package cn.gartania.business.module.home;

import static cn.gartania.business.module.search.Ride1Session.show;
import static cn.gartania.business.module.search.Ride1Session.waitFor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.module.search.Ride1Session;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.waiting.WaitingFragment;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.http.BusinessSubscriber;

/** Test support for the ride pages that start on the home map. */
public final class HomeSession {
    private HomeSession() {
    }

    /** The home page of the user's situation with that name, opened as the main screen opens it. */
    public static HomeFragment openHome(String situation) {
        UpmsSituations[] situations = new UpmsSituations[1];
        BusinessApi.getInstance().fetchUpmsSituations().subscribe(new BusinessSubscriber<UpmsSituations>() {
            @Override
            protected void onCCSuccess(UpmsSituations data) {
                situations[0] = data;
            }
        });
        waitFor(() -> situations[0] != null);
        HomeFragment home = new HomeFragment();
        for (SituationsBean bean : situations[0].getSituations()) {
            if (situation.equals(bean.getName())) {
                Bundle args = new Bundle();
                args.putSerializable("situationsBean", bean);
                home.setArguments(args);
            }
        }
        show(home);
        return home;
    }

    /** From the home page at 钱江新城, the home address picked as the destination opens the confirm page. */
    public static ConfirmFragment confirmFromHome() {
        Ride1Session.locateAt(30.2451, 120.2101, 12f);
        HomeFragment home = openHome("商务出行");
        pickHomeAsDestination(home);
        waitFor(() -> top(home.activity) instanceof ConfirmFragment);
        return (ConfirmFragment) top(home.activity);
    }

    /** Once the pick-up is named, taps the user's home address (断桥残雪) on the destination card. */
    public static void pickHomeAsDestination(HomeFragment home) {
        TextView start = home.activity.findViewById(R.id.tv_start_address_now);
        waitFor(() -> start.getText().toString().contains("钱江新城"));
        View endCard = home.activity.findViewById(R.id.ll_end_home_history_now);
        TextView homeAddress = endCard.findViewById(R.id.tv_address_first);
        waitFor(() -> endCard.getVisibility() == View.VISIBLE && homeAddress.getText().toString().equals("断桥残雪"));
        endCard.findViewById(R.id.ll_address_first).performClick();
    }

    /** Calls the chosen car types once they are priced; the waiting page takes the confirm page's place. */
    public static WaitingFragment call(ConfirmFragment confirm) {
        TextView call = confirm.activity.findViewById(R.id.tv_call_callnow);
        waitFor(call::isEnabled);
        call.performClick();
        waitFor(() -> top(confirm.activity) instanceof WaitingFragment);
        return (WaitingFragment) top(confirm.activity);
    }

    /** The page on top of the activity's page container. */
    public static Fragment top(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getFragmentContainerId());
    }
}

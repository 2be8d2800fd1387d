/*
 * Shows each situation as a tile with its name, a background chosen by its id, and an admin marker
 * that appears only for id -12 when the user is an admin. A tap on a tile's frame logs a tracking
 * event and then routes by situation id. Id -11 opens the permission web page. Ids 7 and -12 open
 * web pages unless applying is restricted. Id -13 goes to the trip-publishing route, and every
 * other id opens the business home fragment with the situation and its cost center as JSON. Taps
 * do nothing until setSituations has supplied the UpmsSituations data.
 */
package cn.gartania.main.moudle.main;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackSdk;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.WebJumper;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.R;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeBottomAdapter extends BaseAdapter<SituationsBean> implements BaseAdapter.OnItemClickListener {
    private UpmsSituations upmsSituations;
    private BaseFragment fragment;

    public HomeBottomAdapter(BaseFragment fragment, ArrayList<SituationsBean> beans, int layoutId) {
        super(fragment.getContext(), beans, layoutId);
        this.fragment = fragment;
        // Only taps on item_home_framelayout reach onItemClick; other views in the tile are not
        // wired.
        setOnItemClickListener(this, new int[]{R.id.item_home_framelayout});
    }

    @Override
    protected void convert(BaseHolder holder, SituationsBean bean, int i) {
        // INVISIBLE rather than GONE keeps the marker's space, so tiles stay the same size whether
        // or not it shows.
        holder.setText(R.id.item_home_tv_type, bean.getName())
            .setBackgroundRes(R.id.item_home_framelayout, HomeResHelper.getBackgroundRes(bean.getId()))
            .setVisibility(R.id.tv_admin, bean.getId() == -12 && UserManager.isAdmin() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClick(BaseHolder holder, View view, int position) {
        // Precondition: setSituations must have run, because the -12 branch and the default branch
        // both read upmsSituations.
        if (upmsSituations == null) {
            return;
        }
        int situationId = dataList.get(position).getId();
        // The tracking value is the id, with two remaps: -13 becomes 9 and -12 becomes 8. For
        // example, id 7 is logged as "7" and id -12 as "8".
        int param1 = situationId;
        if (situationId == -13) {
            param1 = 9;
        } else if (situationId == -12) {
            param1 = 8;
        }
        //埋点
        if (param1 != -11) {
            // Runs for every id except -11, which is never remapped and logs its own event in the
            // branch below.
            HashMap<String, String> paramsMap = new HashMap<>(1);
            paramsMap.put("param1", String.valueOf(param1));
            TrackSdk.onClick("J161103", null, paramsMap);
        }
        if (situationId == -11) {
            TrackSdk.onClick("J161124", null);
            WebJumper.open(MessageFormat.format("offical/permission/list?uid={0}&token={1}&companyNo={2}", UserManager.getUid(), UserManager.getToken(), UserManager.getCompanyNo()), true);

        } else if (situationId == 7) {
            if (!UserManager.isApplyRestricted()) {
                // String.valueOf stops MessageFormat from applying locale digit grouping to the
                // id, which would turn 1234 into "1,234".
                WebJumper.open(MessageFormat.format("offical/approval/apply?token={0}&situationId={1}&customerNo={2}&companyNo={3}", UserManager.getToken(), String.valueOf(situationId), UserManager.getUid(), UserManager.getCompanyNo()), true);
            }
        } else if (situationId == -12) {
            if (!UserManager.isApplyRestricted()) {
                // The boolean from isCanMeetingApply is written into the query string as "true" or
                // "false".
                WebJumper.open(MessageFormat.format("offical/meeting/order-car?token={0}&companyNo={1}&uid={2}&canMeetingApply={3}", UserManager.getToken(), UserManager.getCompanyNo(), UserManager.getUid(), upmsSituations.isCanMeetingApply()), true);
            }
        } else if (situationId == -13) {
            Router.navigate("/bus/publishTrip");
        } else {
            // This local variable hides the field of the same name, so the host fragment that
            // starts the new page is reached through this.fragment.
            BaseFragment fragment = (BaseFragment) Router.navigate("/business/HomeFragment");
            Bundle bundle = new Bundle();
            SituationsBean situationsBean = dataList.get(position);
            String situations = JsonUtils.toJson((Serializable) situationsBean);
            // The JSON strings go into the bundle through putSerializable. startEnd is put
            // explicitly as null so the key is present.
            bundle.putSerializable("situationsBean", situations);
            String costcenter = JsonUtils.toJson(upmsSituations.getCostCenter());
            bundle.putSerializable("costcenterBean", costcenter);
            bundle.putSerializable("startEnd", null);
            fragment.setArguments(bundle);
            this.fragment.startFragment(fragment);
        }
    }

    /**
     * Call this before taps are expected; until then onItemClick returns early.
     */
    public void setSituations(UpmsSituations upmsSituations) {
        this.upmsSituations = upmsSituations;
    }
}

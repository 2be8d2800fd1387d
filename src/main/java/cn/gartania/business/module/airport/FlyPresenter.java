/*
 * Looks up a flight by number and date and hands the chosen flight back to FlyFragment.
 * showFlightSearch stores the number and shows a date dialog, and picking a date starts the query.
 * The result is parsed as a JSON array of FlightNoInfo: a single flight is returned straight away,
 * while several are offered in a choice dialog. The date dialog is created once, and its listener
 * reads the flightNo field, so later searches reuse it with the latest number.
 */
package cn.gartania.business.module.airport;

import android.text.TextUtils;

import cn.gartania.business.DTO.fly.FlightNoInfo;
import cn.gartania.business.R;
import cn.gartania.business.dialog.FlightDateDialog;
import cn.gartania.business.dialog.FlightNoDialog;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;

import com.alibaba.fastjson.JSON;

class FlyPresenter extends BasePresenter2<FlyFragment> {

    /**
     * The latest number from showFlightSearch, read when a date is picked.
     */
    private String flightNo;
    /**
     * Holds the flight date dialog, which is created on the first search and reused after that;
     * each query cancels it when it finishes.
     */
    private FlightDateDialog loadingDialog;
    private FlightNoDialog choiceDialog;

    public FlyPresenter(FlyFragment fragment) {
        super(fragment);
    }

    private void queryFlightInfo(String date, String flightNo) {
        DialogUtils.showLoadingCurrent();
        BusinessApi2.getInstance() //服务器接口
                .acquireFlight(flightNo, date)
                .compose(bindUntilDestroy())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        //s为null时，说明没有符合条件的班
                        if (s == null) {
                            ToastHelper.showMessage(getString2(R.string.fly_no_error));

                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                            return;
                        }
                        // An empty array, or a body that parses to null, is handled like no match:
                        // a toast and no result.
                        FlightNoInfo[] info = JSON.parseObject(s, FlightNoInfo[].class);

                        if (info == null || info.length == 0) {
                            ToastHelper.showMessage(getString2(R.string.fly_no_error));
                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                            return;
                        }

                        showFlightChoices(info);
                    }
                });
    }

    private void showFlightChoices(FlightNoInfo[] info) {
        // With exactly one flight, no choice is offered. A flight without a city code, or with a
        // non-zero status and tips, only gets a toast; otherwise it is returned at once.
        if (info.length == 1) {//等于1情况下直接选择
            FlightNoInfo flightNoInfo = info[0];

            if (flightNoInfo != null && TextUtils.isEmpty(flightNoInfo.getCityCode())){
                ToastHelper.showMessage("用车城市暂未开通");
                return;
            }
            if (flightNoInfo != null && flightNoInfo.getStatus() != 0 && !TextUtils.isEmpty(flightNoInfo.getTips())){
                ToastHelper.showMessage(flightNoInfo.getTips());
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            fragment.returnFlightResult(info[0]);

            return;
        } else {//多个结果时展示选择弹窗
            loadingDialog.dismiss();
        }
        // Without an attached activity no choice dialog can be built, so the results are dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // Several flights go to a choice dialog. Each pick passes the same city and status checks
        // before the dialog closes and the flight is returned.
        choiceDialog = new FlightNoDialog(fragment.getActivity(), info);
        choiceDialog.setListener(new FlightNoDialog.FlightSelectListener() {
            @Override
            public void onFlightSelected(FlightNoInfo flight) {
                if (flight != null && TextUtils.isEmpty(flight.getCityCode())){
                    ToastHelper.showMessage("用车城市暂未开通");
                    return;
                }
                if (flight != null && flight.getStatus() != 0 && !TextUtils.isEmpty(flight.getTips())){
                    ToastHelper.showMessage(flight.getTips());
                    return;
                }

                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
                fragment.returnFlightResult(flight);
            }
        });
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        choiceDialog.show();
    }

    public void showFlightSearch(String pfNo) {
        this.flightNo = pfNo;
        if (loadingDialog == null) {
            // Built once; later calls only show it again.
            loadingDialog = new FlightDateDialog(fragment.getActivity());
            loadingDialog.setListener(new FlightDateDialog.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    queryFlightInfo(date, flightNo);
                }
            });
        }
        loadingDialog.show();

    }
}

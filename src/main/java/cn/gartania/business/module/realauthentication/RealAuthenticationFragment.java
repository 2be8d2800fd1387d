/*
 * Screen where the user enters one or more passengers for real-name checking. A Serializable
 * AuthenticationBean arrives in the arguments and supplies the starting rows. initData builds the
 * adapter with a header and an add-passenger footer. initView2 then wires the submit button, the
 * row delete buttons and the fill-state listener, so it relies on initData having run first.
 * Submitting validates rows and hands the bean to the presenter. The presenter's answer comes back
 * through onAuthenticationResult, which either returns the bean to the caller or shows an error
 * and redraws the rows.
 */
package cn.gartania.business.module.realauthentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.AuthenticationBean;
import cn.gartania.biz.common.DTO.PersonDetail;
import cn.gartania.business.R;
import cn.gartania.business.helper.SoftKeyboardAdjuster;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class RealAuthenticationFragment extends BaseFragment<RealAuthenticationPresenter> {

    private ArrayList<PersonDetail> personList;
    private RecyclerView recyclerView;
    private RealAuthenticationAdapter adapter;
    private AuthenticationBean authenticationBean;
    private View submitView;
    private View bottomView;
    /**
     * Time of the last accepted delete tap, used to drop taps that come within 100 ms of it.
     */
    private long lastClickTime;

    public static RealAuthenticationFragment newInstance(AuthenticationBean authenticationBean) {
        Bundle bundle = new Bundle();
        // The city code is set again on the result of deepCopy from the source bean, so it is
        // carried over whatever deepCopy keeps.
        AuthenticationBean beanCopy = JsonUtils.deepCopy(authenticationBean);
        beanCopy.setCityCode(authenticationBean.getCityCode());
        bundle.putSerializable("AuthenticationBean", beanCopy);
        RealAuthenticationFragment fragment = new RealAuthenticationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle data) {
        // With no bean, personList stays null and initData creates a single empty row.
        authenticationBean = (AuthenticationBean) data.getSerializable("AuthenticationBean");
        if (authenticationBean != null) {
            personList = authenticationBean.getData();
        }

    }

    @Override
    protected void setListeners() {
        recyclerView = (RecyclerView) findView(R.id.rv_recyclerView);
        submitView = findView(R.id.tv_ready);
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        Tracker.trackPageView("J161200", null);
        SoftKeyboardAdjuster.bind(activity, fragmentTag);

        setClickListeners(submitView);
        // Submit is enabled only while every row has name, phone and identity number filled.
        adapter.setValidChangeListener(new RealAuthenticationAdapter.OnValidChangeListener() {
            @Override
            public void onValidChanged(boolean isValid) {
                submitView.setEnabled(isValid);
            }
        });

        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {

            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View childView, int position) {
                long clickTime = System.currentTimeMillis();
                // ignore repeated taps on the delete button
                if (clickTime - lastClickTime < 100) {
                    return;
                }
                lastClickTime = clickTime;
                adapter.delete(position);
                adapter.checkAllFilled();
                // A deletion always frees a slot, so the footer, which is hidden at six rows, is
                // shown again.
                bottomView.setVisibility(View.VISIBLE);
                // With one row left, that row is rebound so its delete button is hidden. Otherwise
                // rows from position + 1 onward are rebound so their passenger numbers follow the
                // new order.
                if (personList.size() == 1) {
                    adapter.notifyItemChanged(1);
                } else {
                    adapter.notifyItemRangeChanged(position + 1, personList.size() - position);
                }
            }
        }, R.id.tv_user_delete);

        // Sets the submit button's starting state now that the listener is attached.
        adapter.checkAllFilled();
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(activity.getString(R.string.business_call_real_name));
        // Guarantees at least one row to edit.
        if (personList == null) {
            personList = new ArrayList<>();
            PersonDetail firstPerson = new PersonDetail();
            personList.add(firstPerson);
        }
        adapter = new RealAuthenticationAdapter(activity, personList, R.layout.business_rv_real_authentication);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        adapter.setHeaderView(LayoutInflater.from(activity).inflate(R.layout.business_rv_authentication_head, recyclerView, false));
        bottomView = LayoutInflater.from(activity).inflate(R.layout.business_rv_authentication_bottom, recyclerView, false);
        bottomView.findViewById(R.id.tv_add_passager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.insert(personList.size(), new PersonDetail());
                // Adding the second row rebinds the first, whose delete button was hidden while it
                // was alone.
                if (personList.size() == 2) {
                    adapter.notifyItemChanged(1);
                }
                // At six rows the footer is hidden, so the add button allows no more than six.
                if (personList.size() >= 6) {
                    bottomView.setVisibility(View.INVISIBLE);
                }
            }
        });
        adapter.setFooterView(bottomView);
    }

    /**
     * Tracked with param1 "1" on success and "2" on failure. On success the bean, now updated by
     * the presenter, is returned under the same key with RESULT_OK before the screen closes. On
     * failure the full redraw shows the status label on rows the presenter marked as not passing.
     */
    public void onAuthenticationResult(boolean valid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("param1", valid ? "1" : "2");
        Tracker.trackEvent("J161201", null, param);
        if (valid) {
            Intent intent = new Intent();
            intent.putExtra("AuthenticationBean", authenticationBean);
            forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
            finish();
            ToastHelper.showMessage(activity.getString(R.string.business_authentication_success));
        } else {
            ToastHelper.showMessage(activity.getString(R.string.business_authentication_error));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.tv_ready) {
            // Format errors stop the submit before any request is sent. The current rows and their
            // count are then written into the bean, which is created here if the arguments held
            // none.
            if (!adapter.validateInputs()) return;
            if (authenticationBean == null) authenticationBean = new AuthenticationBean();
            authenticationBean.setData(personList);
            authenticationBean.setPersonCount(personList.size());
            presenter.submitAuthentication(authenticationBean);
        }

    }

    @Override
    protected RealAuthenticationPresenter createPresenter() {
        return new RealAuthenticationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_fragment_authentication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in initView2 using the same fragmentTag.
        SoftKeyboardAdjuster.unbind(activity, fragmentTag);
        activity.onFragmentDestroyed();
    }
}

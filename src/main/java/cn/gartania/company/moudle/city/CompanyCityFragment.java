/*
 * Lets the user pick up to five cities from a four-column grid. initArguments turns the previously
 * chosen cities, given as JSON, into codes. initData builds the list and adapter, and initView2
 * wires the toggles and the retry view and starts loading through CompanyCityPresenter.
 * onCitiesLoaded fills the grid and preselects matching cities. Confirm returns the selected
 * cities under "resultCity" and closes the page.
 */
package cn.gartania.company.moudle.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.view.BusinessErrorNoneView;
import cn.gartania.company.R;
import cn.gartania.company.dto.CitySelectDTO;
import cn.gartania.company.dto.CompanyCityDTO;
import cn.gartania.company.dto.CompanyOpenCityDTO;

import java.util.ArrayList;
import java.util.List;

public class CompanyCityFragment extends BaseFragment<CompanyCityPresenter> {
    /**
     * 分组标题高度(dp)
     */
    private int sectionHeightDp = 30;

    /**
     * 选择城市列表
     */
    private RecyclerView recyclerView;
    /**
     * Created in initData and used in initView2, so initData has to run first.
     */
    private CompanyCityAdapter cityAdapter;
    private View confirmButton;

    /**
     * 已选择的城市编码
     */
    private ArrayList<String> selectedCityCodes;

    /**
     * Non-empty once a load has succeeded, after which further results are ignored.
     */
    private List<CompanyOpenCityDTO> openCityList;
    private ArrayList<CitySelectDTO> citySelectList;
    private BusinessErrorNoneView errorView;

    /**
     * For example, four selected cities still allow a fifth, while five block a sixth.
     */
    private boolean canSelectMoreCities() {
        int num = 0;
        for (CitySelectDTO model : citySelectList)
            if (model.isSelect()) num++;

        return num < 5;
    }

    private void loadCities() {
        showLoadingState();
        presenter.loadCities();
    }

    /**
     * Cleared first so that a refill does not duplicate cells. The tel code is matched against the
     * incoming codes, and confirm writes that same field as cityCode, so a returned list
     * round-trips. Preselection is not capped: more than five incoming codes leave all of them
     * selected and block new picks.
     */
    private void fillCitySelectList() {
        citySelectList.clear();
        for (CompanyOpenCityDTO city : openCityList) {
            final CitySelectDTO citySelect = new CitySelectDTO();
            citySelect.setCityModel(city);
            citySelectList.add(citySelect);

            if (selectedCityCodes != null && selectedCityCodes.contains(city.getTelCode())) {
                citySelect.setSelect(true);
            }
        }
    }

    private void showLoadingState() {
        errorView.setPageStatus(4);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        // The grid and confirm stay hidden until showContentState runs.
        confirmButton.setVisibility(View.INVISIBLE);
    }

    private void showContentState() {
        errorView.setPageStatus(1);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        String selectedCities = arguments.getString("cityList");
        // A missing or empty argument leaves selectedCityCodes null, so nothing is preselected.
        if (TextUtils.isEmpty(selectedCities)) return;
        // If parsing throws, selectedCityCodes has not been assigned yet and stays null.
        try {
            List<CompanyCityDTO> cities =
                    JsonUtils.parseList(selectedCities, CompanyCityDTO.class);

            selectedCityCodes = new ArrayList<>();
            for (CompanyCityDTO city : cities) {
                selectedCityCodes.add(city.getCityCode());
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        cityAdapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View view, int position) {
                CitySelectDTO city = citySelectList.get(position);

                // Deselecting is always allowed; selecting is refused once five cities are chosen.
                if (!city.isSelect() && !canSelectMoreCities()) {
                    ToastHelper.showMessage("最多选择5个城市");
                    return;
                }

                city.setSelect(!city.isSelect());
                // The tapped view is updated directly, while confirm reads the model flag.
                view.setSelected(city.isSelect());
            }
        }, R.id.tv_city_name);

        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View v) {
                loadCities();
            }
        });

        loadCities();
        setClickListeners(confirmButton);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("选择城市");
        citySelectList = new ArrayList<>();
        cityAdapter = new CompanyCityAdapter(activity, citySelectList, R.layout.company_item_city);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(cityAdapter);
    }

    @Override
    protected CompanyCityPresenter createPresenter() {
        return new CompanyCityPresenter(this);
    }

    @Override
    protected void setListeners() {
        // initData and initView2 use these views, so the lookup must come before them.
        recyclerView = (RecyclerView) findView(R.id.city_list);
        errorView = (BusinessErrorNoneView) findView(R.id.business_error);
        confirmButton = findView(R.id.tv_city_confirm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_city;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_city_confirm) {
            ArrayList<CompanyCityDTO> cities = new ArrayList<>();
            // Cities come back in grid order. With nothing selected, an empty list is still
            // returned with RESULT_OK.
            for (CitySelectDTO cityModel : citySelectList) {
                if (cityModel.isSelect()) {
                    CompanyCityDTO city = new CompanyCityDTO();
                    city.setCityCode(cityModel.getCityModel().getTelCode());
                    city.setCityName(cityModel.getCityModel().getName());
                    cities.add(city);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("resultCity", cities);
            forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 城市数据加载完成
     */
    protected void onCitiesLoaded(List<CompanyOpenCityDTO> cities) {
        // A result is ignored only if earlier cities were non-empty. A later load after an empty
        // one is accepted and adds another decoration.
        if (openCityList != null && openCityList.size() > 0) return;
        showContentState();
        openCityList = cities;

        final CompanyCityDecoration decoration = new CompanyCityDecoration(activity,
                ContextCompat.getColor(activity, R.color.text_color), 16f);
        decoration.setSectionHeight(sectionHeightDp);

        fillCitySelectList();

        // With an empty title map the decoration draws no headers. It only insets each cell 16dp
        // on the left and top.
        decoration.setTitles(new SparseArray<String>());
        recyclerView.addItemDecoration(decoration);
        cityAdapter.notifyDataSetChanged();
    }

    protected void showErrorState() {
        errorView.setPageError();
        recyclerView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
    }
}

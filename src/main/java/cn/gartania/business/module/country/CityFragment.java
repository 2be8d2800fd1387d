/*
 * Shows a searchable, letter-indexed city list and hands back the city the user picks. The
 * displayed list is firstLetters, which the adapter, the header decoration (through
 * sectionIndexes) and the fast index bar all read. It is always rebuilt in one order: the optional
 * location entry, then the hot-city group when it has cities, then every open city. The presenter
 * delivers data to onCitiesLoaded, which drops it until the enter animation has ended and while a
 * search keyword is typed. Typing filters the open cities into firstLetters, and clearing the box
 * restores the full list.
 */
package cn.gartania.business.module.country;

import rx.functions.Func1;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.LocationCity;
import cn.gartania.business.R;
import cn.gartania.business.helper.EmptyAnimationListener;
import cn.gartania.business.routeractivity.CityActivity;
import cn.gartania.business.view.FastIndexBar;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.DTO.FirstLetter;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.map.LocationService;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

@Route(path = "/business/selectCityVc")
public class CityFragment extends BaseFragment<CityPresenter> implements BaseAdapter.OnChildClickListener, LocationService.LocationListener {
    private CityListAdapter adapter;

    private RecyclerView recyclerView;

    private FastIndexBar fastIndexBar;
    private EditText searchEditText;
    private ImageView loadingImage;
    private View loadingText, cityListView;
    private BusinessErrorNoneView errorView;
    /**
     * The last open-city list received, kept apart from firstLetters so that searching and
     * clearing a search can rebuild the display from it.
     */
    private ArrayList<CityModel> cities;

    /**
     * onViewReady passes this same list object to the adapter, so it is always cleared and
     * refilled in place and never reassigned after initData.
     */
    private ArrayList<FirstLetter> firstLetters;
    private LocationCity locationCity;
    HotCityGroup hotCityGroup; //热门城市
    /**
     * Maps a list position to the letter title drawn above it, only at positions where the letter
     * differs from the item before. The decoration holds this same object, so clearing and
     * refilling it is enough for new titles to show.
     */
    private SparseArray<String> sectionIndexes = new SparseArray<>();
    /**
     * Read from the "hideHot" argument; when true, onCitiesLoaded leaves the hot group empty, so
     * it is never added to the list.
     */
    private boolean hideHot;
    /**
     * Read from the "type" argument: 1 and 2 only change the title, 3 adds a fixed entry with no
     * city code, and any other value adds the current-location entry.
     */
    private int type;

    public static CityFragment newInstance() {
        // An empty Bundle makes initArguments fall back to hideHot false and type 0.
        Bundle args = new Bundle();
        CityFragment fragment = new CityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        hideHot = bundle.getBoolean("hideHot", false);
        type = bundle.getInt("type", 0);
    }

    @Override
    protected void initView2(Bundle bundle) {
        Tracker.track("J163185");
        // Retrying from the error view hides the error, shows the spinner and asks the presenter
        // for the cities again.
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.track("J163186");
            }
        });

        searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // An empty query rebuilds the full list in the same order as onCitiesLoaded and
                // brings back the index bar and the section titles.
                if (TextUtils.isEmpty(s)) {
                    firstLetters.clear();
                    sectionIndexes.clear();
                    if (locationCity != null) {
                        firstLetters.add(locationCity);
                    }
                    if (hotCityGroup.getCities() != null && hotCityGroup.getCities().size() > 0) {
                        firstLetters.add(hotCityGroup);
                    }
                    firstLetters.addAll(cities);
                    fastIndexBar.setVisibility(View.VISIBLE);
                    updateSectionIndexes();
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                } else {
                    // While searching, the index bar is hidden and sectionIndexes stays empty, so
                    // filtered rows get no titles.
                    fastIndexBar.setVisibility(View.INVISIBLE);
                    firstLetters.clear();
                    sectionIndexes.clear();
                    filterCities(s.toString());
                }
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Both the decoration and the index bar are given the same header height of 26, and the
        // decoration receives sectionIndexes below.
        HeadItemDecoration headItemDecoration = new HeadItemDecoration(activity, ContextCompat.getColor(activity, R.color.line), 0.2f);
        recyclerView.addItemDecoration(headItemDecoration);
        adapter = new CityListAdapter(activity, firstLetters, R.layout.item_string);
        // Clicks on these three child views of a row all arrive in onClick2 with the row position.
        adapter.setChildClickListener(this, R.id.linear_item, R.id.tv_city_location, R.id.tv_city_error);
        adapter.setListener(new CityListAdapter.OnCitySelectListener() {
            @Override
            public void onCitySelected(CityModel cityModel) {
                onCityChosen(cityModel);
            }
        });
        recyclerView.setAdapter(adapter);
        headItemDecoration.setTitles(sectionIndexes);
        headItemDecoration.setHeadHeight(26);
        fastIndexBar.setRecyclerView(recyclerView);
        fastIndexBar.setRecycleHeadHeigh(26);
    }

    @Override
    protected void initData() {
        // The lists are created before the presenter is asked for data, so that onCitiesLoaded and
        // the text watcher always have lists to fill.
        firstLetters = new ArrayList<>();
        cities = new ArrayList<>();
        hotCityGroup = new HotCityGroup();
        switch (type) {
        case 1:
            ViewUtils2.setTextSafely(toolbarTitle, getString(R.string.fragment_city_start));
            break;
        case 2:
            ViewUtils2.setTextSafely(toolbarTitle, getString(R.string.fragment_city_end));
            break;
        case 3:
            ViewUtils2.setTextSafely(toolbarTitle, getString(R.string.fragment_city_back));
            // Type 3 puts a fixed entry with an empty letter and code first; its status is set to
            // 3, the same value a successful location sets.
            locationCity = new LocationCity();
            locationCity.setType(3);
            locationCity.setLetter("");
            locationCity.setCityName("无返回城市");
            locationCity.setCityCode("");
            locationCity.setStatus(3);
            break;
        default:
            ViewUtils2.setTextSafely(toolbarTitle, getString(R.string.fragment_city));
            // The location entry starts at status 2, the value onLocationChanged sets on failure,
            // and moves to 3 only if a stored address with a city name exists.
            locationCity = new LocationCity();
            locationCity.setType(3);
            locationCity.setLetter(getString(R.string.city_location));
            locationCity.setStatus(2);
            if (UserManager.getAddressInfo() != null && !TextUtils.isEmpty(UserManager.getAddressInfo().getCityName())) {
                String cityName = UserManager.getAddressInfo().getCityName();
                // A trailing "市" is dropped, so a stored "杭州市" is shown as "杭州".
                locationCity.setCityName(cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName);
                locationCity.setCityCode(UserManager.getAddressInfo().getCityCode());
                locationCity.setLat(UserManager.getAddressInfo().getLat());
                locationCity.setLng(UserManager.getAddressInfo().getLng());
                locationCity.setStatus(3);
            }
            break;
        }

        // A stored new-city time of 0 means the provider has no refresh time, so the spinner is
        // shown and loading starts at once.
        if (0 == AppConfigPrefs.getNewCityTime()) {
            ImageLoader.loadCircleImage(activity, R.drawable.img_loading, loadingImage);
            showLoading();
        }

        // The load is delayed by 100 ms; data that arrives before the enter animation ends is
        // dropped, and the animation's end calls showCities.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadCities();
            }
        }, 100);
    }

    boolean animationEnded;

    /**
     * Only an entering animation that can be loaded gets the listener that sets animationEnded and
     * asks for the cities. In every other case, including a failed load, the flag is set at once,
     * so data is never blocked.
     */
    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, final int nextAnim) {
        if (enter) {
            try {
                Animation anim = AnimationUtils.loadAnimation(CommonUtil.getContext(), nextAnim);
                if (anim != null) {
                    anim.setAnimationListener(new EmptyAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animationEnded = true;
                            presenter.showCities();
                        }
                    });
                    return anim;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        animationEnded = true;
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * 选择了城市
     */
    private void onCityChosen(CityModel city) {
        Tracker.track("J163188");
        if (activity instanceof CityActivity) {
            ((CityActivity) activity).finishWithCity(JsonUtils.toJson(city), city);
        } else {
            Intent intent = new Intent();
            intent.putExtra("CITY", city);
            forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Only open cities are searched, not the location entry or the hot group. The name match is
     * case-sensitive, while pinyin and acronyms are lowercased on both sides, so "BJ" matches the
     * acronym "bj".
     */
    private void filterCities(final String keyword) {
        Observable.from(cities)
                .compose(presenter.<CityModel>bindUntilHide())
                .filter(new Func1<CityModel, Boolean>() {
                    @Override
                    public Boolean call(CityModel cityModel) {
                        return cityModel.getCityName().contains(keyword) ||
                                cityModel.getPinyin().toLowerCase().contains(keyword.toLowerCase()) ||
                                cityModel.getAcronyms().toLowerCase().contains(keyword.toLowerCase());
                    }
                })
                .subscribe(new Subscriber<CityModel>() {
                    @Override
                    public void onCompleted() {
                        // Once every match has been added, the list is redrawn, and it is hidden
                        // when nothing matched.
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(firstLetters.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CityModel item) {
                        firstLetters.add(item);
                    }
                });
    }

    @Override
    public void onClick2(BaseAdapter.BaseHolder baseHolder, View view, int i) {
        if (view.getId() == R.id.tv_city_location) {
            CityModel city = new CityModel();
            // Type 3 returns a city named "无" with an empty code, whatever location is known.
            if (type == 3) {
                city.setCityName("无");
                city.setCityCode("");
            } else {
                city.setCityCode(locationCity.getCityCode());
                city.setCityName(locationCity.getCityName());
                city.setLatitude(locationCity.getLat());
                city.setLongitude(locationCity.getLng());
            }
            onCityChosen(city);
        } else if (view.getId() == R.id.linear_item) {
            onCityChosen((CityModel) firstLetters.get(i));
        } else if (view.getId() == R.id.tv_city_error) {
            // Retrying location sets status 1 and registers for one location result;
            // onLocationChanged unregisters after the first result.
            adapter.notifyItemChanged(i);
            locationCity.setStatus(1);
            LocationService.getInstance().addListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == toolbarBackButton) {
            Tracker.track("J163187");
        }
    }

    /**
     * This method does not clear sectionIndexes, so callers clear it first. Example: letters L, H,
     * A, A, B give {0:L, 1:H, 2:A, 4:B}. Because lastIndex starts empty, a leading item with an
     * empty letter gets no title.
     */
    private void updateSectionIndexes() {
        String lastIndex = "";
        for (int i = 0; i < firstLetters.size(); i++) {
            if (!lastIndex.equals(firstLetters.get(i).getLetter())) {
                lastIndex = firstLetters.get(i).getLetter();
                sectionIndexes.put(i, firstLetters.get(i).getLetter());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so that a pending location result cannot touch this fragment after its view
        // is gone.
        LocationService.getInstance().removeListener(this);
        activity.hideKeyboard();
    }

    @Override
    public void onLocationChanged(int code, CaocaoAddressInfo addressInfo, CaocaoLatLng caocaoLatLng) {
        // Code 0 with an address counts as success. The address is stored in UserManager, copied
        // into the location entry and posted on the default EventBus; any other result sets status
        // 2.
        if (code == 0 && addressInfo != null) {
            Logger.i("cityfrag", "onLocationResult:" + addressInfo);
            UserManager.setAddressInfo(addressInfo);
            locationCity.setCityName(addressInfo.getCityName());
            locationCity.setCityCode(addressInfo.getCityCode());
            locationCity.setLat(addressInfo.getLat());
            locationCity.setLng(addressInfo.getLng());
            locationCity.setStatus(3);
            org.greenrobot.eventbus.EventBus.getDefault().post(addressInfo);
        } else {
            locationCity.setStatus(2);
        }

        // The entry is found only while it is in the list, which it is not during a search, so
        // nothing is redrawn then.
        int index = firstLetters.indexOf(locationCity);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
        LocationService.getInstance().removeListener(this);
    }

    private void showLoading() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        presenter.loadCities();

    }

    /**
     * Binds the view fields from the layout, despite the method's name.
     */
    @Override
    protected void setListeners() {
        recyclerView = (RecyclerView) findView(R.id.recycler);
        fastIndexBar = (FastIndexBar) findView(R.id.fast);
        searchEditText = (EditText) findView(R.id.et_search);
        loadingImage = (ImageView) findView(R.id.img_loading);
        loadingText = findView(R.id.tv_loading);
        cityListView = findView(R.id.rv_city_list);
        errorView = (BusinessErrorNoneView) findView(R.id.business_error);
    }

    @Override
    protected CityPresenter createPresenter() {
        return new CityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city;
    }

    /**
     * Shows the page error only when nothing is listed, so a failed refresh never replaces cities
     * already on screen.
     */
    public void showEmptyError() {
        if (firstLetters.size() > 0) {
            return;
        }
        loadingImage.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setPageError();
    }

    public void onCitiesLoaded(List<CityModel> hotCityList, List<CityModel> openCityList) {
        // Data that arrives before the enter animation ends, or while a keyword is typed, is
        // dropped and leaves the current list unchanged.
        if (!animationEnded) {
            return;
        }

        if (!TextUtils.isEmpty(searchEditText.getText())) {
            return;
        }

        // The hot list is cleared even when hideHot is set, so the group stays empty and is
        // skipped below.
        hotCityGroup.getCities().clear();
        if (!hideHot) {
            if (hotCityList != null) {
                hotCityGroup.getCities().addAll(hotCityList);
            }
        }

        // Every open city is given type 5 before it is listed.
        for (CityModel city : openCityList) {
            city.setType(5);
        }

        cityListView.setVisibility(View.VISIBLE);
        searchEditText.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        cities.clear();

        firstLetters.clear();
        cities.addAll(openCityList);
        if (locationCity != null) {
            firstLetters.add(locationCity);
        }
        if (hotCityGroup.getCities() != null && hotCityGroup.getCities().size() > 0) {
            firstLetters.add(hotCityGroup);
        }
        firstLetters.addAll(cities);
        sectionIndexes.clear();
        updateSectionIndexes();
        adapter.notifyDataSetChanged();
    }
}

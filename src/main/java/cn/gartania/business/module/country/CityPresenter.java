/*
 * Loads the hot and full city lists through a lazily created CityProviderImp and hands them to the
 * owning CityFragment. loadCities registers a listener whose load and change callbacks both cache
 * the two lists and call showCities. showCities forwards the lists unless the full list is still
 * null.
 */
package cn.gartania.business.module.country;

import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.provider.CityProvider;

import java.util.List;

/**
 * 城市Presenter
 */
class CityPresenter extends BasePresenter2<CityFragment> {

    private CityProviderImp provider;
    private List<CityModel> hotCities = null;
    private List<CityModel> allCities = null;

    public CityPresenter(CityFragment fragment) {
        super(fragment);
    }

    public void loadCities() {
        // The provider is created and initialised with the fragment's activity on the first call
        // only; later calls reuse it.
        if (provider == null) {
            provider = new CityProviderImp();
            provider.init(fragment.activity);
        }
        provider.loadCities(new CityProvider.CityListener() {
            @Override
            public void onLoading() {
                fragment.showEmptyError();
            }

            @Override
            public void onCitiesLoaded(List<CityModel> hotCities, List<CityModel> allCities) {
                CityPresenter.this.hotCities = hotCities;
                CityPresenter.this.allCities = allCities;
                showCities();
            }

            @Override
            public void onCitiesChanged(List<CityModel> hotCities, List<CityModel> allCities) {
                CityPresenter.this.hotCities = hotCities;
                CityPresenter.this.allCities = allCities;
                showCities();
            }
        });
    }

    protected void showCities() {
        // Nothing is shown until the full list exists. The hot list alone does not trigger display
        // and may be passed on as null.
        if (allCities == null) {
            return;
        }
        fragment.onCitiesLoaded(hotCities, allCities);
    }
}

/*
 * Routing provider interface whose nested listener reports loading, the first loaded city and
 * hot-city lists, and later changes to both lists.
 */
package cn.gartania.commom.provider;

import belvivo.sdk.router.facade.template.IProvider;

import cn.gartania.commom.DTO.CityModel;

import java.util.List;

public interface CityProvider extends IProvider {

    public interface CityListener {

        void onLoading();

        void onCitiesLoaded(List<CityModel> cities, List<CityModel> hotCities);

        void onCitiesChanged(List<CityModel> cities, List<CityModel> hotCities);
    }

}

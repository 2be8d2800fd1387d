/*
 * Loads the list of open city codes from the company repository and passes the DTO's city code
 * list to the fragment. On failure the fragment switches to its error state. The request is bound
 * to the fragment's view lifecycle through bindUntilDestroyView.
 */
package cn.gartania.company.moudle.city;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.CompanyOpenCityListDTO;

public class CompanyCityPresenter extends BasePresenter2<CompanyCityFragment> {
    public CompanyCityPresenter(CompanyCityFragment fragment) {
        super(fragment);
    }

    public void loadCities() {
        CompanyRepository.getInstance()
                .getCityCodes()
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<CompanyOpenCityListDTO>() {
                    @Override
                    protected void onCCSuccess(CompanyOpenCityListDTO companyOpenCityListDTO) {
                        fragment.onCitiesLoaded(companyOpenCityListDTO.getCityCodeVos());
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // Base failure handling runs first, then the fragment shows its error
                        // state.
                        super.onFailed(code, message);
                        fragment.showErrorState();
                    }
                });
    }

}

/*
 * Runs staff searches for StaffSearchFragment. Each call first cancels the pending search. An
 * empty keyword then makes the fragment hide its results, and any other keyword sends the request
 * for the given page. Results go to showStaffList, and failures put the retry text in the footer.
 */
package cn.gartania.company.moudle.search;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.StaffList;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

class StaffSearchPresenter extends BasePresenter2<StaffSearchFragment> {


    private Subscription searchSubscription;

    public StaffSearchPresenter(StaffSearchFragment searchFragment) {
        super(searchFragment);
    }

    public void search(final String keyword, final int pageNo) {
        // Cancelling before the empty check means that clearing the text also drops a search still
        // in flight.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if ("".equals(keyword)) {
            fragment.hideResults();
            return;
        }
        // Clears the fragment's hasNextPage so no further page is requested while this one is
        // pending; showStaffList sets it again from the response.
        fragment.hasNextPage = false;
        // Debounce the request by 500 ms; a newer search cancels the pending one
        searchSubscription = Observable.timer(500L, TimeUnit.MILLISECONDS).compose(this.<Long>bindUntilDestroyView())
                .flatMap(new Func1<Long, Observable<BaseEntity<StaffList>>>() {
                    @Override
                    public Observable<BaseEntity<StaffList>> call(Long aLong) {
                        return CompanyRepository.getInstance().getEmpList(keyword, pageNo);
                    }
                })
                .compose(this.<BaseEntity<StaffList>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<StaffList>() {
                    @Override
                    protected void onCCSuccess(StaffList staffList) {
                        fragment.showStaffList(staffList);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        fragment.showFooterMessage("网络连接错误,点击重新加载");
                    }
                });
    }
}

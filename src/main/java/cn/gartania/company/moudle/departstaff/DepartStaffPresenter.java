/*
 * Loads one page of a department's contents and merges sub-departments and employees into a single
 * list for ChildDepartStaffFragment. fetchDepartments and fetchStaffList wrap repository calls, so
 * that a success or a business failure each becomes one BaseEntity followed by completion, with
 * the server code kept on failure. loadPage zips the two streams into one PersonManagerDTO, or
 * into null when either side failed. The result is delivered on the main thread until the view is
 * destroyed. Sub-departments are fetched only for the fragment's first page, so later pages carry
 * employees alone.
 */
package cn.gartania.company.moudle.departstaff;

import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.PersonManagerDTO;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsEmp;
import cn.gartania.company.dto.UpmsEmpList;

import com.belvivo.rxretrofit.BaseEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func2;

class DepartStaffPresenter extends BasePresenter2<ChildDepartStaffFragment> {
    public DepartStaffPresenter(ChildDepartStaffFragment view) {
        super(view);
    }

    /**
     * Returns null for a missing entity, a non-zero code or missing data, so the caller can add
     * the result only when it is non-null. Otherwise it stamps every department with
     * TYPE_DEPARTMENT in place and returns the same list.
     */
    private List<UpmsDeptDto> markDepartments(BaseEntity<List<UpmsDeptDto>> baseEntity) {
        if (baseEntity == null || baseEntity.code != 0) {
            return null;
        }
        List<UpmsDeptDto> departs = baseEntity.data;
        if (departs == null) {
            return null;
        }
        for (UpmsDeptDto d : departs) {
            d.setDtoType(PersonManagerItem.TYPE_DEPARTMENT);
        }
        return departs;
    }

    /**
     * Adapts the repository's callback-style result into a stream that emits exactly one
     * BaseEntity from either callback. Failures therefore reach the zip as data carrying the
     * server code rather than as onError.
     */
    public Observable<BaseEntity<UpmsEmpList>> fetchStaffList(int pageNo, final long departmentId) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity<UpmsEmpList>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<UpmsEmpList>> subscriber) {
                CompanyRepository.getInstance()
                        .getDeptEmpList(pageNo, String.valueOf(departmentId))
                        .subscribe(new BusinessSubscriber<UpmsEmpList>() {
                            @Override
                            protected void onCCSuccess(UpmsEmpList personManagerDTO) {
                                // Rebuilds an entity with code 0 so the zip function can test
                                // success with the same code field it uses for failures.
                                BaseEntity<UpmsEmpList> baseEntity = new BaseEntity<>();
                                baseEntity.code = 0;
                                baseEntity.data = personManagerDTO;
                                subscriber.onNext(baseEntity);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onFailed(int response, String resultMsg) {
                                super.onFailed(response, resultMsg);
                                // The failure code is passed through unchanged; loadPage relies on
                                // it to detect 201.
                                BaseEntity<UpmsEmpList> baseEntity = new BaseEntity<>();
                                baseEntity.code = response;
                                baseEntity.data = null;
                                baseEntity.message = resultMsg;
                                subscriber.onNext(baseEntity);
                                subscriber.onCompleted();
                            }
                        });

            }
        });
    }

    /**
     * Same single-emission wrapper as fetchStaffList, but for the child departments of
     * departmentId.
     */
    public Observable<BaseEntity<List<UpmsDeptDto>>> fetchDepartments(final long departmentId) {

        return Observable.create(new Observable.OnSubscribe<BaseEntity<List<UpmsDeptDto>>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<List<UpmsDeptDto>>> subscriber) {
                CompanyRepository.getInstance()
                        .getDeptList(String.valueOf(departmentId))
                        .subscribe(new BusinessSubscriber<List<UpmsDeptDto>>() {
                            @Override
                            protected void onCCSuccess(List<UpmsDeptDto> depts) {
                                BaseEntity<List<UpmsDeptDto>> baseEntity = new BaseEntity<>();
                                baseEntity.code = 0;
                                baseEntity.data = depts;
                                subscriber.onNext(baseEntity);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onFailed(int response, String resultMsg) {
                                super.onFailed(response, resultMsg);
                                BaseEntity<List<UpmsDeptDto>> baseEntity = new BaseEntity<>();
                                baseEntity.code = response;
                                baseEntity.message = resultMsg;
                                baseEntity.data = null;
                                subscriber.onNext(baseEntity);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    /**
     * The page number is compared with fragment.firstPageNo to decide whether child departments
     * are fetched. For example, on the first page both the departments and the staff are
     * requested; on any later page only the staff are requested.
     */
    public void loadPage(final int pageNo, long departmentId) {
        // zip needs a second source even when departments are not wanted. Later pages therefore
        // get a stream that emits a single null, which lets zip pair it with the staff result.
        final Observable<BaseEntity<List<UpmsDeptDto>>> firstPageObservable = pageNo == fragment.firstPageNo ?
                fetchDepartments(departmentId) :
                Observable.create(new Observable.OnSubscribe<BaseEntity<List<UpmsDeptDto>>>() {
                    @Override
                    public void call(Subscriber<? super BaseEntity<List<UpmsDeptDto>>> subscriber) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });

        final Observable<BaseEntity<UpmsEmpList>> listObservable = fetchStaffList(pageNo, departmentId);

        // Each source emits one item, so the zip produces one PersonManagerDTO, or null, per call.
        Observable.zip(firstPageObservable, listObservable,
                new Func2<BaseEntity<List<UpmsDeptDto>>, BaseEntity<UpmsEmpList>, PersonManagerDTO>() {
                    @Override
                    public PersonManagerDTO call(BaseEntity<List<UpmsDeptDto>> departmentDtoBaseEntity, BaseEntity<UpmsEmpList> staffEntity) {
                        // Only the staff response code is checked for 201. That case posts
                        // LoginOut and yields null, so onNext also shows the footer message.
                        int respCode = staffEntity.code;
                        if (respCode == 201) {
                            EventBus.getDefault().post(new LoginOut());
                            return null;
                        } else if (respCode == 0
                                && (departmentDtoBaseEntity == null || departmentDtoBaseEntity.code == 0)) {
                            // This branch requires staff code 0 and a department entity that is
                            // either absent (a later page) or successful; any other combination
                            // falls to the null return.
                            BaseListDTO staffList = staffEntity.data;
                            PersonManagerDTO result = new PersonManagerDTO();
                            result.setPageNo(pageNo);
                            result.setHasNextPage(staffList.isHasNextPage());
                            // Departments are added before employees, so they appear at the top of
                            // the first page.
                            List flatList = new ArrayList<>();
                            List<UpmsDeptDto> depts = markDepartments(departmentDtoBaseEntity);
                            if (depts != null) {
                                flatList.addAll(depts);
                            }
                            if (staffList.getList() != null) {
                                for (UpmsEmp dto : (List<UpmsEmp>) staffList.getList()) {
                                    // Employee rows get type 10 while department rows carry the
                                    // type set in markDepartments; both kinds end up in the same
                                    // untyped list.
                                    dto.setType(10);
                                }
                                flatList.addAll(staffList.getList());
                            }
                            result.setList(flatList);
                            return result;
                        } else {
                            // A department failure on the first page discards the staff result
                            // too, and the page shows the reload footer.
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroyView())
                .subscribe(new Subscriber<PersonManagerDTO>() {
                    @Override
                    public void onCompleted() {
                        // Completion follows the single onNext, so refreshing stops after the
                        // result has been handled.
                        fragment.stopRefreshing();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        fragment.stopRefreshing();
                        fragment.showFooterMessage("网络连接错误,点击重新加载");
                    }

                    @Override
                    public void onNext(PersonManagerDTO dto) {
                        // Null covers both the 201 logout case and any failed response, so the
                        // same reload prompt appears in each.
                        if (dto == null) {
                            fragment.showFooterMessage("网络连接错误,点击重新加载");
                        } else {
                            fragment.onStaffLoaded(pageNo, dto);
                        }
                    }
                });
    }
}

/*
 * Loads the data shown by ManagerFragment. loadManagerData zips a department request with either
 * the first employee page (admins) or a stub that emits null (others). It merges them into one
 * PersonManagerDTO in a fixed order: company row, sub-departments, leave row if it has staff, then
 * a no-department marker followed by employees. fetchDepartments and fetchEmployees wrap
 * repository callbacks as Observables. Each emits a single BaseEntity, code 0 with data on success
 * or the error code and message on failure, and then completes, so zip gets one value from each
 * side. loadEmployeePage fetches later pages directly. Results reach the fragment through
 * showManagerData, showFooterMessage and stopRefreshing.
 */
package cn.gartania.company.moudle.personmanager;

import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.PersonManagerDTO;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsDeptList;
import cn.gartania.company.dto.UpmsEmp;
import cn.gartania.company.dto.UpmsEmpList;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

//管理员页面，presenter
class ManagerPersenter extends BasePresenter2<ManagerFragment> {


    public ManagerPersenter(ManagerFragment view) {
        super(view);
    }

    //显示员工列表前面的部门的信息（包括公司，部门列表，离职员工列表）
    public void loadManagerData(final int pageNo) {
        // The company number is passed as the role argument of fetchDepartments.
        final Observable<BaseEntity<UpmsDeptList>> deptList = fetchDepartments(UserManager.getCompanyNo());
        final Observable<BaseEntity<UpmsEmpList>> empListTmp = fetchEmployees(pageNo, null);
        Observable<BaseEntity<UpmsEmpList>> empList;
        // Non-admin users do not request employees. Observable.create is lazy, so empListTmp sends
        // no request unless it is subscribed. The stub emits a single null so zip still fires once
        // with departments only.
        if (!UserManager.isAdmin()) {
            empList = Observable.create(new Observable.OnSubscribe<BaseEntity<UpmsEmpList>>() {
                @Override
                public void call(Subscriber<? super BaseEntity<UpmsEmpList>> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        } else {
            empList = empListTmp;
        }
        // zip waits for one value from each source and combines them once. The result is null when
        // the load must be treated as failed.
        Observable.zip(deptList, empList, new Func2<BaseEntity<UpmsDeptList>, BaseEntity<UpmsEmpList>, PersonManagerDTO>() {
            @Override
            public PersonManagerDTO call(BaseEntity<UpmsDeptList> upmsDeptListBaseEntity, BaseEntity<UpmsEmpList> upmsEmpListBaseEntity) {

                // Only the department response is checked for code 201. It clears the stored user,
                // posts LoginOut and shows the server message, then returns null so onSuccess
                // shows the retry footer.
                if (upmsDeptListBaseEntity.code == 201) {
                    UserManager.setUser(null);
                    EventBus.getDefault().post(new LoginOut());
                    ToastHelper.showMessage(upmsDeptListBaseEntity.message);
                    return null;
                }

                if (upmsEmpListBaseEntity != null) {
                    // When employees were requested, a non-zero code on either side fails the
                    // whole load. For non-admins the department code is not checked here. A failed
                    // department request there leaves data null and gives an empty list.
                    if (upmsDeptListBaseEntity.code != 0 || upmsEmpListBaseEntity.code != 0) return null;
                }


                PersonManagerDTO personManagerDTO = new PersonManagerDTO();
                personManagerDTO.setPageNo(pageNo);
                //返回的数据是整合成PersonManagerItem
                personManagerDTO.setList(new ArrayList<PersonManagerItem>());
                // Row order is fixed here: company first, then its sub-departments, then the leave
                // department.
                if (upmsDeptListBaseEntity.data != null) {
                    UpmsDeptDto normalDept = upmsDeptListBaseEntity.data.getNormalDept();
                    if (normalDept != null) {
                        normalDept.setDtoType(PersonManagerItem.TYPE_COM);
                        personManagerDTO.getList().add(normalDept);
                    }
                    if (normalDept != null && normalDept.getSubDepts() != null) {
                        // Sub-departments are added as they are. Their dtoType is not set here, so
                        // they keep whatever type they already carry.
                        personManagerDTO.getList().addAll(normalDept.getSubDepts());
                    }
                    UpmsDeptDto leaveDept = upmsDeptListBaseEntity.data.getLeaveDept();
                    // The leave row is added only when at least one employee has left. Zero or a
                    // null leaveDept adds no row.
                    if (leaveDept != null && leaveDept.getEmpNumber() > 0) {
                        leaveDept.setDtoType(PersonManagerItem.TYPE_LEAVE);
                        personManagerDTO.getList().add(leaveDept);
                    }
                }

                // Non-admin users get departments only and no further pages.
                if (upmsEmpListBaseEntity == null) {
                    personManagerDTO.setHasNextPage(false);
                    return personManagerDTO;
                }
                //有员工时，在员工列表前加入“无部门”一项
                if (upmsEmpListBaseEntity.data.getList() != null && upmsEmpListBaseEntity.data.getList().size() > 0) {
                    // This anonymous item carries no data. Only its dtoType is read, and the
                    // adapter uses it to choose the row.
                    personManagerDTO.getList().add(new PersonManagerItem() {
                        @Override
                        public int getDtoType() {
                            return 13;
                        }
                    });
                    personManagerDTO.getList().addAll(upmsEmpListBaseEntity.data.getList());
                }

                // Paging values come from the employee page, so the department rows do not count
                // toward totalCount.
                personManagerDTO.setPageSize(upmsEmpListBaseEntity.data.getPageSize());
                personManagerDTO.setTotalCount(upmsEmpListBaseEntity.data.getTotalCount());
                personManagerDTO.setHasNextPage(upmsEmpListBaseEntity.data.isHasNextPage());
                return personManagerDTO;
            }
        }).compose(bindUntilDestroyView()).subscribe(new ResultSubscriber<PersonManagerDTO>() {
            @Override
            protected void onSuccess(PersonManagerDTO data) {
                // null means code 201 or a non-zero response code in the zip function. Both show
                // the retry footer.
                if (null == data) {
                    fragment.showFooterMessage("网络连接错误,点击重新加载");
                } else {
                    fragment.showManagerData(data);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                fragment.showFooterMessage("网络连接错误,点击重新加载");
            }

            @Override
            protected void onFinish() {
                // Stops the fragment's refreshing state when the subscriber finishes.
                fragment.stopRefreshing();
            }
        });
    }


    public Observable<BaseEntity<UpmsDeptList>> fetchDepartments(final String role) {
        // Observable.create is lazy, so the repository call is made only when something
        // subscribes, and again on each subscription.
        return Observable.create(new Observable.OnSubscribe<BaseEntity<UpmsDeptList>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<UpmsDeptList>> subscriber) {
                CompanyRepository.getInstance().getDeptListByRole(role).subscribe(new BusinessSubscriber<UpmsDeptList>() {
                    @Override
                    protected void onCCSuccess(UpmsDeptList data) {
                        BaseEntity<UpmsDeptList> baseEntity = new BaseEntity<>();
                        // Code 0 marks success. loadManagerData checks for it before building
                        // rows.
                        baseEntity.code = 0;
                        baseEntity.data = data;
                        subscriber.onNext(baseEntity);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMassage) {
                        // The failure is turned into a normal value with the server's code and
                        // message, so zip still gets a value from this side.
                        super.onFailed(errorCode, errorMassage);
                        BaseEntity<UpmsDeptList> nr = new BaseEntity<>();
                        nr.code = errorCode;
                        nr.message = errorMassage;
                        nr.data = null;
                        subscriber.onNext(nr);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Same wrapping as fetchDepartments, for one page of employees. on is passed to getDeptEmpList
     * unchanged, and loadManagerData passes null.
     */
    public Observable<BaseEntity<UpmsEmpList>> fetchEmployees(final int pageNo, final String on) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity<UpmsEmpList>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<UpmsEmpList>> subscriber) {
                CompanyRepository.getInstance().getDeptEmpList(pageNo, on).subscribe(new BusinessSubscriber<UpmsEmpList>() {
                    @Override
                    protected void onCCSuccess(UpmsEmpList data) {
                        BaseEntity<UpmsEmpList> baseEntity = new BaseEntity<>();
                        baseEntity.code = 0;
                        baseEntity.data = data;
                        subscriber.onNext(baseEntity);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMassage) {
                        super.onFailed(errorCode, errorMassage);
                        BaseEntity<UpmsEmpList> nr = new BaseEntity<>();
                        nr.code = errorCode;
                        nr.data = null;
                        nr.message = errorMassage;
                        subscriber.onNext(nr);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    //显示列表的时候，重新请求的数据
    public void loadEmployeePage(int pageNo) {
        // Later pages skip the zip and the department rows and go straight to the repository.
        CompanyRepository.getInstance().getDeptEmpList(pageNo, null).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<UpmsEmpList>() {
            @Override
            protected void onCCSuccess(UpmsEmpList upmsEmpList) {
                PersonManagerDTO dto = new PersonManagerDTO();
                dto.setPageSize(upmsEmpList.getPageSize());
                // pageNo is taken from the response, not from the requested argument.
                dto.setPageNo(upmsEmpList.getPageNo());
                dto.setTotalCount(upmsEmpList.getTotalCount());
                dto.setHasNextPage(upmsEmpList.isHasNextPage());
                final List<UpmsEmp> list = upmsEmpList.getList();
                // A null list leaves the DTO's list unset instead of empty.
                if (list != null) {
                    ArrayList<PersonManagerItem> personManagerItems = new ArrayList<>();
                    personManagerItems.addAll(list);
                    dto.setList(personManagerItems);
                }

                fragment.showManagerData(dto);
            }

            @Override
            protected void onFailed(int errorCode, String errorMassage) {
                super.onFailed(errorCode, errorMassage);
                // A failed page shows the same retry footer as a failed first load.
                fragment.showFooterMessage("网络连接错误,点击重新加载");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                fragment.stopRefreshing();
            }
        });
    }

}

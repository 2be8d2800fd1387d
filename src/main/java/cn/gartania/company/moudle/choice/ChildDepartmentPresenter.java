/*
 * Loads the children of a department for ChildDepartmentFragment. The department is turned into an
 * id and the list is fetched from CompanyRepository. The result is wrapped in a one-page
 * DepartmentListDTO and handed to onDepartsLoaded. A failure shows a retry message in the list
 * footer, and onFinish stops the refresh indicator.
 */
package cn.gartania.company.moudle.choice;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.DepartmentListDTO;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;

import java.util.ArrayList;
import java.util.List;

class ChildDepartmentPresenter extends BasePresenter2<ChildDepartmentFragment> {

    public ChildDepartmentPresenter(ChildDepartmentFragment fragment) {
        super(fragment);
    }

    public void requestDepartments(UpmsDeptDto dept) {
        // A null or TYPE_COM department sends a null id, which asks for the top level. Otherwise
        // the id is sent as text, so id 42 becomes "42".
        String departmentId =
                dept == null || dept.getDtoType() == PersonManagerItem.TYPE_COM ? null :
                        String.valueOf(dept.getId());
        CompanyRepository.getInstance().getDeptList(departmentId)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<List<UpmsDeptDto>>() {
                    @Override
                    protected void onCCSuccess(List<UpmsDeptDto> model) {
                        DepartmentListDTO list = new DepartmentListDTO();
                        // The whole list comes in one response, so it is reported as page 1 with
                        // no next page.
                        list.setPageNo(1);
                        list.setHasNextPage(false);
                        ArrayList<UpmsDeptDto> depts = new ArrayList<>();

                        if (model != null && model.size() > 0) {
                            UpmsDeptDto firstDepart = model.get(0);
                            // treeDepth 当前部门所在树的深度
                            // dtoType 当前部门类型
                            if (firstDepart.getTreeDepth() == 1) {
                                // A first entry at tree depth 1 is relabelled TYPE_COM. The
                                // adapter then shows it as a top row without a next-level button,
                                // and non-admins cannot select it. Only the first entry is
                                // checked.
                                model.get(0).setDtoType(PersonManagerItem.TYPE_COM);
                            }
                        }

                        // A null response still produces an empty list, so the fragment gets a
                        // result to finish loading with.
                        if (model != null) depts.addAll(model);
                        list.setList(depts);

                        fragment.onDepartsLoaded(list);
                    }

                    @Override
                    protected void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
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

/*
 * Registers fourteen routes of the businessCompany group, twelve fragments and two activities,
 * none with declared extras. The keys start with /businessCompany, the name under which
 * Router$$Root$$company files this class. RouteMeta.build receives the lower-cased path and the
 * all-lower-case group name businesscompany.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.company.moudle.choice.ChildDepartmentFragment;
import cn.gartania.company.moudle.departadd.DepartAddFragment;
import cn.gartania.company.moudle.departchange.DepartChangeFragment;
import cn.gartania.company.moudle.departstaff.ChildDepartStaffFragment;
import cn.gartania.company.moudle.leave.LeaveStaffDetailFragment;
import cn.gartania.company.moudle.leave.LeaveStaffFragment;
import cn.gartania.company.moudle.personmanager.ManagerFragment;
import cn.gartania.company.moudle.rule.RuleActivity;
import cn.gartania.company.moudle.rule.person.RulePersonActivity;
import cn.gartania.company.moudle.search.StaffSearchFragment;
import cn.gartania.company.moudle.setting.CompanySettingFragment;
import cn.gartania.company.moudle.staffadd.StaffAddFragment;
import cn.gartania.company.moudle.staffchange.StaffChangeFragment;
import cn.gartania.company.moudle.staffdetail.StaffDetailFragment;

import java.util.Map;

public class Router$$Group$$businessCompany implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // LeaveStaffDetail and StaffAdd start with a capital letter after the slash, while the other
    // keys here start in lower case. Entries match on the exact key, so that casing must be kept.
    atlas.put("/businessCompany/LeaveStaffDetail", RouteMeta.build(RouteType.FRAGMENT, LeaveStaffDetailFragment.class, "/businesscompany/leavestaffdetail", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/StaffAdd", RouteMeta.build(RouteType.FRAGMENT, StaffAddFragment.class, "/businesscompany/staffadd", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/addDepart", RouteMeta.build(RouteType.FRAGMENT, DepartAddFragment.class, "/businesscompany/adddepart", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/departChange", RouteMeta.build(RouteType.FRAGMENT, DepartChangeFragment.class, "/businesscompany/departchange", "businesscompany", null, -1, -2147483648));
    // The names are close but point to different classes: deptVc maps to ChildDepartStaffFragment,
    // and selectDeptVc below maps to ChildDepartmentFragment.
    atlas.put("/businessCompany/deptVc", RouteMeta.build(RouteType.FRAGMENT, ChildDepartStaffFragment.class, "/businesscompany/deptvc", "businesscompany", null, -1, -2147483648));
    // The spelling enterpriseSeting is kept as written, and the lower-cased path copies it.
    atlas.put("/businessCompany/enterpriseSeting", RouteMeta.build(RouteType.FRAGMENT, CompanySettingFragment.class, "/businesscompany/enterpriseseting", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/leaveStaff", RouteMeta.build(RouteType.FRAGMENT, LeaveStaffFragment.class, "/businesscompany/leavestaff", "businesscompany", null, -1, -2147483648));
    // The two rule lists are the only ACTIVITY routes in this group. The person variant is here
    // and the plain list is on the next line, under separate keys.
    atlas.put("/businessCompany/ruleListPersonVc", RouteMeta.build(RouteType.ACTIVITY, RulePersonActivity.class, "/businesscompany/rulelistpersonvc", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/ruleListVc", RouteMeta.build(RouteType.ACTIVITY, RuleActivity.class, "/businesscompany/rulelistvc", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/searchStaffVc", RouteMeta.build(RouteType.FRAGMENT, StaffSearchFragment.class, "/businesscompany/searchstaffvc", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/selectDeptVc", RouteMeta.build(RouteType.FRAGMENT, ChildDepartmentFragment.class, "/businesscompany/selectdeptvc", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/staffChange", RouteMeta.build(RouteType.FRAGMENT, StaffChangeFragment.class, "/businesscompany/staffchange", "businesscompany", null, -1, -2147483648));
    atlas.put("/businessCompany/staffDetail", RouteMeta.build(RouteType.FRAGMENT, StaffDetailFragment.class, "/businesscompany/staffdetail", "businesscompany", null, -1, -2147483648));
    // The spelling staffMangerVc is used as written, and the path lower-cases it to staffmangervc.
    atlas.put("/businessCompany/staffMangerVc", RouteMeta.build(RouteType.FRAGMENT, ManagerFragment.class, "/businesscompany/staffmangervc", "businesscompany", null, -1, -2147483648));
  }
}

package cn.gartania.user;

import android.text.TextUtils;

import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.session.LoginSession;
import cn.gartania.commom.util.UserManager;

/**
 * Most getters read the first company entry of the stored user. hasNoCompany is true when there
 * is no user or no company, and those getters return "" or false first, so get(0) is reached only
 * with at least one company.
 */
public class CompanyRepositoryImpl implements LoginSession {
    private static RoleInfo currentRole;

    @Override
    public String getCompanyCityName() {
        return hasNoCompany() ? "" : UserSessionStore.getUser().getCompanyList().get(0).getCityName();
    }

    @Override
    public boolean isAdmin() {
        if (hasNoCompany()) return false;
        // A role set through setRoleInfo overrides the stored role type; type 1 counts as admin.
        if (currentRole != null) {
            return currentRole.getRoleType() == 1;
        }
        return UserSessionStore.getUser().getCompanyList().get(0).getRoleType() == 1;
    }

    @Override
    public void setRoleInfo(RoleInfo role) {
        // Stored before the null checks, so passing null clears the override.
        currentRole = role;
        User user = UserSessionStore.getUser();
        if (role == null || user == null) return;
        if (!TextUtils.isEmpty(role.getEmpName())) user.setName(role.getEmpName());
        // Without a company entry, only the name is updated and saved; there is no role type or
        // company name to set.
        if (UserManager.hasNoCompany()) {
            UserSessionStore.saveUser(user);
            return;
        }
        User.CompanyListBean companyListBean = user.getCompanyList().get(0);
        companyListBean.setRoleType(role.getRoleType());
        if (!TextUtils.isEmpty(role.getCompanyName()))
            companyListBean.setName(role.getCompanyName());
        UserSessionStore.saveUser(user);
    }

    @Override
    public String getCompanyName() {
        return hasNoCompany() ? "" : UserSessionStore.getUser().getCompanyList().get(0).getName();
    }

    @Override
    public String getCompanyCityCode() {
        return hasNoCompany() ? "" : UserSessionStore.getUser().getCompanyList().get(0).getCityCode();
    }

    @Override
    public boolean isLoggedOut() {
        // True only when no user is stored or the stored one cannot be parsed.
        return UserSessionStore.getUser() == null;
    }

    @Override
    public String getPhone() {
        return UserSessionStore.getUser() == null ? "" : String.valueOf(UserSessionStore.getUser().getPhone());
    }

    @Override
    public String getId() {
        return UserSessionStore.getUser() == null ? "" : String.valueOf(UserSessionStore.getUser().getId());
    }

    @Override
    public String getName() {
        return hasNoCompany() ? "" : UserSessionStore.getUser().getName();
    }

    @Override
    public String getToken() {
        return UserSessionStore.getUser() == null ? "" : String.valueOf(UserSessionStore.getUser().getReqToken());
    }

    @Override
    public boolean hasNoCompany() {
        return UserSessionStore.getUser() == null || UserSessionStore.getUser().getCompanyList().size() == 0;
    }

    @Override
    public boolean isManager() {
        if (hasNoCompany()) return false;
        if (currentRole != null) {
            // With a current role, only types 1 and 2 count. Without one, any nonzero stored type
            // counts.
            return currentRole.getRoleType() == 1 || currentRole.getRoleType() == 2;
        }
        return UserSessionStore.getUser().getCompanyList().get(0).getRoleType() != 0;
    }

    @Override
    public RoleInfo getRoleInfo() {
        return currentRole;
    }

    @Override
    public String getCompanyNo() {
        return hasNoCompany() ? "" : String.valueOf(UserSessionStore.getUser().getCompanyList().get(0).getId());
    }
}

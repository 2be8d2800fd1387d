package cn.gartania.main.dto;

/**
 * The special visitor (mystery shopper) entry of the side menu: the page a visitor signs in on.
 */
public class SpecialVisitor {
    private String loginUrl;

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }
}

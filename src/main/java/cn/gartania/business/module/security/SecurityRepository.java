package cn.gartania.business.module.security;

import cn.gartania.commom.util.ApiConfig;

import com.belvivo.rxretrofit.RetrofitClient;

public class SecurityRepository {

    private final SecurityApi api;

    public SecurityRepository() {
        // The service is built from the shared RetrofitClient against ApiConfig.getBaseUrl().
        api = RetrofitClient.getInstance().create(ApiConfig.getBaseUrl(), SecurityApi.class);
    }
}

/*
 * Signs in through BusinessApi and then requests role info through BusinessApi2, checking that it
 * carries a company name. The login callback copies the returned token and user id into
 * RetrofitClient's token holder. The role request therefore depends on that step. results gathers
 * both responses in order, and each idleUntil on its size holds the next step until the previous
 * response has arrived.
 */
package cn.gartania.business.http;

import static cn.lanvedor.user.AppSession.idleUntil;
import static org.junit.Assert.assertNotNull;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.http.BusinessSubscriber;

import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.RequestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessApi2Test {
    private final List<Object> results = new ArrayList<>();

    @Test
    public void theSignedInUsersRoleInfoArrives() {
        StandInServer.shared();
        BusinessApi.getInstance().loginByVerifyCode("1234", "13800138000").subscribe(new BusinessSubscriber<User>() {
            @Override
            protected void onCCSuccess(User user) {
                // As LoginPresenter does: later requests carry the new token and user id.
                RequestConfig.TokenHolder holder = RetrofitClient.getInstance().getConfig().getTokenHolder();
                holder.token = user.getReqToken();
                holder.userId = user.getId() + "";
                results.add(user);
            }
        });
        // The role request is sent only after the token holder has been filled. Without this wait,
        // it could go out with the old token.
        idleUntil(() -> results.size() == 1);
        BusinessApi2.getInstance().getRoleInfo().subscribe(new BusinessSubscriber<RoleInfo>() {
            @Override
            protected void onCCSuccess(RoleInfo roleInfo) {
                results.add(roleInfo);
            }
        });
        idleUntil(() -> results.size() == 2);
        // The role info sits at index 1 because it is added after the user.
        assertNotNull(((RoleInfo) results.get(1)).getCompanyName());
    }
}

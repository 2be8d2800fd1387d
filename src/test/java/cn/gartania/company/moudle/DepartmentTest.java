/*
 * Signs in before each test and drives the company pages that add, rename and pick departments,
 * using SignedInCompany.top to reach the page on top of a routed activity's fragment stack. Each
 * step that waits on the server polls department, which fetches the department list and matches by
 * name, so a check passes only once the change is stored.
 */
package cn.gartania.company.moudle;

import static cn.gartania.company.SignedInCompany.newPhone;
import static cn.gartania.company.SignedInCompany.text;
import static cn.gartania.company.SignedInCompany.top;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.businessview.view.BusinessEditText;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.UpmsDeptDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void aDepartmentAddedOnItsScreenIsOpenedFromTheManagerAndRenamed() {
        // newPhone gives 139 plus eight digits, and substring(7) keeps the last four. For example,
        // 13912345678 gives 部门5678, a name that usually differs between runs.
        String name = "部门" + newPhone().substring(7);
        FmActivity add = open("/businessCompany/addDepart");
        ((EditText) add.findViewById(R.id.et_add_depart)).setText(name);
        add.findViewById(R.id.tv_add_department).performClick();
        waitFor(() -> department(name) != null);

        FmActivity page = open("/businessCompany/staffMangerVc");
        ((View) rowOf(page.findViewById(R.id.recycler_list), R.id.tv_department_name, name).getParent().getParent()).performClick();
        waitFor(() -> top(page) != null && top(page).findViewById(R.id.tv_change_department) != null);
        top(page).findViewById(R.id.tv_change_department).performClick();
        // The rename screen opens with the current name filled in; waiting for it makes sure that
        // screen is on top before typing.
        waitFor(() -> name.equals(text(page, R.id.et_add_depart)));
        ((EditText) top(page).findViewById(R.id.et_add_depart)).setText(name + "改");
        top(page).findViewById(R.id.tv_add_department).performClick();
        waitFor(() -> department(name + "改") != null);
    }

    @Test
    public void aDepartmentAddedInThePickerIsChosenForANewMemberWithADispatchCity() {
        String name = "组" + newPhone().substring(7);
        FmActivity page = open("/businessCompany/StaffAdd");
        View form = top(page);
        form.findViewById(R.id.tv_department).performClick();
        // The picker counts as open once a different page is on top and that page has the confirm
        // button.
        waitFor(() -> top(page) != form && top(page).findViewById(R.id.tv_confirm_depart) != null);
        top(page).findViewById(R.id.tv_add_department).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((BusinessEditText) dialog.findViewById(R.id.et_add_depart_name)).getEt().setText(name);
        dialog.findViewById(R.id.tv_add_department).performClick();
        waitFor(() -> department(name) != null);
        // Once the new department is stored, its row is picked in the picker's list and confirmed,
        // and the activity returns to the same form view.
        rowOf(top(page).findViewById(R.id.recycler_list), R.id.item_tv_department, name).performClick();
        top(page).findViewById(R.id.tv_confirm_depart).performClick();
        waitFor(() -> top(page) == form);
        assertEquals(name, ((TextView) form.findViewById(R.id.tv_department)).getText().toString());

        form.findViewById(R.id.tv_city).performClick();
        waitFor(() -> top(page) != form && top(page).findViewById(R.id.tv_city_name) != null);
        rowOf(top(page).findViewById(R.id.city_list), R.id.tv_city_name, "杭州市").performClick();
        top(page).findViewById(R.id.tv_city_confirm).performClick();
        waitFor(() -> top(page) == form);
        assertEquals("杭州市", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
    }

    private static UpmsDeptDto department(String name) {
        // Only the direct sub-departments of the normal department are searched; the first name
        // match is returned, or null when nothing matches.
        for (UpmsDeptDto dept : await(CompanyRepository.getInstance().getDeptListByRole("")).getNormalDept().getSubDepts()) {
            if (name.equals(dept.getName())) {
                return dept;
            }
        }
        return null;
    }
}

/*
 * Signs in before each test and drives the staff pages: the manager list, adding a member,
 * changing and deleting a member found by search, and deleting a leaver for good. State is checked
 * through CompanyRepository as well as on screen, and search fetches the first page of staff
 * matching a phone. Phones come from newPhone, so each test works on a member of its own. The last
 * test swaps the RxJava IO scheduler for a TestScheduler so that it decides when network results
 * arrive.
 */
package cn.gartania.company.moudle;

import static cn.gartania.company.SignedInCompany.newPhone;
import static cn.gartania.company.SignedInCompany.text;
import static cn.gartania.company.SignedInCompany.top;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.StaffList;
import cn.gartania.company.dto.UpmsEmp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class StaffManagementTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void theManagerPageListsTheCompanyItsDepartmentsAndStaff() {
        FmActivity page = open("/businessCompany/staffMangerVc");
        RecyclerView list = page.findViewById(R.id.recycler_list);
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        // The RecyclerView is measured and laid out by hand so that it creates rows before their
        // views are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("蓝维多科技", ((TextView) page.findViewById(R.id.tv_rv_manager_com)).getText().toString());
        // findViewById returns the first matching view, so this reads the first department row.
        assertEquals("技术部", ((TextView) page.findViewById(R.id.tv_department_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_manager_add).getVisibility());
    }

    @Test
    public void aStaffMemberAddedOnItsScreenIsStoredWithAFilteredName() {
        FmActivity page = open("/businessCompany/StaffAdd");
        String phone = newPhone();
        EditText name = page.findViewById(R.id.et_add_name);
        name.setText("李雷\uD83D\uDE00");
        // Input containing an emoji is cleared whole, not just stripped of the emoji.
        assertEquals("", name.getText().toString());
        name.setText("李雷");
        ((EditText) page.findViewById(R.id.et_add_phone)).setText(phone.substring(1));
        // Ten digits, from dropping the first of the eleven, leave confirm disabled.
        assertFalse(page.findViewById(R.id.tv_add_confirm).isEnabled());
        ((EditText) page.findViewById(R.id.et_add_phone)).setText(phone);
        page.findViewById(R.id.tv_add_confirm).performClick();
        waitFor(() -> search(phone).getList().size() == 1);
        assertEquals("李雷", search(phone).getList().get(0).getName());
    }

    @Test
    public void aMemberFoundBySearchIsChangedThenDeletedIntoTheLeavers() {
        String phone = newPhone();
        // The leave time is set seven days ahead: 7 * 86400000 adds 604800000 ms to now. The
        // returned id string is parsed so the member can be read back later.
        long id = Long.parseLong(await(CompanyRepository.getInstance().addEmp("韩梅梅", phone, null, null, null, null, System.currentTimeMillis() + 7 * 86400000L)));
        FmActivity page = open("/businessCompany/searchStaffVc");
        EditText search = page.findViewById(R.id.et_search);
        search.setText(phone);
        // Sending the search editor action is what runs the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = page.findViewById(R.id.recycle_search);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        results.measure(0, 0);
        results.layout(0, 0, 1080, 2000);
        // Layout gives the results their rows, so an rv_staff view exists to click.
        page.findViewById(R.id.rv_staff).performClick();
        waitFor(() -> phone.equals(text(page, R.id.et_add_phone)));
        // The detail view is kept so the test can later check that the edit screen returns to it.
        View detail = top(page);

        detail.findViewById(R.id.tv_change_person).performClick();
        waitFor(() -> top(page) != detail && "韩梅梅".equals(text(page, R.id.et_add_name)));
        ((EditText) top(page).findViewById(R.id.et_add_name)).setText("韩梅");
        // the set leave time is cleared ("not yet") and sent as none
        top(page).findViewById(R.id.tv_departure_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_not_yet).performClick();
        top(page).findViewById(R.id.tv_add_confirm).performClick();
        waitFor(() -> "韩梅".equals(search(phone).getList().get(0).getName()));
        // getEmpInfo reads the member by the id returned from addEmp; a value of 0 shows the
        // cleared time reached the server.
        assertEquals(0, await(CompanyRepository.getInstance().getEmpInfo(id, false)).getDepartureTime());
        waitFor(() -> top(page) == detail);

        detail.findViewById(R.id.tv_delete_staff).performClick();
        confirm();
        waitFor(() -> search(phone).getList().isEmpty());
        boolean left = false;
        for (UpmsEmp emp : await(CompanyRepository.getInstance().getLeaveEmpList(1)).getList()) {
            // left ends true if any leaver on the first page has this phone and a departure time
            // above 0.
            left |= phone.equals(emp.getPhone()) && emp.getDepartureTime() > 0;
        }
        assertTrue(left);
    }

    @Test
    public void aLeaverOpenedFromTheLeaversListIsDeletedForGood() {
        String phone = newPhone();
        long id = Long.parseLong(await(CompanyRepository.getInstance().addEmp("李四海", phone, null, null, null, null, 0)));
        // After deleteEmp with false, the member shows up on the leavers list that the page opens.
        await(CompanyRepository.getInstance().deleteEmp(id, false));
        // another leaver, who stays on the list
        await(CompanyRepository.getInstance().deleteEmp(Long.parseLong(await(CompanyRepository.getInstance().addEmp("王五", newPhone(), null, null, null, null, 0))), false));
        FmActivity page = open("/businessCompany/leaveStaff");
        RecyclerView list = page.findViewById(R.id.recycler_list);
        View name = rowOf(list, R.id.tv_rv_person_phone, phone);
        ((View) name.getParent().getParent()).performClick();
        waitFor(() -> phone.equals(text(page, R.id.et_add_phone)));
        TestScheduler network = new TestScheduler();
        // IO work now waits for triggerActions: the first run completes the delete, and the second
        // delivers the leavers' reload after the list has been laid out again.
        RxJavaHooks.setOnIOScheduler(io -> network);
        try {
            top(page).findViewById(R.id.tv_delete_staff).performClick();
            confirm();
            network.triggerActions();
            // back on the leavers, laid out anew (as any frame may) while their reload is on its way
            waitFor(() -> text(page, R.id.et_add_phone).isEmpty());
            list.requestLayout();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            network.triggerActions();
        } finally {
            // Resetting the hook in finally restores the IO scheduler for later tests even when a
            // step fails.
            RxJavaHooks.setOnIOScheduler(null);
        }
        waitFor(() -> list.isShown());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_rv_person_phone);
            // Rows without a phone view pass; no row may still show the deleted phone.
            assertTrue(row == null || !phone.equals(row.getText().toString()));
        }
    }

    /**
     * Fetches the first page of staff matching the phone.
     */
    private static StaffList search(String phone) {
        return await(CompanyRepository.getInstance().getEmpList(phone, 1));
    }
}

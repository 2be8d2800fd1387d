package cn.gartania.company;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Random;

/**
 * Test support for the company management pages (the admin signs in with AppSession): the page on
 * top of a routed page's fragment stack, its texts, and new phone numbers for staff added.
 */
public final class SignedInCompany {
    private SignedInCompany() {
    }

    /** The view of the page on top of the activity's fragment stack. */
    public static View top(FragmentActivity page) {
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).getView() != null && pages.get(i).isVisible()) {
                return pages.get(i).getView();
            }
        }
        return null;
    }

    /** The text of a view of the top page, "" while there is none. */
    public static String text(FragmentActivity page, int id) {
        View view = top(page) == null ? null : top(page).findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    public static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }
}

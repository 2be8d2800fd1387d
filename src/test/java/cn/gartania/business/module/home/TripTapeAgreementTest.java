/*
 * Checks that a signed-in rider at the fixed coordinates who opens the home page of the "商务出行"
 * situation is shown an AgreementDialog. Tapping agree must close it, and the role info fetched
 * afterwards must report trip recording as 1. The dialog is found by scanning every shown dialog
 * for one that is still showing, so the check does not depend on which dialog was shown last.
 */
package cn.gartania.business.module.home;

import static cn.gartania.business.module.home.HomeSession.locateAt;
import static cn.gartania.business.module.home.HomeSession.openHome;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import cn.gartania.business.R;
import cn.gartania.business.dialog.AgreementDialog;
import cn.gartania.business.http.BusinessApi2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The trip-recording agreement, asked once per run on the home map (so alone in its class). */
@RunWith(RobolectricTestRunner.class)
public class TripTapeAgreementTest {

    @Test
    public void aRiderWhoseCompanyRecordsTripsIsAskedOnTheHomeMapAndHisConsentIsKept() {
        signIn();
        locateAt(30.2451, 120.2101, 12f);
        openHome("商务出行");
        // A one-slot array lets the lambda passed to waitFor hand the dialog back, since a lambda
        // cannot assign a local variable.
        Dialog[] agreement = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AgreementDialog && dialog.isShowing()) agreement[0] = dialog;
            }
            return agreement[0] != null;
        });
        agreement[0].findViewById(R.id.tv_agree).performClick();
        waitFor(() -> !agreement[0].isShowing());
        // The consent is read back from the role info the API returns, not from the screen.
        assertEquals(1, await(BusinessApi2.getInstance().getRoleInfo()).getCustomerAllowTripTape());
    }
}

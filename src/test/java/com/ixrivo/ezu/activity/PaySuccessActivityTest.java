/*
 * Checks both exits of the payment-success screen. The detail button opens the order detail with
 * the orderId passed in, and the home button returns to the main tabs with
 * FLAG_ACTIVITY_CLEAR_TOP. Each exit finishes the screen, so a fresh activity is built for the
 * second check.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaySuccessActivityTest extends AppTestCase {

    @Test
    public void viewOrderOpensItsDetailAndHomeReturnsToMainTabs() {
        PaySuccessActivity screen = Robolectric.buildActivity(PaySuccessActivity.class, PaySuccessActivity.createIntent(1234)).setup().get();
        screen.findViewById(R.id.btn_detail).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1234, detail.getIntExtra("orderId", 0));
        assertTrue(screen.isFinishing());

        PaySuccessActivity again = Robolectric.buildActivity(PaySuccessActivity.class, PaySuccessActivity.createIntent(1234)).setup().get();
        again.findViewById(R.id.btn_home).performClick();
        Intent home = nextStarted();
        assertEquals(MainTabsActivity.class.getName(), home.getComponent().getClassName());
        // The flag is tested with a bit mask because other flags may be set alongside CLEAR_TOP.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(again.isFinishing());
    }
}

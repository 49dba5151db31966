/*
 * Tests the address form against the test server, which holds one address per user. A new user
 * gets an add form, and a user with a stored address gets an edit form for it. Regions are chosen
 * on three wheels in a dialog. The result is checked both on screen and in the address the server
 * returns afterwards.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.RegionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AddressEditActivityTest extends AppTestCase {

    @Test
    public void newAddressTakesTheRegionFromTheThreeWheels() throws Exception {
        login();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, IntentFactory.addressEditIntent())
                .setup().get();
        waitFor(() -> "新增地址".equals(text(edit, R.id.titlebar_title)));
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13500000001");
        ((EditText) edit.findViewById(R.id.et_address)).setText("文三路1号");
        // Name, phone and street are filled but no region is chosen, so saving stops with the
        // region toast.
        click(edit.findViewById(R.id.btn_ok));
        assertEquals("请选择所在地区", latestToast());

        Dialog sheet = openRegions(edit);
        // Row 1 is tapped on the province, city and area wheels, in that order. Together they give
        // 浙江省 宁波市 海曙区, which is saved as ids 330000, 330200 and 330203.
        UserProfileTest.tapRow(sheet.findViewById(R.id.wheelView1), 1);
        UserProfileTest.tapRow(sheet.findViewById(R.id.wheelView2), 1);
        UserProfileTest.tapRow(sheet.findViewById(R.id.wheelView3), 1);
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("浙江省 宁波市 海曙区", text(edit, R.id.tv_region));

        // A successful save finishes the screen, so waiting for isFinishing marks the end of the
        // request.
        click(edit.findViewById(R.id.btn_ok));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", latestToast());
        JsonObject address = call("user/userAddress/list", "{}").getAsJsonObject().getAsJsonObject("address");
        assertEquals("李四", address.get("name").getAsString());
        assertEquals("13500000001", address.get("mobile").getAsString());
        assertEquals("文三路1号", address.get("address").getAsString());
        assertEquals(330000, address.get("provinceId").getAsInt());
        assertEquals(330200, address.get("cityId").getAsInt());
        assertEquals(330203, address.get("areaId").getAsInt());
    }

    @Test
    public void storedAddressIsShownPreselectedAndEdited() throws Exception {
        login();
        call("user/userAddress/add", "{\"name\":\"李四\",\"mobile\":\"13500000002\",\"address\":\"科技园1号\","
                + "\"provinceId\":440000,\"cityId\":440300,\"areaId\":440305}");
        // The id is kept to prove that the later save edits this address rather than adding
        // another one.
        int id = call("user/userAddress/list", "{}").getAsJsonObject().getAsJsonObject("address").get("id").getAsInt();
        // The start screen loads the region tree before any address is shown.
        RegionManager.requestRegions();
        waitFor(() -> RegionManager.getRegion(440305) != null);

        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, IntentFactory.addressEditIntent())
                .setup().get();
        // The title 修改地址 appears once the stored address has been loaded, and the form is filled
        // from it.
        waitFor(() -> "修改地址".equals(text(edit, R.id.titlebar_title)));
        assertEquals("李四", text(edit, R.id.et_name));
        assertEquals("13500000002", text(edit, R.id.et_phone));
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_region));

        Dialog sheet = openRegions(edit);
        // The wheels open on the stored region, with 广东省 at row 0 and 深圳市 at row 1.
        assertEquals(0, ((WheelView) sheet.findViewById(R.id.wheelView1)).getCurrentItem());
        assertEquals(1, ((WheelView) sheet.findViewById(R.id.wheelView2)).getCurrentItem());
        // Row 1 of the area wheel is 福田区, id 440304, which replaces 南山区, id 440305.
        UserProfileTest.tapRow(sheet.findViewById(R.id.wheelView3), 1);
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertEquals("广东省 深圳市 福田区", text(edit, R.id.tv_region));
        ((EditText) edit.findViewById(R.id.et_address)).setText("深南大道2号");

        click(edit.findViewById(R.id.btn_ok));
        waitFor(edit::isFinishing);
        JsonObject address = call("user/userAddress/list", "{}").getAsJsonObject().getAsJsonObject("address");
        assertEquals(id, address.get("id").getAsInt());
        assertEquals(440304, address.get("areaId").getAsInt());
        assertEquals("深南大道2号", address.get("address").getAsString());
    }

    private static Dialog openRegions(AddressEditActivity edit) {
        // getLatestDialog keeps returning the last dialog shown. The one from before the click is
        // remembered, and the wait holds until a different dialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        click(edit.findViewById(R.id.ff_region));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * idle runs the main looper, so the click's posted work and toasts are done before the test
     * goes on.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }
}

/*
 * Tests the shipping address screens: adding, editing and removing addresses through the list and
 * the editor, refusing bad input, and the test-mode editor that saves only to the local table.
 * Forms are filled through the inner et_line_input of each form line, and the area comes from
 * clicking names in the city picker. The list is reloaded by pausing and resuming its
 * ActivityController, and results are checked on the server through ShopTestUtil and in
 * DAddressDao. The static Settings.testMode flag is reset in finally, because later tests would
 * inherit it.
 */
package com.sollatro.im.ace.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.dao.DAddressDao;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.ui.actvt.AddrEditActvt;
import com.sollatro.im.ace.ui.actvt.AddrEditActvtB;
import com.sollatro.im.ace.ui.actvt.AddrListActvt;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.dfrag.CityDFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import com.sollatro.im.ace.Screens;
import static com.sollatro.im.ace.shop.ShopTestUtil.row;
import static com.sollatro.im.ace.Screens.waitForCount;
import static com.sollatro.im.ace.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Each form line is a layout whose inner et_line_input holds the text.
     */
    private static EditText input(BaseActivityV1 screen, int line) {
        return (EditText) screen.findViewById(line).findViewById(R.id.et_line_input);
    }

    private static void fill(BaseActivityV1 screen, String name, String mobile, String street) {
        input(screen, R.id.ll_name).setText(name);
        input(screen, R.id.ll_mobile).setText(mobile);
        input(screen, R.id.ll_detail).setText(street);
    }

    /** Picks 北京 / 北京市 / 朝阳区 in the city picker, row by row. */
    private static void pickArea(AddrEditActvt edit) {
        // Clicking the area field opens the picker tagged "tag_city". Each click on a name
        // replaces the rows with the next level, so the same ListView is searched again for
        // province, city and district. If a name is not found, nothing is clicked at that level.
        input(edit, R.id.ll_area).performClick();
        ShadowLooper.idleMainLooper();
        CityDFrag picker = (CityDFrag) edit.getSupportFragmentManager().findFragmentByTag("tag_city");
        ListView rows = (ListView) picker.getView().findViewById(R.id.lv_city);
        for (String name : new String[]{"北京", "北京市", "朝阳区"}) {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (name.equals(rows.getAdapter().getItem(i).toString())) {
                    // Clicked with no child view; position and id are both i.
                    rows.performItemClick(null, i, i);
                    break;
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static List<JsonObject> serverAddresses(long uid) {
        // The shop's address rows for this user id only.
        return ShopTestUtil.rows(ShopTestUtil.shop().addresses, uid);
    }

    @Test
    public void addressesAreAddedEditedAndRemoved() {
        final long uid = ShopTestUtil.signedIn("收货的");
        // The controller is kept so that pause and resume can make the list load again.
        ActivityController<AddrListActvt> controller = Robolectric.buildActivity(AddrListActvt.class).setup();
        AddrListActvt list = controller.get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.xrv_main);

        // add
        list.findViewById(R.id.tv_right).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        AddrEditActvt edit = Robolectric.buildActivity(AddrEditActvt.class, open).setup().get();
        View save = edit.findViewById(R.id.tv_right);
        fill(edit, "王小画", "13912345678", "建国路1号");
        input(edit, R.id.ll_postcode).setText("100020");
        // Name, phone, street and postcode are filled, but save stays off until an area is picked.
        assertFalse(save.isEnabled());
        pickArea(edit);
        assertEquals("北京,北京市,朝阳区", input(edit, R.id.ll_area).getText().toString());
        assertTrue(save.isEnabled());
        save.performClick();
        waitForToast("保存地址成功");
        assertTrue(edit.isFinishing());
        // The server stores the district's code, not the names.
        assertEquals("110105", serverAddresses(uid).get(0).get("area").getAsString());

        controller.pause().resume();
        waitForCount(rv, 1);
        // A row shows the area's names separated by spaces, followed by the street.
        assertEquals("北京 北京市 朝阳区 建国路1号",
                ((TextView) row(rv, 0).findViewById(R.id.tv_address)).getText().toString());

        // edit
        row(rv, 0).performClick();
        // Tapping a row opens the editor filled in from that address.
        edit = Robolectric.buildActivity(AddrEditActvt.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王小画", input(edit, R.id.ll_name).getText().toString());
        input(edit, R.id.ll_detail).setText("建国路2号");
        edit.findViewById(R.id.tv_right).performClick();
        waitForToast("保存地址成功");
        // Still one row: saving an edit updates the address rather than adding another.
        assertEquals(1, serverAddresses(uid).size());
        assertEquals("建国路2号", serverAddresses(uid).get(0).get("street").getAsString());

        // remove: long press, then the sheet's 删除, once the list is read again on return
        new DAddressDao().deleteAll();
        controller.pause().resume();
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<DAddress> rows = new DAddressDao().queryAll();
                return !rows.isEmpty() && rows.get(0).getStreet().equals("建国路2号");
            }
        });
        row(rv, 0).performLongClick();
        ShadowLooper.idleMainLooper();
        Screens.chooseInSheet("删除");
        waitForToast("删除成功");
        assertTrue(serverAddresses(uid).isEmpty());
        waitForCount(rv, 0);
        // With no addresses left, the empty view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.el_main).getVisibility());
    }

    @Test
    public void aBlankFieldKeepsSaveOffAndAnInvalidPhoneIsRefused() {
        long uid = ShopTestUtil.signedIn("填错的");
        DAddress address = new DAddress();
        // The area comes preset, so the missing postcode is the only thing keeping save off; the
        // phone number 1234 is filled in but not valid.
        address.setNamepath("上海,上海市,徐汇区");
        AddrEditActvt edit = Robolectric.buildActivity(AddrEditActvt.class,
                new Intent().putExtra("address", address)).setup().get();
        View save = edit.findViewById(R.id.tv_right);
        fill(edit, "李", "1234", "漕溪路");
        assertFalse(save.isEnabled());
        input(edit, R.id.ll_postcode).setText("200030");
        assertTrue(save.isEnabled());
        input(edit, R.id.ll_name).setText("  ");
        assertFalse(save.isEnabled());
        input(edit, R.id.ll_name).setText("李");
        save.performClick();
        // The invalid phone is refused with a toast, and the editor stays open.
        assertEquals(edit.getString(R.string.contact_phone_unformat), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // No address was sent to the server.
        assertTrue(serverAddresses(uid) == null || serverAddresses(uid).isEmpty());
    }

    @Test
    public void theTestModeEditorSavesTheAddressLocally() {
        DAddress address = new DAddress();
        // A fixed id, so the saved address can be looked up by it afterwards.
        address.id = 7;
        address.setName("赵");
        address.setContact("13800001111");
        address.setNamepath("浙江省,杭州市,西湖区");
        address.setStreet("北山路3号");
        Settings.testMode = true;
        try {
            AddrEditActvtB edit = Robolectric.buildActivity(AddrEditActvtB.class,
                    new Intent().putExtra("address", address)).setup().get();
            // A seven-digit mobile number is refused with the login format message.
            input(edit, R.id.ll_mobile).setText("1380000");
            edit.findViewById(R.id.tv_right).performClick();
            assertEquals(edit.getString(R.string.login_mobile_unformat), ShadowToast.getTextOfLatestToast());
            input(edit, R.id.ll_mobile).setText("13800002222");
            edit.findViewById(R.id.tv_right).performClick();
            assertTrue(edit.isFinishing());
        } finally {
            Settings.testMode = false;
        }
        // The address is stored in the local table under id 7 with the new number and its street.
        DAddress saved = new DAddressDao().queryOneByAttr("id", 7L);
        assertEquals("13800002222", saved.getContact());
        assertEquals("北山路3号", saved.getStreet());
    }
}

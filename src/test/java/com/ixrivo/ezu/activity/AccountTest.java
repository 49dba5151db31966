/*
 * Drives the account screens against the test server: the user center, the mine tab, settings and
 * help. Tests log in through the helper, change server state with call, and then resume or rebuild
 * screens so they reload. nextStarted yields started screens one at a time, so each click is
 * followed by its own assertion before the next click.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.dataobject.request.TreeDataParam;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestCase {

    @Test
    public void userCenterRowsOpenTheirScreensAndHintFollowsTheDetail() throws Exception {
        // Logging in before the screen is built lets its first load fetch the user detail. The
        // detail is still empty at that point, so the hint reads 未完善.
        login();
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class,
                IntentFactory.activityIntent(UserCenterActivity.class)).setup();
        UserCenterActivity center = controller.get();
        waitFor(() -> "未完善".equals(text(center, R.id.tv_info_not_completed)));

        // Each row click is asserted before the next one, since assertStarted takes exactly one
        // started intent per call.
        click(center.findViewById(R.id.fl_user_info));
        assertStarted(UserInfoActivity.class);
        click(center.findViewById(R.id.fl_user_detail));
        assertStarted(UserDetailActivity.class);
        click(center.findViewById(R.id.fl_address_list));
        assertStarted(AddressEditActivity.class);

        // The detail is filled on the server, then pause and resume are cycled. This shows the
        // hint is reloaded on resume and becomes an empty string once the detail is complete.
        call("user/userBase/setDetail", "{\"email\":\"a@mail.com\",\"occupation\":\"教师\",\"minIncome\":0,\"maxIncome\":2000}");
        controller.pause().resume();
        waitFor(() -> "".equals(text(center, R.id.tv_info_not_completed)));
    }

    @Test
    public void mineTabShowsLoginEntryThenTheNicknameOpensIdentityAndReloadsOnEvents() throws Exception {
        // The tabs are built while logged out, so the login entry shows and the nickname is
        // hidden.
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, IntentFactory.mainTabsIntent())
                .setup().get();
        tabs.findViewById(R.id.tab_mine).performClick();
        View mine = tabs.getSupportFragmentManager().findFragmentByTag("mine").getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_nickname).getVisibility());
        mine.findViewById(R.id.tv_login).performClick();
        assertStarted(LoginActivity.class);

        // Logging in after the tab already exists shows that it updates without being rebuilt. The
        // default nickname is 租机用户 plus the phone from index 7 on: for 13600000001 that gives
        // 租机用户0001.
        String phone = login();
        waitFor(() -> ("租机用户" + phone.substring(7)).equals(text(mine, R.id.tv_nickname)));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_nickname).getVisibility());

        // A verified user reaches the locked identity form from the tab.
        verifyIdentity();
        mine.findViewById(R.id.tv_identity).performClick();
        // The identity screen is built from the intent the tab started, so it receives the same
        // extras the tab sent.
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class, assertStarted(IdentityActivity.class))
                .setup().get();
        // For a verified user the name field ends up disabled and the modify hint is shown;
        // waitFor covers the load.
        waitFor(() -> !identity.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.VISIBLE, identity.findViewById(R.id.tv_modify_hint).getVisibility());

        // The nickname screen is opened on its own. Saving there must reach the mine tab, which is
        // checked by its label without reopening the tab.
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, NickNameActivity.newIntent("x"))
                .setup().get();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("租客小王");
        nick.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "租客小王".equals(text(mine, R.id.tv_nickname)));

        // Logout is checked with no wait, so the tab has to switch back during that call.
        UserCenter.logout();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_nickname).getVisibility());
    }

    @Test
    public void settingsOpensAboutAndLogsOutAfterConfirming() throws Exception {
        // The tabs are built before anything else so that logout can be seen finishing them as
        // well as settings.
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, IntentFactory.mainTabsIntent())
                .setup().get();
        login();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                IntentFactory.activityIntent(SettingsActivity.class)).setup().get();

        click(settings.findViewById(R.id.fl_about));
        Intent about = assertStarted(AboutActivity.class);
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about page is only checked for having added some content to its container.
        assertTrue(((ViewGroup) aboutPage.findViewById(R.id.content_container)).getChildCount() > 0);

        // Logging out asks first. Confirming clears the login, finishes both screens and starts
        // the main tabs anew.
        click(settings.findViewById(R.id.btn_ok));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗?", text(confirm.getWindow().getDecorView(), R.id.tv_message));
        confirm.findViewById(R.id.btn_positive).performClick();
        assertFalse(UserCenter.isLoggedIn());
        assertTrue(tabs.isFinishing());
        assertTrue(settings.isFinishing());
        assertStarted(MainTabsActivity.class);
    }

    @Test
    public void helpListsFaqDialsCopiesWechatAndSwitchesServerKeepingTheTestUrl() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, IntentFactory.activityIntent(HelpActivity.class))
                .setup().get();
        // The FAQ is fetched from the server directly, so the list can be compared with it item by
        // item.
        JsonArray faq = call("mall/issue/list", "{}").getAsJsonArray();
        ListView faqList = help.findViewById(R.id.listView);
        waitFor(() -> faqList.getAdapter().getCount() == faq.size());
        // A ListView creates its row views only during layout, so it is measured and laid out at
        // 1080 by 1920 before getChildAt(0) can return the first row.
        faqList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        faqList.layout(0, 0, 1080, 1920);
        View first = faqList.getChildAt(0);
        assertEquals(faq.get(0).getAsJsonObject().get("question").getAsString(), text(first, R.id.tv_question));
        // A row starts collapsed, and clicking its title shows the answer.
        assertEquals(View.GONE, first.findViewById(R.id.ll_content).getVisibility());
        first.findViewById(R.id.fl_title).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_content).getVisibility());
        assertEquals(faq.get(0).getAsJsonObject().get("answer").getAsString(), text(first, R.id.tv_answer));

        // The title bar's right button asks before dialing. The dial intent carries tel: followed
        // by HelpActivity.PHONE_NUMBER.
        help.findViewById(R.id.titlebar_right).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(HelpActivity.PHONE_NUMBER, text(call.getWindow().getDecorView(), R.id.tv_message));
        call.findViewById(R.id.btn_positive).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + HelpActivity.PHONE_NUMBER, dial.getDataString());

        // Copy puts the WeChat number shown on screen onto the system clipboard and then toasts.
        click(help.findViewById(R.id.btn_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(help, R.id.tv_wechat_number), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", latestToast());

        // Nine logo taps change nothing. The tenth flips isProdEnv and toasts, and ten more flip
        // it back, so the switch counts taps in groups of ten.
        for (int i = 0; i < 9; i++) {
            click(help.findViewById(R.id.iv_logo));
        }
        assertFalse(ApiClient.isProdEnv());
        click(help.findViewById(R.id.iv_logo));
        assertTrue(ApiClient.isProdEnv());
        assertEquals("已切换到测试环境", latestToast());
        // The switched client still reaches the server named by ezu.api.url.
        assertTrue(ApiClient.getApi().treeData(new TreeDataParam(0)).blockingFirst().isOk());
        for (int i = 0; i < 10; i++) {
            click(help.findViewById(R.id.iv_logo));
        }
        assertFalse(ApiClient.isProdEnv());
        assertEquals("已切换到线上环境", latestToast());
        assertTrue(ApiClient.getApi().treeData(new TreeDataParam(0)).blockingFirst().isOk());
    }

    /**
     * Checks only the started screen's class, and returns the intent so the caller can build that
     * screen from it.
     */
    private static Intent assertStarted(Class<?> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * idle runs the main looper after the click, so posted work and toasts have happened before
     * the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }
}

/*
 * Drives the goods detail screen against the test server's catalogue. One test walks the three
 * pager pages, which are basics, image detail with its property list, and comments, and checks
 * what each fragment shows. The other test toggles the favourite mark and reads the server's
 * favourites list after each tap. Fragment views exist only once their data and pages are built,
 * so each step waits for the expected state before it asserts. Fragments are looked up through the
 * activity's fragment manager and one level of child managers, so nested page fragments are found
 * too.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.fragment.GoodsBasicFragment;
import com.ixrivo.ezu.fragment.GoodsCommentFragment;
import com.ixrivo.ezu.fragment.GoodsImageDetailFragment;
import com.ixrivo.ezu.fragment.GoodsPropertyDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsDetailActivityTest extends AppTestCase {

    @Test
    public void showsBasicsDescriptionPropertiesAndNoComments() {
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its fragments are attached before anything is looked up.
        FragmentActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.newIntent(1)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Waiting until both later pages' fragments have views means the find calls below return
        // fragments rather than null.
        waitFor(() -> find(activity, GoodsCommentFragment.class) != null && find(activity, GoodsImageDetailFragment.class) != null);

        View basic = find(activity, GoodsBasicFragment.class).getView();
        assertEquals("华为 Mate 60", text(basic, R.id.tv_name));
        assertEquals("319.00", text(basic, R.id.tv_price));
        assertEquals("商品价值：¥5999.00", text(basic, R.id.tv_worth_price));
        // The picture pager's page count is the number of pictures goods 1 carries.
        assertEquals(3, ((ViewPager) basic.findViewById(R.id.ap_goods_pic)).getAdapter().getCount());

        // The tab click only queues the page change, so idle runs it before the pager's index is
        // read.
        activity.findViewById(R.id.tv_tab_detail).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // The image detail page adds one child to ll_images per image, so two children means two
        // detail images.
        assertEquals(2, ((ViewGroup) find(activity, GoodsImageDetailFragment.class).getView()
                .findViewById(R.id.ll_images)).getChildCount());
        // The property button brings up a list whose rows load on their own, hence the wait for
        // exactly three rows.
        activity.findViewById(R.id.btn_property).performClick();
        ListView properties = find(activity, GoodsPropertyDetailFragment.class).getView().findViewById(R.id.listView);
        // ListView children are laid-out rows, so this count grows only after the adapter is
        // filled and layout has run.
        waitFor(() -> properties.getChildCount() == 3);
        assertEquals("品牌", text(properties.getChildAt(0), R.id.tv_name));
        assertEquals("华为", text(properties.getChildAt(0), R.id.tv_value));
        assertEquals("6.69英寸", text(properties.getChildAt(1), R.id.tv_value));

        activity.findViewById(R.id.tv_tab_comment).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        View comments = find(activity, GoodsCommentFragment.class).getView();
        // With no comments, the list is hidden and the state view shows the empty-data message
        // rather than an error.
        assertEquals(View.GONE, comments.findViewById(R.id.listView).getVisibility());
        assertEquals("暂无数据", stateMessage(comments.findViewById(R.id.stateView)));
    }

    @Test
    public void favouriteTogglesOnTheServer() throws Exception {
        // Favourites belong to a user, so the test logs in before opening the screen.
        login();
        FragmentActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.newIntent(3)).setup().get();
        waitFor(() -> find(activity, GoodsBasicFragment.class) != null);
        assertEquals("收藏", text(activity, R.id.tv_collect));

        activity.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> "已收藏".equals(text(activity, R.id.tv_collect)));
        // The server's list, not the label, is what proves the toggle: one entry, and it is goods
        // 3.
        JsonArray collects = call("mall/api/mallCollect/list", "{}").getAsJsonArray();
        assertEquals(1, collects.size());
        assertEquals(3, collects.get(0).getAsJsonObject().get("id").getAsInt());

        // A fresh screen for the same goods must read the favourite mark back from the server,
        // which shows that the first tap was stored.
        FragmentActivity again = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.newIntent(3)).setup().get();
        waitFor(() -> "已收藏".equals(text(again, R.id.tv_collect)));
        again.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> "收藏".equals(text(again, R.id.tv_collect)));
        // The second tap removes the entry, so the server's list is empty again.
        assertEquals(0, call("mall/api/mallCollect/list", "{}").getAsJsonArray().size());
    }

    /**
     * Returns the first fragment of the given type that already has a view, searching top-level
     * fragments and then each one's direct children. Deeper nesting is not searched. Fragments
     * without a view are skipped so callers can use getView() at once. Returns null when nothing
     * matches.
     */
    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) {
                    return child;
                }
            }
        }
        return null;
    }
}

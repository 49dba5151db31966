/*
 * Exercises the goods list screens for a category and for a topic against the test server. It
 * covers first loads, row content, opening detail from a row, pull-to-refresh, paging by pull-up
 * until a short page arrives, retrying a failed page, overlapping first loads, and empty or
 * missing sources. The refresh layout's first and second children are read as header and footer
 * text to tell which load state the screen is in. Paging tests shrink the activity's private
 * pageParam.pageSize by reflection so the small catalogue spans several pages. The new size
 * applies only to the next request, so each of these tests refreshes right after setting it.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Category;
import com.ixrivo.ezu.dataobject.Goods;
import com.ixrivo.ezu.dataobject.Topic;
import com.ixrivo.ezu.http.dataobject.request.PageParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A screen tall enough for every row, so a pull up starts at the end of the list. */
@Config(qualifiers = "w360dp-h1600dp")
public class GoodsListTest extends AppTestCase {

    @Test
    public void categoryListsItsGoodsRefreshesAndOpensDetail() {
        // The category is built from JSON with only an id and a name; category 1 holds two goods.
        Activity activity = Robolectric.buildActivity(GoodsListByCategoryActivity.class,
                GoodsListByCategoryActivity.newIntent(bean("{\"id\":1,\"name\":\"手机\"}", Category.class))).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("手机", text(activity, R.id.titlebar_title));
        assertEquals("华为 Mate 60", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("319.00", text(list.getChildAt(0), R.id.tv_price));
        // The first chip in the row's tag list carries the goods' tag text.
        assertEquals("热租", ((TextView) ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_tag_list)).getChildAt(0)).getText().toString());
        assertEquals("小米 14", text(list.getChildAt(1), R.id.tv_name));

        // Pulling down switches the header to the refreshing text at once, and it returns to the
        // pull hint only when the reload ends.
        drag(activity.findViewById(R.id.refreshLayout), true);
        assertEquals("正在刷新...", footerOrHeader(activity, 0));
        waitFor(() -> "下拉刷新".equals(footerOrHeader(activity, 0)));
        // After the reload, idle lets the list lay out again; still two rows shows the refresh
        // replaced page 1 rather than appending to it.
        idle();
        assertEquals(2, list.getChildCount());

        // Position 1 is the second row, 小米 14, whose id 2 must travel as the goodsId extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("goodsId", 0));
    }

    @Test
    public void topicListsItsGoodsInOrder() {
        Activity activity = Robolectric.buildActivity(GoodsListByTopicActivity.class,
                GoodsListByTopicActivity.newIntent(topic(1))).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("爆款推荐", text(activity, R.id.titlebar_title));
        String[] names = {"华为 Mate 60", "MacBook Air 13", "索尼 A7M4", "小米 14", "大疆 Osmo Pocket 3"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list.getChildAt(i), R.id.tv_name));
        }
        // Position 2 is the third row, 索尼 A7M4, and the started intent must carry its id, 5.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(5, nextStarted().getIntExtra("goodsId", 0));
    }

    /** The catalogue has fewer goods than a page, so the screen is made to ask for pages of 2 (topic 1 has 5 goods). */
    @Test
    public void pagesLoadUntilAShortPageAndRefreshStartsOver() {
        Activity activity = Robolectric.buildActivity(GoodsListByTopicActivity.class,
                GoodsListByTopicActivity.newIntent(topic(1))).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        ViewGroup refresh = activity.findViewById(R.id.refreshLayout);
        // At the default page size, all five goods come back in one short page, so the footer
        // already shows the end-of-data text.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("没有更多数据了", footerOrHeader(activity, 1));
        ReflectionHelpers.<PageParam>getField(activity, "pageParam").pageSize = 2;

        // The refresh asks for page 1 at size 2; a full page came back, so the footer invites
        // another pull-up.
        drag(refresh, true);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("上拉加载更多", footerOrHeader(activity, 1));
        // Trace at size 2: pull-ups take the list from 2 to 4 and then 5 rows. The last page holds
        // one row, fewer than 2, which ends paging.
        drag(refresh, false);
        assertEquals("正在加载...", footerOrHeader(activity, 1));
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("上拉加载更多", footerOrHeader(activity, 1));
        drag(refresh, false);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("大疆 Osmo Pocket 3", text(list.getChildAt(4), R.id.tv_name));
        assertEquals("没有更多数据了", footerOrHeader(activity, 1));

        // No more data: a pull up asks for nothing.
        drag(refresh, false);
        assertEquals("没有更多数据了", footerOrHeader(activity, 1));
        // idle gives any queued request the chance to finish, so a count still at 5 shows none was
        // sent.
        idle();
        assertEquals(5, list.getChildCount());

        // A refresh after the end starts over at page 1 and makes paging possible again.
        drag(refresh, true);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("华为 Mate 60", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("上拉加载更多", footerOrHeader(activity, 1));
    }

    /** Topic 1 has 5 goods, asked for in pages of 2; category 1 has 2, in pages of 1. */
    @Test
    public void failedPageIsAskedForAgainAndTheErrorGivesWayToTheRows() {
        loadMoreFailsThenSucceeds(Robolectric.buildActivity(GoodsListByTopicActivity.class,
                GoodsListByTopicActivity.newIntent(topic(1))).setup().get(), 2, "索尼 A7M4");
        loadMoreFailsThenSucceeds(Robolectric.buildActivity(GoodsListByCategoryActivity.class,
                GoodsListByCategoryActivity.newIntent(bean("{\"id\":1,\"name\":\"手机\"}", Category.class))).setup().get(), 1, "小米 14");
    }

    /**
     * Refreshes down to exactly one page, then fails the next pull-up with the network down. The
     * following pull-up must ask for the same page again, not the one after it, so the adapter
     * ends at twice the page size. Example with topic 1 at size 2: 2 rows, then a failure, then 4
     * rows with 索尼 A7M4 at index 2.
     */
    private static void loadMoreFailsThenSucceeds(Activity activity, int pageSize, String firstOfPage2) {
        ListView list = activity.findViewById(R.id.listView);
        ViewGroup refresh = activity.findViewById(R.id.refreshLayout);
        View state = activity.findViewById(R.id.stateView);
        // More rows than the page size means the first, default-size load has finished, so it
        // cannot land after the refresh below. That holds for both callers: 5 > 2 and 2 > 1.
        waitFor(() -> list.getChildCount() > pageSize);
        ReflectionHelpers.<PageParam>getField(activity, "pageParam").pageSize = pageSize;
        drag(refresh, true);
        // The adapter count is used rather than child views, so rows that are not laid out still
        // count.
        waitFor(() -> list.getAdapter().getCount() == pageSize);

        // The finally block brings the network back even if the wait fails, so later steps and
        // tests are not left offline.
        Runnable networkUp = networkDown();
        try {
            drag(refresh, false);
            waitFor(() -> stateMessage(state) != null);
        } finally {
            networkUp.run();
        }
        assertEquals("加载失败，请下拉重试", stateMessage(state));
        drag(refresh, false);
        // Exactly twice the page size shows the retry asked for page 2 once, not page 3 and not
        // page 2 twice.
        waitFor(() -> list.getAdapter().getCount() == 2 * pageSize);
        assertEquals(firstOfPage2, ((Goods) list.getAdapter().getItem(pageSize)).getName());
        // Once the retried rows are shown, the state view no longer carries the failure message.
        assertNull(stateMessage(state));
    }

    /** The first load and a pull-to-refresh overlap: the later page 1 is shown, not an empty list. */
    @Test
    public void overlappingFirstPagesKeepTheRows() {
        // Only create() runs, so the first load is requested but the screen is not yet visible.
        // The layout is measured and laid out by hand so the pull gesture has a sized view to act
        // on.
        ActivityController<GoodsListByCategoryActivity> controller = Robolectric.buildActivity(GoodsListByCategoryActivity.class,
                GoodsListByCategoryActivity.newIntent(bean("{\"id\":1,\"name\":\"手机\"}", Category.class))).create();
        ViewGroup refresh = controller.get().findViewById(R.id.refreshLayout);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        // This refresh asks for page 1 again while the first request is still outstanding.
        drag(refresh, true);
        controller.start().resume().visible();
        // Both responses are delivered; an adapter count of 2 with no state message shows the rows
        // survived the overlap.
        settle();
        assertEquals(2, ((ListView) controller.get().findViewById(R.id.listView)).getAdapter().getCount());
        assertNull(stateMessage(controller.get().findViewById(R.id.stateView)));
    }

    @Test
    public void emptyCategoryAndMissingTopicShowTheirStates() {
        // Category 9 has no goods, so the screen shows the empty-data state.
        Activity empty = Robolectric.buildActivity(GoodsListByCategoryActivity.class,
                GoodsListByCategoryActivity.newIntent(bean("{\"id\":9,\"name\":\"平板\"}", Category.class))).setup().get();
        waitFor(() -> stateMessage(empty.findViewById(R.id.stateView)) != null);
        assertEquals("暂无数据", stateMessage(empty.findViewById(R.id.stateView)));

        // Topic 99 does not exist: the screen shows the load-failure state, toasts the server's
        // message, and opens nothing.
        Activity missing = Robolectric.buildActivity(GoodsListByTopicActivity.class,
                GoodsListByTopicActivity.newIntent(topic(99))).setup().get();
        waitFor(() -> stateMessage(missing.findViewById(R.id.stateView)) != null);
        assertEquals("加载失败，请下拉重试", stateMessage(missing.findViewById(R.id.stateView)));
        assertEquals("专题不存在", latestToast());
        assertNull(nextStarted());
    }

    private static Topic topic(int id) {
        // Only id and title are set, so every topic built here is titled the same, and that title
        // is what the title bar shows.
        return bean("{\"id\":" + id + ",\"title\":\"爆款推荐\"}", Topic.class);
    }

    private static <T> T bean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** The refresh layout's header (0) or footer (1) text. */
    private static String footerOrHeader(Activity activity, int index) {
        // The index is a child position in the refresh layout, so this relies on the header being
        // its first child and the footer its second.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.refreshLayout)).getChildAt(index)).getText().toString();
    }
}

/*
 * Tests the favourites list against the test server. Favourites are added through its API, and the
 * list loads on start and again on resume. Rows open the goods detail, or are swiped open and
 * deleted. The refresh layout's footer tells whether more data exists.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonArray;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CollectListActivityTest extends AppTestCase {

    @Test
    public void opensAFavouriteAndSwipesOneAway() throws Exception {
        login();
        // Goods 1 is collected before goods 3. With the newest first, the MacBook row comes first
        // and the 华为 row second.
        collect(1);
        collect(3);
        Activity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() == 2);
        // Newest first.
        assertEquals("MacBook Air 13", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("429.00", text(list.getChildAt(0), R.id.tv_price));
        // Rows are SwipeLayouts, and clicking the surface view opens the goods detail with goodsId
        // 1.
        SwipeLayout phone = (SwipeLayout) list.getChildAt(1);
        assertEquals("华为 Mate 60", text(phone, R.id.tv_name));

        phone.getSurfaceView().performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("goodsId", 0));

        // open(false) reveals the delete button without animation, so it can be clicked at once.
        phone.open(false);
        phone.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("取消收藏成功", latestToast());
        assertEquals("MacBook Air 13", text(list.getChildAt(0), R.id.tv_name));
        // Only the other entry is left on the server, and its id is 3.
        JsonArray left = call("mall/api/mallCollect/list", "{}").getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void emptyStateGivesWayToANewFavouriteAndRefreshClearsNoMoreData() throws Exception {
        login();
        ActivityController<CollectListActivity> controller = Robolectric.buildActivity(CollectListActivity.class).setup();
        Activity activity = controller.get();
        ListView list = activity.findViewById(R.id.listView);
        ViewGroup refresh = activity.findViewById(R.id.refreshLayout);
        // Waits until the state view shows a message; with no favourites it reads 暂无数据.
        waitFor(() -> stateMessage(activity.findViewById(R.id.stateView)) != null);
        assertEquals("暂无数据", stateMessage(activity.findViewById(R.id.stateView)));

        // Back from a goods detail where the user added a favourite: the screen reloads on resume.
        collect(2);
        // Pausing and resuming, as on return from the goods detail, makes the screen reload and
        // show the new favourite.
        controller.pause().resume();
        waitFor(() -> list.getChildCount() == 1);
        assertNull(stateMessage(activity.findViewById(R.id.stateView)));
        assertEquals("小米 14", text(list.getChildAt(0), R.id.tv_name));
        // Once the single favourite has loaded, the footer reports that there is no more data.
        assertEquals("没有更多数据了", footer(refresh));

        // A refresh drag resets the footer to 上拉加载更多 right away. After the reload answers, the
        // footer reads 没有更多数据了 again, and the list still holds one row rather than a duplicate.
        drag(refresh, true);
        assertEquals("上拉加载更多", footer(refresh));
        waitFor(() -> "没有更多数据了".equals(footer(refresh)));
        idle();
        assertEquals(1, list.getChildCount());

        // A pull-to-refresh and the reload on resume overlap: the row stays.
        controller.pause();
        drag(refresh, true);
        controller.resume();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertNull(stateMessage(activity.findViewById(R.id.stateView)));
    }

    private static void collect(int goodsId) throws Exception {
        call("mall/api/mallCollect/add", "{\"type\":0,\"valueId\":" + goodsId + "}");
    }

    /**
     * The footer is the refresh layout's second child, read as a TextView.
     */
    private static String footer(ViewGroup refresh) {
        return ((TextView) refresh.getChildAt(1)).getText().toString();
    }
}

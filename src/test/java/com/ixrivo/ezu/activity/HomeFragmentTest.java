/*
 * Checks the home tab of the main screen against the test server. The ad banner, the paged
 * category grid and the topic cards must load, and taps on them must start the category list,
 * goods detail, topic list or web screen with the right extras. A second test follows an ad into
 * the web screen and checks the URL it loads and its single-window setting. Started activities are
 * read one at a time with nextStarted, so the order of the taps is the order of the checks.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Category;
import com.ixrivo.ezu.dataobject.Topic;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends AppTestCase {

    @Test
    public void homeShowsAdsCategoriesAndTopicsAndOpensThem() {
        Activity home = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
        ViewPager ads = home.findViewById(R.id.vp_ad);
        ViewPager categories = home.findViewById(R.id.vp_category);
        ViewGroup topics = home.findViewById(R.id.ll_topic);
        // Pagers have children only after their adapters build pages, so this waits until all
        // three sections have data.
        waitFor(() -> ads.getChildCount() > 0 && categories.getChildCount() > 0 && topics.getChildCount() == 2);
        assertEquals(2, ads.getAdapter().getCount());
        // The indicator holds one child per ad, matching the two ad pages.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.indicatorView)).getChildCount());

        // Each category pager page is a group of cells; the first page holds three, and its second
        // cell is category 2.
        ViewGroup page = (ViewGroup) categories.getChildAt(0);
        assertEquals(3, page.getChildCount());
        assertEquals("电脑", text(page.getChildAt(1), R.id.tv_category));
        page.getChildAt(1).performClick();
        Intent category = nextStarted();
        assertEquals(GoodsListByCategoryActivity.class.getName(), category.getComponent().getClassName());
        // The category travels as a Serializable extra, so the started screen gets the id of the
        // tapped cell.
        assertEquals(2, ((Category) category.getSerializableExtra("category")).getId());

        // Topic 1 fills all four slots; topic 2 has three goods, so the fourth slot keeps its place empty.
        View hot = topics.getChildAt(0);
        assertEquals("爆款推荐", text(hot, R.id.tv_name));
        assertEquals("人气设备，月付即享", text(hot, R.id.tv_subtitle));
        assertEquals("华为 Mate 60", text(hot, R.id.tv_goods_name1));
        // Topic cards show the price with one decimal and a per-month suffix, unlike the
        // two-decimal price on the list and detail screens.
        assertEquals("￥319.0/月起", text(hot, R.id.tv_goods_price1));
        assertEquals("小米 14", text(hot, R.id.tv_goods_name4));
        View office = topics.getChildAt(1);
        assertEquals("ThinkPad X1 Carbon", text(office, R.id.tv_goods_name2));
        assertEquals(View.VISIBLE, office.findViewById(R.id.ll_goods3).getVisibility());
        assertEquals(View.INVISIBLE, office.findViewById(R.id.ll_goods4).getVisibility());

        // The third slot of topic 1 opens goods 5.
        hot.findViewById(R.id.ll_goods3).performClick();
        assertEquals(5, nextStarted().getIntExtra("goodsId", 0));
        office.findViewById(R.id.tv_more).performClick();
        Intent topic = nextStarted();
        assertEquals(GoodsListByTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("办公利器", ((Topic) topic.getSerializableExtra("topic")).getTitle());

        // Tapping 首页 while it shows loads it again.
        Object shown = ads.getAdapter();
        // Tapping the tab that is already showing reloads it.
        home.findViewById(R.id.tab_home).performClick();
        // A reload installs a new adapter, so comparing by identity with the earlier one shows the
        // reload took place.
        waitFor(() -> ads.getAdapter() != shown);
    }

    @Test
    public void adBannerOpensItsPageInTheWebScreen() {
        Activity home = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
        ViewPager ads = home.findViewById(R.id.vp_ad);
        waitFor(() -> ads.getChildCount() > 0);
        // Tapping the first banner page opens its link in the app's web screen.
        ads.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("新人专享", text(web, R.id.titlebar_title));
        WebView page = web.findViewById(R.id.scheme_webView);
        // The first ad's link is page/ad1 on the test server, and the web screen loads it as its
        // first URL.
        assertEquals(server.getBaseUrl() + "page/ad1", shadowOf(page).getLastLoadedUrl());
        // With one window, a link that asks for a new one opens in this page.
        assertFalse(page.getSettings().supportMultipleWindows());
    }
}

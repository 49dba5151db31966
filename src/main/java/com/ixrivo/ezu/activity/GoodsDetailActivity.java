/*
 * Shows one product, loaded by id, across three swipeable pages with tab labels above them.
 * onCreate() reads goodsId from the intent, wires the tabs, pager and buttons, and starts the
 * detail request. The pages, the favourite label and the rent flow all depend on goodsDetail,
 * which stays null until that request succeeds. Tab taps move the pager, and pager scrolling and
 * selection drive the indicator and tab colours, so both stay in sync from either side.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.CreateOrder;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.ixrivo.ezu.fragment.GoodsBasicFragment;
import com.ixrivo.ezu.fragment.GoodsCommentFragment;
import com.ixrivo.ezu.fragment.GoodsDetailFragment;
import com.ixrivo.ezu.helper.PickSpecHelper;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.AddCollectParam;
import com.ixrivo.ezu.http.dataobject.request.DeleteCollectParam;
import com.ixrivo.ezu.http.dataobject.request.GoodsParam;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.ui.TitleBarActivity;
import com.sylatix.module.common.view.BottomIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Goods detail: 商品/详情/评价 pages under a header with a sliding indicator, a favourite toggle
 * and a rent button that opens the spec sheet.
 */
public class GoodsDetailActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Defaults to 0 when the intent lacks the extra, and that 0 is still sent in every request.
     */
    private int goodsId;
    /**
     * Null until loadGoodsDetail() succeeds; toggleCollect() and showSpecSheet() return early
     * while it is null, and toggleCollect() changes it in place on success.
     */
    private GoodsDetail goodsDetail;

    private TextView[] tabs;
    private BottomIndicatorView indicatorView;
    private ViewPager viewPager;
    private TextView tvCollect;
    private View btnRent;

    public static Intent newIntent(int goodsId) {
        Intent intent = IntentFactory.activityIntent(GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        goodsId = getIntent().getIntExtra("goodsId", 0);

        // Order matters: array index i is pager page i, which selectTab(), onClick() and the
        // indicator all rely on.
        tabs = new TextView[]{findViewById(R.id.tv_tab_goods), findViewById(R.id.tv_tab_detail), findViewById(R.id.tv_tab_comment)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Highlights the first tab now, since no pager adapter exists yet to report a selection.
        selectTab(0);
        indicatorView = findViewById(R.id.indicatorView);
        // Must be set before the indicator's first layout, or its onLayout throws.
        indicatorView.setAnchorViews(tabs);

        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional position, for example page 0 with offset 0.5 when halfway
                // to page 1, so the indicator can move with the drag.
                indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours tabs for swipes too, not only for tab taps.
                selectTab(position);
            }
        });

        tvCollect = findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        btnRent = findViewById(R.id.btn_rent);
        btnRent.setOnClickListener(this);

        loadGoodsDetail();
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == index ? "#FF7001" : "#4A4A4A"));
        }
    }

    private void loadGoodsDetail() {
        // Every request here uses the same chain: unwrap the response entity, map errors, run on
        // the app executor, then deliver on the main thread to a LifecycleCallback built with this
        // activity.
        ApiClient.getApi().goodsDetail(new GoodsParam(goodsId))
                .map(new BaseEntityUnwrapper<GoodsDetail>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<GoodsDetail>(this) {
                    @Override
                    protected void handleResult(GoodsDetail detail) {
                        // Must be stored before showCollect() and initPages(), since both read the
                        // field.
                        goodsDetail = detail;
                        showCollect();
                        initPages();
                    }
                });
    }

    /**
     * Built after the load, because each page reads its arguments once.
     */
    private void initPages() {
        Bundle detailArgs = new Bundle();
        // One Bundle object goes to both detail pages, so anything one page writes into it is seen
        // by the other.
        detailArgs.putSerializable("GoodsDetail", goodsDetail);
        final Fragment basic = new GoodsBasicFragment();
        basic.setArguments(detailArgs);
        final Fragment detail = new GoodsDetailFragment();
        detail.setArguments(detailArgs);
        Bundle commentArgs = new Bundle();
        // The comment page gets only the id, not the loaded detail.
        commentArgs.putInt("id", goodsId);
        final Fragment comment = new GoodsCommentFragment();
        comment.setArguments(commentArgs);
        final Fragment[] pages = {basic, detail, comment};

        // A limit of 2 (pages.length - 1) keeps all three pages alive, so switching tabs never
        // recreates one.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instances; FragmentPagerAdapter asks for an item only when
                // it has no attached fragment for that position.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    private void showCollect() {
        boolean collect = goodsDetail.isCollect();
        tvCollect.setText(collect ? "已收藏" : "收藏");
        tvCollect.setTextColor(Color.parseColor(collect ? "#FF7001" : "#4A4A4A"));
    }

    private void toggleCollect() {
        if (goodsDetail == null) {
            return;
        }
        // collect is the wanted new state and picks which request to send; goodsDetail is not
        // touched until the request succeeds, so a failure leaves the label as it was.
        final boolean collect = !goodsDetail.isCollect();
        (collect ? ApiClient.getApi().addCollect(new AddCollectParam(0, goodsId))
                : ApiClient.getApi().deleteCollect(new DeleteCollectParam(goodsId)))
                .map(new BaseEntityUnwrapper<String>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<String>(this) {
                    @Override
                    protected void handleResult(String s) {
                        goodsDetail.setCollect(collect);
                        showCollect();
                    }
                });
    }

    private void showSpecSheet() {
        // Login is checked before the load state, so a logged-out user goes to login even while
        // the detail is still loading.
        if (!UserCenter.isLoggedIn()) {
            startActivity(IntentFactory.loginIntent());
            return;
        }
        if (goodsDetail == null) {
            return;
        }
        DialogHandle.showBottomSheet(this, btnRent, R.layout.bottomsheet_pick_spec, new DialogHandle.ShowCallback() {
            @Override
            public void onShow(DialogHandle dialog, View contentView) {
                // The helper binds inside onShow, after the sheet's content view exists.
                new PickSpecHelper(goodsDetail, new PickSpecHelper.SelectionListener() {
                    @Override
                    public void onConfirm(DialogHandle dialogHandle, CreateOrder createOrder) {
                        dialogHandle.dismiss();
                        // The sheet is dismissed first, and the order screen receives both the
                        // loaded detail and the chosen spec in createOrder.
                        startActivity(PreConfirmOrderActivity.newIntent(goodsDetail, createOrder));
                    }
                }).bindView(dialog, contentView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to fixed page indexes matching the tabs array order; ids not listed do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_tab_goods:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_detail:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_tab_comment:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_collect:
                toggleCollect();
                break;
            case R.id.btn_rent:
                showSpecSheet();
                break;
        }
    }
}

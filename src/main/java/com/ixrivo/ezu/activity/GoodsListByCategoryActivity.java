/*
 * Shows a category's goods in a list that pages forward on pull-up, starts over on pull-down, and
 * opens a goods detail screen on tap. onRefresh and onLoadMore only adjust the shared pageParam
 * and counters, then call loadGoods, which sends pageParam and merges the reply into the adapter
 * on the main thread. loadedPage records the last page whose items were added, and resetCount
 * marks each restart. Both are read when a reply arrives to decide whether to clear, append or
 * drop it. onCreate binds the views and reads the category before initListView and the first
 * loadGoods, which use them.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.adapter.GoodsListAdapter;
import com.ixrivo.ezu.dataobject.Category;
import com.ixrivo.ezu.dataobject.Goods;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.GoodsListByCategoryPageParam;
import com.ixrivo.ezu.http.dataobject.request.PageParam;
import com.ixrivo.ezu.intent.IntentFactory;
import com.sylatix.module.common.ui.TitleBarActivity;
import com.sylatix.module.common.view.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GoodsListByCategoryActivity extends TitleBarActivity{

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * request param
     */
    private GoodsListByCategoryPageParam pageParam = new GoodsListByCategoryPageParam();
    /**
     * adapter
     */
    private GoodsListAdapter adapter;
    /**
     * cacheed page num
     */
    private int loadedPage = 0;
    /**
     * Counts resets to page 1, so a response to a request sent before the latest reset is dropped.
     */
    private int resetCount = 0;

    /**
     * routing
     */
    private static final String CATEGORY_EXTRA = "category";
    private Category category;

    /**
     * Stores the category as a Serializable extra; onCreate reads it back and needs it present,
     * since setTitle dereferences it.
     */
    public static Intent newIntent(Category category) {
        Intent intent = IntentFactory.activityIntent(GoodsListByCategoryActivity.class);
        intent.putExtra(CATEGORY_EXTRA, category);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.bind(this);
        category = (Category)getIntent().getSerializableExtra(CATEGORY_EXTRA);
        setTitle(category.getName());
        initListView();
        loadGoods();
    }

    private void initListView(){
        adapter = new GoodsListAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets pageParam and loadedPage for a full reload; bumping resetCount makes
                // handleResult drop any reply still in flight from before this point.
                pageParam.reset();
                loadedPage = 0;
                resetCount++;
                loadGoods();
            }
        });

        // Asks for the page after loadedPage, which stays put until that page's items arrive, so
        // a page that failed is asked for again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageParam.pageNum = loadedPage + 1;
                loadGoods();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(IntentFactory.goodsDetailIntent(adapter.getItem(position).getId()));
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadGoods(){
        // Clears an empty or error state left by an earlier load before the new request starts.
        stateView.hideAllStates();
        // The reset generation this request belongs to, compared with resetCount when the reply
        // arrives.
        final int requestReset = resetCount;
        pageParam.categoryId = category.getId();
        // The call runs on the shared executor and the reply is handled on the main thread, where
        // the adapter and views may be changed.
        ApiClient.getApi().goodsListByCategory(pageParam)
                .map(new BaseEntityUnwrapper<List<Goods>>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<List<Goods>>(this) {
                    @Override
                    protected void handleResult(List<Goods> goodsList) {
                        // Closed before the stale check, so the header or footer stops even for a
                        // reply that is then dropped.
                        refreshLayout.closeHeaderOrFooter();
                        // A response to a request sent before the latest reset is stale, e.g. a
                        // load-more answered after a refresh.
                        if(requestReset != resetCount){
                            return;
                        }
                        // pageParam is read as it stands when the reply arrives; a first-page
                        // reply replaces the list instead of adding to it.
                        if(pageParam.pageNum == PageParam.FirstPage){
                            adapter.clear();
                        }
                        // A page at or below loadedPage adds nothing. Example: with pageSize() 20
                        // and loadedPage 2, load-more requests page 3; 12 items arrive, 12 < 20
                        // sets no more data, the 12 are appended and loadedPage becomes 3.
                        if(pageParam.pageNum() > loadedPage){
                            if(goodsList == null || goodsList.size() < pageParam.pageSize()){
                                refreshLayout.setNoMoreData(true);
                            }
                            // A null or empty page adds nothing and leaves loadedPage unchanged.
                            if(goodsList != null && goodsList.size() > 0){
                                adapter.addItems(goodsList);
                                loadedPage = pageParam.pageNum();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Judged on the whole adapter, so an empty later page keeps earlier items
                        // shown.
                        if(adapter.getItems().size() == 0){
                            stateView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Items already shown stay; only the refresh UI and the error state
                        // change.
                        refreshLayout.closeHeaderOrFooter();
                        stateView.showError();
                    }
                });
    }
}

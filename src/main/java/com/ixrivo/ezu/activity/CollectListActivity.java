/*
 * Shows the user's collected goods in a paged, pull-to-refresh list, where entries can be deleted
 * or opened in a goods detail screen. Each resume and each pull-down calls resetPaging and then
 * loadCollectList, while load-more advances pageParam before loading. loadCollectList fetches the
 * page on a background executor and applies the result on the main thread. pageParam, loadedPage
 * and resetCount are shared by these paths so that pages are appended once and responses that
 * outlive a reset are ignored. A deletion goes to the server first, and the row is removed only
 * when the request succeeds.
 */
package com.ixrivo.ezu.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.adapter.CollectListAdapter;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.CollectListPageParam;
import com.ixrivo.ezu.http.dataobject.request.PageParam;
import com.ixrivo.ezu.http.dataobject.request.DeleteCollectParam;
import com.ixrivo.ezu.http.dataobject.response.CollectEntity;
import com.ixrivo.ezu.intent.IntentFactory;
import com.sylatix.module.common.ui.TitleBarActivity;
import com.sylatix.module.common.view.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CollectListActivity extends TitleBarActivity{

    @BindView( R.id.refreshLayout )
    SmartRefreshLayout refreshLayout;
    @BindView( R.id.listView )
    ListView                        listView;
    @BindView( R.id.stateView )
    StateView                       stateView;

    private CollectListAdapter adapter;
    private CollectListPageParam pageParam  = new CollectListPageParam();
    /**
     * Highest page number whose items are in the adapter; 0 means none since the last reset.
     */
    private int                  loadedPage = 0;
    /**
     * Counts resets to page 1, so a response to a request sent before the latest reset is dropped.
     */
    private int                  resetCount = 0;
    /**
     * Entities with a delete request sent, keyed by id, so the success callback can find the same
     * object to remove from the adapter.
     */
    private SparseArray<CollectEntity> collectMap = new SparseArray<>();

    private void removeCollect( CollectEntity collectEntity ) {
        int id = collectEntity.getId();
        collectMap.put( id,collectEntity );
        DeleteCollectParam deleteCollectParam = new DeleteCollectParam( id );
        ApiClient.getApi().deleteCollect( deleteCollectParam )
                .map( new BaseEntityUnwrapper<String>() )
                .onErrorResumeNext( new ErrorResultMapper<String>() )
                .subscribeOn( Schedulers.from( AsyncExecutors.getExecutor() ) )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new LifecycleCallback<String>( this ) {
                    @Override
                    protected void handleResult( String s ) {
                        showToast( "取消收藏成功" );
                        CollectEntity collect = collectMap.get( id );
                        if( collect != null ) {
                            adapter.removeItem( collect );
                            adapter.notifyDataSetChanged();
                            // Removing the last row leaves nothing to show, so the empty state
                            // replaces the list.
                            if( adapter.getItems()
                                    .size() == 0 ) {
                                stateView.showEmpty();
                            }
                        }
                    }
                } );
    }

    /**
     * Returns paging to its first page and reopens load-more; bumping resetCount marks every
     * request already in flight as stale.
     */
    private void resetPaging() {
        pageParam.reset();
        loadedPage = 0;
        resetCount++;
        refreshLayout.setNoMoreData( false );
    }

    private void loadCollectList() {
        // Clears any empty or error state left by a previous load; load-more is re-enabled below
        // because the empty and error paths turn it off.
        stateView.hideAllStates();
        // Captured now so the callback can compare it with resetCount when the response arrives.
        final int requestReset = resetCount;
        refreshLayout.setEnableLoadMore( true );
        ApiClient.getApi()
                .collectList( pageParam )
                .map( new BaseEntityUnwrapper<List<CollectEntity>>() )
                .onErrorResumeNext( new ErrorResultMapper<List<CollectEntity>>() )
                .subscribeOn( Schedulers.from( AsyncExecutors.getExecutor() ) )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new LifecycleCallback<List<CollectEntity>>( this ) {
                    @Override
                    protected void handleResult( List<CollectEntity> collectEntities ) {
                        // Closed before the staleness check so the spinner stops even when the
                        // result is dropped.
                        refreshLayout.closeHeaderOrFooter();
                        // A response to a request sent before the latest reset is stale, e.g. a
                        // load-more answered after a refresh.
                        if( requestReset != resetCount ) {
                            return;
                        }
                        // A first-page result replaces the list rather than appending to it.
                        if( pageParam.pageNum == PageParam.FirstPage ) {
                            adapter.clear();
                        }
                        // Skips a page already in the adapter: with loadedPage at 2, a second
                        // answer for page 2 gives 2 > 2, which is false, so nothing is added.
                        if( pageParam.pageNum() > loadedPage ) {
                            //没有下一页了
                            if( collectEntities == null || collectEntities.size() < pageParam.pageSize() ) {
                                // A short page ends paging: with a page size of 10, a reply of 7
                                // items sets no-more-data.
                                refreshLayout.setNoMoreData( true );
                            }
                            if( collectEntities != null && collectEntities.size() > 0 ) {
                                adapter.addItems( collectEntities );
                                // loadedPage advances only when items arrive, so an empty page
                                // does not count as loaded.
                                loadedPage = pageParam.pageNum();
                            }
                        }
                        adapter.notifyDataSetChanged();

                        // An empty list after any load shows the empty state and turns off
                        // load-more so no further page is requested.
                        if( adapter.getItems()
                                .size() == 0 ) {
                            stateView.showEmpty();
                            refreshLayout.setEnableLoadMore( false );
                        }
                    }

                    @Override
                    public void onError( Throwable e ) {
                        // A failed load shows the error state and disables load-more; the next
                        // refresh or resume turns it back on through loadCollectList.
                        super.onError( e );
                        refreshLayout.closeHeaderOrFooter();
                        stateView.showError();
                        refreshLayout.setEnableLoadMore( false );
                    }
                } );

    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_goods_list );
        ButterKnife.bind( this );
        adapter = new CollectListAdapter( this );
        adapter.setDeleteListener( new CollectListAdapter.OnDeleteListener() {
            @Override
            public void onDelete( CollectEntity entity ) {
                removeCollect( entity );
            }
        } );
        adapter.setItemClickListener( new CollectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( CollectEntity entity ) {
                // Opens the detail screen for the goods id carried in the entry's nested goods
                // object.
                startActivity( IntentFactory.goodsDetailIntent( entity.getGoodsSimpleRespDTO()
                        .getId() ) );
            }
        } );
        listView.setAdapter( adapter );

        refreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh( @NonNull RefreshLayout refreshLayout ) {
                resetPaging();
                loadCollectList();
            }
        } );
        refreshLayout.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore( @NonNull RefreshLayout refreshLayout ) {
                // The page is advanced before loading; loadedPage and the check in handleResult
                // keep a repeated or late page from being appended twice.
                pageParam.nextPage();
                loadCollectList();
            }
        } );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only once onCreate has run past its creation, so it is checked before
        // release.
        if( adapter != null ) {
            adapter.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here rather than in onCreate, so the list is fetched on first display
        // and fetched again from the first page each time the screen resumes.
        resetPaging();
        loadCollectList();
    }
}

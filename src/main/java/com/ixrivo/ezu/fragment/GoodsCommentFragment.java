/*
 * Lists product comments with pull-to-refresh. onCreateView binds the views, reads the product id
 * and fills the list with placeholder entries. loadData, when the base fragment invokes it,
 * instead hides the list, turns off both refresh gestures and shows the empty state.
 */
package com.ixrivo.ezu.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.adapter.GoodsCommentAdapter;
import com.ixrivo.ezu.dataobject.GoodsComment;
import com.sylatix.module.common.ui.BaseFragment;
import com.sylatix.module.common.view.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentFragment extends BaseFragment {

    Unbinder binding;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    StateView stateView;

    private GoodsCommentAdapter adapter;
    /**
     * From the "id" argument; Bundle.getInt yields 0 when the key is absent.
     */
    private int goodsId;

    private int getLayoutId() {
        return R.layout.fragment_goods_comment;
    }

    private void initList() {
        adapter = new GoodsCommentAdapter(getActivity());
        listView.setAdapter(adapter);

        // Ten blank GoodsComment objects fill the adapter, so the list has rows to show.
        List<GoodsComment> list = new ArrayList<>();
        for (int i = 0; i < 10; ++i) {
            list.add(new GoodsComment());
        }

        adapter.addItems(list);
        // Needed after addItems so that the ListView redraws with the new rows.
        adapter.notifyDataSetChanged();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refresh) {
                // Closes the refresh header after a fixed 1000 ms delay posted through the list
                // view; no data is reloaded.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.closeHeaderOrFooter();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void loadData() {
        // Hiding the list and disabling both gestures leaves only the empty state on screen, and
        // stops the user from pulling the hidden list.
        listView.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        stateView.showEmpty();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        binding = ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        goodsId = bundle.getInt("id");

        initList();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

}

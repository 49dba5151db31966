/*
 * Lists a goods item's attributes in a ListView. onCreateView inflates the layout, reads the
 * GoodsDetail from the arguments, binds the list and fills it through an AttributeListAdapter, all
 * in one pass. The list is therefore populated as soon as the view is returned.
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
import com.ixrivo.ezu.adapter.AttributeListAdapter;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.sylatix.module.common.ui.BaseFragment;

public class GoodsPropertyDetailFragment extends BaseFragment {
  @BindView(R.id.listView)
  ListView listView;

  Unbinder unbinder;
  private GoodsDetail goodsDetail;

  private int getLayoutId() {
    return R.layout.fragment_goods_detail_property;
  }

  private void initListView() {
    // Without a GoodsDetail in the arguments, the list gets no adapter and shows nothing.
    if (goodsDetail == null) {
      return;
    }
    AttributeListAdapter listAdapter = new AttributeListAdapter(getContext());
    listAdapter.addItems(goodsDetail.getAttributeList());
    listView.setAdapter(listAdapter);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);

    Bundle args = getArguments();
    if (null != args) {
      goodsDetail = (GoodsDetail) args.getSerializable("GoodsDetail");
    }

    // Binding must come before initListView, which uses listView.
    unbinder = ButterKnife.bind(this, view);
    initListView();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}

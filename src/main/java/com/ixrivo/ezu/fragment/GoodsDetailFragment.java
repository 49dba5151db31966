/*
 * Hosts two child tabs for one product, image detail and property detail, switched by two buttons.
 * onCreateView binds the views, reads the GoodsDetail argument and builds the tabs, passing the
 * same product on to both children. Tab selection callbacks keep the buttons' selected state in
 * step with the tab that is showing.
 */
package com.ixrivo.ezu.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.sylatix.module.common.ui.BaseFragment;
import com.sylatix.module.common.widget.FragmentTabLayout;

public class GoodsDetailFragment extends BaseFragment implements FragmentTabLayout.OnTabSelectedListener {

    Unbinder binding;

    @BindView(R.id.fragmentTabLayout)
    FragmentTabLayout fragmentTabLayout;
    @BindView(R.id.btn_image)
    Button btnImage;
    @BindView(R.id.btn_property)
    Button btnProperty;
    /**
     * Order matters: index 0 is the image button and 1 the property button. This matches the tab
     * order in initTabs and the indices that onTabSelected receives.
     */
    @BindViews({R.id.btn_image, R.id.btn_property})
    Button[] buttons;

    private GoodsDetail goodsDetail;

    private int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    private void initTabs() {
        // One Bundle holding the product under "GoodsDetail" is shared by both tabs. goodsDetail
        // may be null if the fragment received no arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("GoodsDetail", goodsDetail);

        // The child fragment manager is used so that the tab fragments belong to this fragment.
        fragmentTabLayout.setup(getContext(), getChildFragmentManager());
        fragmentTabLayout.setOnTabSelectedListener(this);
        fragmentTabLayout.addTab("goods_detail_image", GoodsImageDetailFragment.class, bundle);
        fragmentTabLayout.addTab("goods_detail_property", GoodsPropertyDetailFragment.class, bundle);

        fragmentTabLayout.setCurrentTab(0);
    }

    /**
     * Marks only the button whose position equals index. For example, index 1 selects the property
     * button and deselects the image button.
     */
    @Override
    public void onTabSelected(int index) {
        for (int i = 0; i < buttons.length; ++i) {
            buttons[i].setSelected(i == index);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        binding = ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsDetail = (GoodsDetail) bundle.getSerializable("GoodsDetail");
        }

        initTabs();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    /**
     * Maps each button to its tab index; any other id falls through the switch and changes
     * nothing.
     */
    @OnClick({R.id.btn_image, R.id.btn_property})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_image:
                fragmentTabLayout.setCurrentTab(0);
                break;
            case R.id.btn_property:
                fragmentTabLayout.setCurrentTab(1);
                break;
        }
    }
}

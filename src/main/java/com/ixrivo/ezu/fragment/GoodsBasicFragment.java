/*
 * Shows a product's basic information: a swipeable image gallery with a dot indicator, the name,
 * rental price and retail worth, plus a collapsible extra section. onCreateView inflates the
 * layout, binds the views, styles the indicator and links page changes to it. It then reads the
 * GoodsDetail from the arguments and fills the views through bindData. The bound view fields are
 * usable from bind until onDestroyView unbinds them.
 */
package com.ixrivo.ezu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.adapter.ImagePagerAdapter;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.sylatix.module.common.ui.BaseFragment;
import com.sylatix.module.common.util.NumberFormatter;
import com.sylatix.module.common.view.IndicatorView;
import com.sylatix.module.common.view.TinyTextView;

public class GoodsBasicFragment extends BaseFragment {
    Unbinder binding;

    @BindView(R.id.ap_goods_pic)
    ViewPager apGoodsPic;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;
    @BindView(R.id.tv_price)
    TinyTextView tvPrice;
    @BindView(R.id.tv_worth_price)
    TinyTextView tvWorthPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    /**
     * Taken from the "GoodsDetail" argument. It stays null when there are no arguments, and then
     * bindData leaves every view at its layout defaults.
     */
    private GoodsDetail goodsDetail;

    private int getLayoutId() {
        return R.layout.fragment_goods_basic;
    }

    /**
     * Must run after ButterKnife.bind, because it writes straight into the bound view fields.
     */
    private void bindData() {
        if (goodsDetail == null) {
            return;
        }

        // Without a gallery, neither the adapter nor the dot count is set, so the pager stays
        // empty. Otherwise the dot count equals the image count: 4 images give 4 dots.
        if (goodsDetail.getGallery() != null) {
            indicatorView.setCount(goodsDetail.getGallery().size());
            apGoodsPic.setAdapter(new ImagePagerAdapter(getActivity(), goodsDetail.getGallery()));
        }

        tvName.setText(goodsDetail.getName());
        tvPrice.setText(NumberFormatter.formatTwoDecimals(goodsDetail.getRentPrice()));
        // Both prices go through the same two-decimal formatter; the worth line wraps its value in
        // a fixed label.
        tvWorthPrice.setText(String.format("商品价值：¥%s", NumberFormatter.formatTwoDecimals(goodsDetail.getRetailPrice())));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        binding = ButterKnife.bind(this, rootView);

        indicatorView.setSelectedColor(Color.parseColor("#FF7001"));
        indicatorView.setNormalColor(Color.parseColor("#EBEBEB"));
        indicatorView.setDotSize(2.5f);
        indicatorView.setDotSpacing(5);

        // Keeps the indicator in step with swipes; without this listener the highlighted dot would
        // not follow the visible page.
        apGoodsPic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                indicatorView.setSelected(position);
            }
        });

        // Read after the views are bound and before bindData, so the data is in place when the
        // views are filled.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsDetail = (GoodsDetail) bundle.getSerializable("GoodsDetail");
        }

        bindData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, so any later view access through them would
        // fail.
        binding.unbind();
    }

    /**
     * Toggles the extra section. The arrow is turned -180 degrees around X while the section is
     * open and reset to 0 when it closes, so its orientation always matches the section's
     * visibility.
     */
    @OnClick(R.id.iv_more)
    public void onViewClicked() {
        if (llMore.getVisibility() == View.VISIBLE) {
            llMore.setVisibility(View.GONE);
            ivMore.setRotationX(0);
        } else {
            llMore.setVisibility(View.VISIBLE);
            ivMore.setRotationX(-180);
        }
    }
}

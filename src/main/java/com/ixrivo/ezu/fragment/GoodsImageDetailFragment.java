/*
 * Shows a goods item's description pictures as a vertical stack of zoomable images. onCreateView
 * binds the views and reads the GoodsDetail from the fragment arguments. loadData later rebuilds
 * the stack, adding one image view per URL and filling each one once Glide has downloaded its
 * file. loadData does nothing until the arguments have supplied a GoodsDetail, and it relies on
 * llImages still being bound.
 */
package com.ixrivo.ezu.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.sylatix.module.common.ui.BaseFragment;

import java.io.File;

public class GoodsImageDetailFragment extends BaseFragment {
  @BindView(R.id.ll_images)
  LinearLayout llImages;

  Unbinder unbinder;
  private GoodsDetail goodsDetail;

  private int getLayoutId() {
    return R.layout.fragment_goods_detail_image;
  }

  @Override
  public void loadData() {
    if (goodsDetail == null) {
      return;
    }
    // Clearing before the description check means repeated calls never duplicate images, and a
    // null description leaves the stack empty.
    llImages.removeAllViews();
    if (goodsDetail.getDescription() == null) {
      return;
    }

    for (String picUrl : goodsDetail.getDescription()) {
      final SubsamplingScaleImageView v = new SubsamplingScaleImageView(getContext());
      v.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      // Each view is added in list order before any download finishes, so the pictures keep their
      // order whichever file arrives first.
      llImages.addView(v);
      // downloadOnly yields the cached file rather than a decoded bitmap, and the subsampling view
      // reads that file through its URI. Glide.with(this) ties the request to this fragment's
      // lifecycle.
      Glide.with(this)
          .downloadOnly()
          .load(picUrl)
          .into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource,
                          @Nullable Transition<? super File> transition) {
              v.setImage(ImageSource.uri(Uri.fromFile(resource)));
            }
          });
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    Bundle args = getArguments();
    if (null != args) {
      goodsDetail = (GoodsDetail) args.getSerializable("GoodsDetail");
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}

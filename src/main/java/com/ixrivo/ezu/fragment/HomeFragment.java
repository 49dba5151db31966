/*
 * Builds the home screen from three independent server requests: banner ads, categories and
 * topics. Each request runs off the main thread and its result is applied on the main thread to
 * its own bound view, with taps turned into intents from IntentFactory. onCreateView binds the
 * views, styles the dot indicator and links it to the ad pager. loadData starts all three requests
 * at once, so they can finish in any order, and each result replaces what its view showed before.
 */
package com.ixrivo.ezu.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.adapter.BannerAdapter;
import com.ixrivo.ezu.adapter.CategoryPagerAdapter;
import com.ixrivo.ezu.dataobject.AD;
import com.ixrivo.ezu.dataobject.Category;
import com.ixrivo.ezu.dataobject.Goods;
import com.ixrivo.ezu.dataobject.Topic;
import com.ixrivo.ezu.event.HomeTabReselectedEvent;
import com.ixrivo.ezu.helper.AspectRatioListener;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.PageParam;
import com.ixrivo.ezu.intent.IntentFactory;
import com.sylatix.module.common.ui.BaseFragment;
import com.sylatix.module.common.view.IndicatorView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen with an ad banner and dot indicator, a category pager and topic cards; all three
 * reload on every HomeTabReselectedEvent.
 */
public class HomeFragment extends BaseFragment {
  @BindView(R.id.vp_ad)
  ViewPager vpAd;
  @BindView(R.id.indicatorView)
  IndicatorView indicatorView;
  @BindView(R.id.vp_category)
  ViewPager vpCategory;
  @BindView(R.id.ll_topic)
  LinearLayout llTopic;

  Unbinder unbinder;
  /**
   * One default RequestOptions object is shared by every image load in this fragment, so changing
   * it here changes all of them.
   */
  private RequestOptions requestOptions = new RequestOptions();

  /**
   * Rebuilds the topic cards from scratch. Old cards are removed first so a reload never stacks
   * duplicates, and a null list leaves the section empty. Each card shows at most the first four
   * goods of its topic; any goods past the fourth are never shown.
   */
  private void addTopics(List<Topic> topics) {
    llTopic.removeAllViews();
    if (topics == null) {
      return;
    }

    for (final Topic topic : topics) {
      // Inflating against llTopic without attaching gives the card the parent's layout params. The
      // card is attached only at the end of the loop, once it is filled.
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_topic, llTopic, false);

      TextView name = view.findViewById(R.id.tv_name);
      TextView subtitle = view.findViewById(R.id.tv_subtitle);
      ImageView topicImageView = view.findViewById(R.id.iv_topic);
      ImageView goodsPic1 = view.findViewById(R.id.iv_goods_pic1);
      ImageView goodsPic2 = view.findViewById(R.id.iv_goods_pic2);
      ImageView goodsPic3 = view.findViewById(R.id.iv_goods_pic3);
      ImageView goodsPic4 = view.findViewById(R.id.iv_goods_pic4);
      TextView tvGoodsName1 = view.findViewById(R.id.tv_goods_name1);
      TextView tvGoodsName2 = view.findViewById(R.id.tv_goods_name2);
      TextView tvGoodsName3 = view.findViewById(R.id.tv_goods_name3);
      TextView tvGoodsName4 = view.findViewById(R.id.tv_goods_name4);
      TextView tvGoodsPrice1 = view.findViewById(R.id.tv_goods_price1);
      TextView tvGoodsPrice2 = view.findViewById(R.id.tv_goods_price2);
      TextView tvGoodsPrice3 = view.findViewById(R.id.tv_goods_price3);
      TextView tvGoodsPrice4 = view.findViewById(R.id.tv_goods_price4);

      // Capturing the final topic makes the "more" link open this card's topic rather than the
      // last one in the loop.
      view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(IntentFactory.goodsListByTopicIntent(topic));
        }
      });

      name.setText(topic.getTitle());
      subtitle.setText(topic.getSubtitle());

      Glide.with(this)
          .load(topic.getPicUrl())
          .apply(requestOptions)
          .listener(new AspectRatioListener(topicImageView))
          .into(topicImageView);

      List<Goods> goodsList = topic.getGoodsList();
      View goodsLayout1 = view.findViewById(R.id.ll_goods1);
      View goodsLayout2 = view.findViewById(R.id.ll_goods2);
      View goodsLayout34 = view.findViewById(R.id.ll_goods34);
      View goodsLayout3 = view.findViewById(R.id.ll_goods3);
      View goodsLayout4 = view.findViewById(R.id.ll_goods4);

      // Every slot starts hidden and is shown only if enough goods exist. Slots 1 and 2 start
      // INVISIBLE, so they keep their space in the top row even when empty. The second row and its
      // two slots start GONE, so they take no space.
      goodsLayout1.setVisibility(View.INVISIBLE);
      goodsLayout2.setVisibility(View.INVISIBLE);
      goodsLayout34.setVisibility(View.GONE);
      goodsLayout3.setVisibility(View.GONE);
      goodsLayout4.setVisibility(View.GONE);

      // Example: with three goods, slots 1 to 3 show and slot 4 stays INVISIBLE. With one good,
      // slot 1 shows and slot 2 is an empty, invisible space. With none, the card has its title,
      // subtitle and picture plus a blank top row.
      if (goodsList != null && goodsList.size() > 0) {
        final Goods goods = goodsList.get(0);
        goodsLayout1.setVisibility(View.VISIBLE);
        goodsLayout1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startActivity(IntentFactory.goodsDetailIntent(goods.getId()));
          }
        });
        Glide.with(this)
            .load(goods.getPicUrl())
            .apply(requestOptions)
            .into(goodsPic1);
        tvGoodsName1.setText(goods.getName());
        tvGoodsPrice1.setText(String.format("￥%s/月起", goods.getRentPrice()));
      }

      if (goodsList != null && goodsList.size() > 1) {
        final Goods goods = goodsList.get(1);
        goodsLayout2.setVisibility(View.VISIBLE);
        goodsLayout2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startActivity(IntentFactory.goodsDetailIntent(goods.getId()));
          }
        });
        Glide.with(this)
            .load(goods.getPicUrl())
            .apply(requestOptions)
            .into(goodsPic2);
        tvGoodsName2.setText(goods.getName());
        tvGoodsPrice2.setText(String.format("￥%s/月起", goods.getRentPrice()));
      }

      if (goodsList != null && goodsList.size() > 2) {
        final Goods goods = goodsList.get(2);
        goodsLayout34.setVisibility(View.VISIBLE);
        goodsLayout3.setVisibility(View.VISIBLE);
        // Once the second row is shown, slot 4 holds its place in the row as INVISIBLE. The next
        // block makes it VISIBLE only when a fourth good exists.
        goodsLayout4.setVisibility(View.INVISIBLE);
        goodsLayout3.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startActivity(IntentFactory.goodsDetailIntent(goods.getId()));
          }
        });
        Glide.with(this)
            .load(goods.getPicUrl())
            .apply(requestOptions)
            .into(goodsPic3);
        tvGoodsName3.setText(goods.getName());
        tvGoodsPrice3.setText(String.format("￥%s/月起", goods.getRentPrice()));
      }

      if (goodsList != null && goodsList.size() > 3) {
        final Goods goods = goodsList.get(3);
        goodsLayout4.setVisibility(View.VISIBLE);
        goodsLayout4.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startActivity(IntentFactory.goodsDetailIntent(goods.getId()));
          }
        });
        Glide.with(this)
            .load(goods.getPicUrl())
            .apply(requestOptions)
            .into(goodsPic4);
        tvGoodsName4.setText(goods.getName());
        tvGoodsPrice4.setText(String.format("￥%s/月起", goods.getRentPrice()));
      }

      llTopic.addView(view);
    }
  }

  private int getLayoutId() {
    return R.layout.fragment_home;
  }

  /**
   * Fetches banner ads, unwraps the response entity and passes failures through ErrorResultMapper
   * before the result reaches the main thread. subscribeOn applies to the whole upstream chain
   * wherever it sits, so this chain and the two below behave alike even though their operators are
   * in a different order.
   */
  private void loadAds() {
    ApiClient.getApi()
        .homeAdList()
        .map(new BaseEntityUnwrapper<>())
        .onErrorResumeNext(new ErrorResultMapper())
        .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LifecycleCallback<List<AD>>(this) {
          @Override
          protected void handleResult(List<AD> result) {
            // The dot count comes from the same list the adapter gets, so there is one dot per
            // page. The page listener set in onCreateView moves the selected dot.
            indicatorView.setCount(result.size());
            BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), result);
            bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
              @Override
              public void onBannerClick(AD ad) {
                startActivity(IntentFactory.webViewIntent(ad.getName(),
                    "http://" + ad.getLink()));
              }
            });
            // Each reload sets a new adapter, replacing the previous pages.
            vpAd.setAdapter(bannerAdapter);
          }
        });
  }

  private void loadTopics() {
    ApiClient.getApi()
        .homeTopic()
        .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
        .map(new BaseEntityUnwrapper<>())
        .onErrorResumeNext(new ErrorResultMapper())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LifecycleCallback<List<Topic>>(this) {
          @Override
          protected void handleResult(List<Topic> result) {
            addTopics(result);
          }
        });
  }

  private void loadCategories() {
    // The PageParam is sent exactly as constructed, so the request uses whatever paging its
    // default values give.
    PageParam pageParam = new PageParam();
    ApiClient.getApi()
        .categoryList(pageParam)
        .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
        .map(new BaseEntityUnwrapper<>())
        .onErrorResumeNext(new ErrorResultMapper())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LifecycleCallback<List<Category>>(this) {
          @Override
          protected void handleResult(List<Category> result) {
            CategoryPagerAdapter adapter = new CategoryPagerAdapter(getActivity(), result);
            adapter.setOnCategoryClickListener(new CategoryPagerAdapter.OnCategoryClickListener() {
              @Override
              public void onCategoryClick(final Category category) {
                startActivity(IntentFactory.goodsListByCategoryIntent(category));
              }
            });
            vpCategory.setAdapter(adapter);
          }
        });
  }

  /**
   * Starts the three requests without waiting on one another; nothing sets the order in which they
   * complete.
   */
  @Override
  public void loadData() {
    loadAds();
    loadCategories();
    loadTopics();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    // The views must be bound before the indicator is styled below, because indicatorView is only
    // set by the binding.
    unbinder = ButterKnife.bind(this, view);
    // The selected dot is black and the others white, each with a black outline of width 1. Dot
    // size and spacing are passed as floats.
    indicatorView.setSelectedColor(Color.parseColor("#000000"));
    indicatorView.setNormalColor(Color.parseColor("#FFFFFF"));
    indicatorView.setStrokeStyle(1, Color.parseColor("#000000"));
    indicatorView.setDotSize(3.0F);
    indicatorView.setDotSpacing(4.0F);

    // Keeps the dot indicator in step with the ad pager. The listener is registered once per view,
    // while reloads only swap the adapter.
    vpAd.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        indicatorView.setSelected(position);
      }
    });

    return view;
  }

  /**
   * Returns true so that onEvent below can receive HomeTabReselectedEvent.
   */
  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(HomeTabReselectedEvent event) {
    loadData();
  }

  /**
   * The binding is released after the superclass has run. From then until the next onCreateView,
   * the bound view fields are null.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * The empty body with no super call means visibility-hint changes neither reach the superclass
   * nor trigger anything here.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
  }
}

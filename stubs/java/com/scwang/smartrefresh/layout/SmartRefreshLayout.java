// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final RefreshHeader header;
    private final RefreshFooter footer;
    private final int touchSlop;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int[] colors;
    private int state = IDLE;
    private int offset;
    private float downY;
    private float dragStartY;

    private final Runnable autoLoadMore = new Runnable() {
        @Override
        public void run() {
            // Reaching the end of the list by scrolling loads the next page, like a pull-up.
            if (state == IDLE && canLoadMore() && !noMoreData && content.canScrollVertically(-1)
                    && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    /**
     * The library reads its srl-prefixed XML attributes here, such as colours and enable flags;
     * this stub hands attrs to ViewGroup only, so such attributes have no effect.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        if (colors != null) {
            header.setPrimaryColors(colors);
            footer.setPrimaryColors(colors);
        }
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setPrimaryColorsId(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(colors);
            footer.setPrimaryColors(colors);
        }
    }

    @Override
    public void closeHeaderOrFooter() {
        if (state == REFRESHING || state == LOADING) {
            // A finished refresh clears no-more-data, as finishRefresh does; a short page sets it again.
            noMoreData = noMoreData && state == LOADING;
            state = IDLE;
            setOffset(0);
            header.onState(RefreshHeader.PULL);
            footer.onState(noMoreData ? RefreshFooter.NO_MORE : RefreshFooter.PULL);
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (state != LOADING) {
            footer.onState(noMoreData ? RefreshFooter.NO_MORE : RefreshFooter.PULL);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child that is neither the created header nor the created footer becomes the
        // content. The library would instead use a RefreshHeader or RefreshFooter placed in the
        // XML as the header or footer itself.
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                content = child;
            }
        }
        // Auto load-more on reaching the end of the list works here only from API 23, because it
        // hangs on the content's scroll-change listener; the library also triggers it on older
        // devices.
        if (content != null && Build.VERSION.SDK_INT >= 23) {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    removeCallbacks(autoLoadMore);
                    post(autoLoadMore);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean edge = child == header.getView() || child == footer.getView();
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    edge ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            // The header waits above the top edge and the footer below the bottom edge; the
            // pull offset slides them in.
            if (child == header.getView()) {
                child.layout(0, -h, width, 0);
            } else if (child == footer.getView()) {
                child.layout(0, height, width, height + h);
            } else {
                child.layout(0, 0, width, height);
            }
            child.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev.getY());
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != PULL_DOWN && state != PULL_UP && !startDrag(ev.getY())) {
                    break;
                }
                float dy = (ev.getY() - dragStartY) / 2;
                if (state == PULL_DOWN) {
                    setOffset((int) Math.max(0, dy));
                    header.onState(offset >= header.getView().getHeight() ? RefreshHeader.RELEASE : RefreshHeader.PULL);
                } else {
                    setOffset((int) Math.min(0, dy));
                    footer.onState(noMoreData ? RefreshFooter.NO_MORE
                            : -offset >= footer.getView().getHeight() ? RefreshFooter.RELEASE : RefreshFooter.PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null && content != null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && content != null;
    }

    private boolean startDrag(float y) {
        if (state != IDLE || Math.abs(y - downY) < touchSlop) {
            return false;
        }
        if (y > downY && canRefresh() && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (y < downY && canLoadMore() && !content.canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        dragStartY = y;
        return true;
    }

    private void release() {
        if (state == PULL_DOWN && offset >= header.getView().getHeight()) {
            state = REFRESHING;
            setOffset(header.getView().getHeight());
            header.onState(RefreshHeader.REFRESHING);
            refreshListener.onRefresh(this);
        } else if (state == PULL_UP && !noMoreData && -offset >= footer.getView().getHeight()) {
            startLoadMore();
        } else if (state == PULL_DOWN || state == PULL_UP) {
            state = IDLE;
            setOffset(0);
            header.onState(RefreshHeader.PULL);
            footer.onState(noMoreData ? RefreshFooter.NO_MORE : RefreshFooter.PULL);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        setOffset(-footer.getView().getHeight());
        footer.onState(RefreshFooter.LOADING);
        loadMoreListener.onLoadMore(this);
    }

    /**
     * Header, content and footer move to the new offset at once. The library animates them there
     * instead, so here a release or a close snaps straight into place.
     */
    private void setOffset(int offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}

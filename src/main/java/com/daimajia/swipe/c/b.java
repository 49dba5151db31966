package com.daimajia.swipe.c;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

/**
 * 管理列表中的SwipeLayout条目
 */
public interface b {

    void a();

    /**
     * Overloads take either an adapter position or the SwipeLayout instance itself.
     */
    void a(int position);

    void a(SwipeLayout swipeLayout);

    void a(com.daimajia.swipe.util.Attributes.Mode swipeListener);

    List<Integer> b();

    void b(int position);

    void b(SwipeLayout swipeLayout);

    List<SwipeLayout> c();

    boolean c(int position);

    com.daimajia.swipe.util.Attributes.Mode d();

}

/*
 * Contract for controlling a list's SwipeLayout rows: open or close items by adapter position,
 * close all or all but one layout, query open positions and layouts, drop a layout from the shown
 * set, and get or set the Mode.
 */
package com.daimajia.swipe.interfaces;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

/**
 * 管理列表中的SwipeLayout条目
 */
public interface SwipeItemMangerInterface {

    void closeAllItems();

    void openItem(int position);

    void closeAllExcept(SwipeLayout swipeLayout);

    void setMode(com.daimajia.swipe.util.Attributes.Mode mode);

    List<Integer> getOpenItems();

    void closeItem(int position);

    void removeShownLayouts(SwipeLayout swipeLayout);

    List<SwipeLayout> getOpenLayouts();

    boolean isOpen(int position);

    com.daimajia.swipe.util.Attributes.Mode getMode();

}

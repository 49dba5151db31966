/*
 * Builds the Intents that open the app's screens. Screens that take no arguments get an explicit
 * component from activityIntent, which pairs the cached package name with the class name. Screens
 * that take arguments delegate to the activity's own newIntent or createIntent, so the extra keys
 * stay defined in one place. initPackageName must run before any no-argument helper, because the
 * cached name starts as null. Callers still start the returned intent themselves.
 */
package com.ixrivo.ezu.intent;

import android.content.Context;
import android.content.Intent;

import com.ixrivo.ezu.activity.AboutActivity;
import com.ixrivo.ezu.activity.AddressEditActivity;
import com.ixrivo.ezu.activity.AgreementActivity;
import com.ixrivo.ezu.activity.BankCardAddActivity;
import com.ixrivo.ezu.activity.BuyOffActivity;
import com.ixrivo.ezu.activity.ConfirmOrderActivity;
import com.ixrivo.ezu.activity.GoodsDetailActivity;
import com.ixrivo.ezu.activity.GoodsListByCategoryActivity;
import com.ixrivo.ezu.activity.GoodsListByTopicActivity;
import com.ixrivo.ezu.activity.IdentityActivity;
import com.ixrivo.ezu.activity.LoginActivity;
import com.ixrivo.ezu.activity.MainTabsActivity;
import com.ixrivo.ezu.activity.NickNameActivity;
import com.ixrivo.ezu.activity.OrderDetailActivity;
import com.ixrivo.ezu.activity.PDFActivity;
import com.ixrivo.ezu.activity.PayBalanceActivity;
import com.ixrivo.ezu.activity.PaySuccessActivity;
import com.ixrivo.ezu.activity.ReRentActivity;
import com.ixrivo.ezu.activity.ReturnDevice1Activity;
import com.ixrivo.ezu.activity.ReturnDevice2Activity;
import com.ixrivo.ezu.activity.UserDetailActivity;
import com.ixrivo.ezu.activity.UserInfoActivity;
import com.ixrivo.ezu.activity.WebViewActivity;
import com.ixrivo.ezu.dataobject.Category;
import com.ixrivo.ezu.dataobject.CreateOrder;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.ixrivo.ezu.dataobject.Topic;
import com.ixrivo.ezu.http.dataobject.response.BackInfoEntity;

/**
 * 应用内各页面的 Intent
 */
public class IntentFactory {

    /**
     * Set only by initPackageName. Before that call it is null, and activityIntent would pass a
     * null package to setClassName.
     */
    private static String packageName;

    /**
     * Caches the package reported by the given context. Calling it again just overwrites the
     * value.
     */
    public static void initPackageName(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * Explicit intent built from the package plus the fully qualified class name, with no extras
     * and no flags. A caller starting it from a non-activity context must add
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent activityIntent(Class<?> cls) {
        return new Intent().setClassName(packageName, cls.getName());
    }

    public static Intent loginIntent() {
        return activityIntent(LoginActivity.class);
    }

    public static Intent mainTabsIntent() {
        return activityIntent(MainTabsActivity.class);
    }

    /**
     * Delegates to the activity's factory, which decides how the goods id is stored in the intent.
     */
    public static Intent goodsDetailIntent(int goodsId) {
        return GoodsDetailActivity.newIntent(goodsId);
    }

    public static Intent goodsListByCategoryIntent(Category category) {
        return GoodsListByCategoryActivity.newIntent(category);
    }

    public static Intent goodsListByTopicIntent(Topic topic) {
        return GoodsListByTopicActivity.newIntent(topic);
    }

    public static Intent webViewIntent(String title, String url) {
        return WebViewActivity.newIntent(title, url);
    }

    /**
     * Takes the same title and url pair as webViewIntent but routes them to
     * PDFActivity.createIntent.
     */
    public static Intent pdfIntent(String title, String url) {
        return PDFActivity.createIntent(title, url);
    }

    public static Intent agreementIntent() {
        return activityIntent(AgreementActivity.class);
    }

    public static Intent aboutIntent() {
        return activityIntent(AboutActivity.class);
    }

    public static Intent userInfoIntent() {
        return activityIntent(UserInfoActivity.class);
    }

    public static Intent userDetailIntent() {
        return activityIntent(UserDetailActivity.class);
    }

    public static Intent addressEditIntent() {
        return activityIntent(AddressEditActivity.class);
    }

    /**
     * The current nickname is passed on, so the edit screen receives it through that activity's
     * own factory.
     */
    public static Intent nickNameIntent(String nickname) {
        return NickNameActivity.newIntent(nickname);
    }

    public static Intent identityIntent() {
        return activityIntent(IdentityActivity.class);
    }

    /**
     * realName and idCardNo go to BankCardAddActivity.createIntent exactly as given to this
     * method.
     */
    public static Intent bankCardAddIntent(String realName, String idCardNo) {
        return BankCardAddActivity.createIntent(realName, idCardNo);
    }

    /**
     * Both objects are handed to ConfirmOrderActivity.newIntent as given, and how they are stored
     * is decided there.
     */
    public static Intent confirmOrderIntent(GoodsDetail goodsDetail, CreateOrder createOrder) {
        return ConfirmOrderActivity.newIntent(goodsDetail, createOrder);
    }

    public static Intent orderDetailIntent(int orderId) {
        return OrderDetailActivity.newIntent(orderId);
    }

    /**
     * The order id is the only value this helper passes to the payment success screen.
     */
    public static Intent paySuccessIntentById(int orderId) {
        return PaySuccessActivity.createIntent(orderId);
    }

    public static Intent payBalanceIntent(int orderId) {
        return PayBalanceActivity.createIntent(orderId);
    }

    public static Intent returnDevice1Intent(int orderId) {
        return ReturnDevice1Activity.newIntent(orderId);
    }

    /**
     * Takes the BackInfoEntity reply object itself rather than an id, so the caller must already
     * hold it.
     */
    public static Intent returnDevice2Intent(BackInfoEntity backInfo) {
        return ReturnDevice2Activity.newIntent(backInfo);
    }

    /**
     * The screen reads no extra, so the order id is not passed on.
     */
    public static Intent reRentIntent(int orderId) {
        return activityIntent(ReRentActivity.class);
    }

    /**
     * Like reRentIntent, it accepts an order id but builds a plain intent that carries no extra.
     */
    public static Intent buyOffIntent(int orderId) {
        return activityIntent(BuyOffActivity.class);
    }
}

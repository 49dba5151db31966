/*
 * Declares the app's HTTP endpoints as a Retrofit service. ApiClient builds the implementation
 * with Retrofit.create, and each method POSTs to a path resolved against the chosen base URL.
 * Parameters marked @Body are turned into JSON by the Gson converter, and @Part parameters are
 * sent as multipart form parts. Each reply is parsed into BaseEntity, with the generic payload
 * type (for example List<Goods>) taken from the declared return type. Every call returns an RxJava
 * Observable that sends nothing until it is subscribed, and each subscription sends a new request;
 * LifecycleCallback is the observer the app provides to receive results and errors.
 */
package com.ixrivo.ezu.http.api;

import io.reactivex.Observable;

import com.ixrivo.ezu.dataobject.AD;
import com.ixrivo.ezu.dataobject.Brand;
import com.ixrivo.ezu.dataobject.Category;
import com.ixrivo.ezu.dataobject.FAQ;
import com.ixrivo.ezu.dataobject.Goods;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.ixrivo.ezu.dataobject.GoodsSimple;
import com.ixrivo.ezu.dataobject.Order;
import com.ixrivo.ezu.dataobject.Region;
import com.ixrivo.ezu.dataobject.Topic;
import com.ixrivo.ezu.dataobject.User;
import com.ixrivo.ezu.http.dataobject.request.AddAddressParam;
import com.ixrivo.ezu.http.dataobject.request.AddCollectParam;
import com.ixrivo.ezu.http.dataobject.request.AlipayCheckParam;
import com.ixrivo.ezu.http.dataobject.request.AlipayCreateParam;
import com.ixrivo.ezu.http.dataobject.request.BackInfoParam;
import com.ixrivo.ezu.http.dataobject.request.BackParam;
import com.ixrivo.ezu.http.dataobject.request.BindBankParam;
import com.ixrivo.ezu.http.dataobject.request.BindCodeParam;
import com.ixrivo.ezu.http.dataobject.request.CancelOrderParam;
import com.ixrivo.ezu.http.dataobject.request.CollectListPageParam;
import com.ixrivo.ezu.http.dataobject.request.CreateOrderParam;
import com.ixrivo.ezu.http.dataobject.request.DeleteAddressParam;
import com.ixrivo.ezu.http.dataobject.request.DeleteCollectParam;
import com.ixrivo.ezu.http.dataobject.request.EditAddressParam;
import com.ixrivo.ezu.http.dataobject.request.GoodsListByBrandPageParam;
import com.ixrivo.ezu.http.dataobject.request.GoodsListByCategoryPageParam;
import com.ixrivo.ezu.http.dataobject.request.GoodsListByTopicPageParam;
import com.ixrivo.ezu.http.dataobject.request.GoodsParam;
import com.ixrivo.ezu.http.dataobject.request.LoginParam;
import com.ixrivo.ezu.http.dataobject.request.OrderDetailParam;
import com.ixrivo.ezu.http.dataobject.request.OrderListPageParam;
import com.ixrivo.ezu.http.dataobject.request.PageParam;
import com.ixrivo.ezu.http.dataobject.request.PayAtOnceParam;
import com.ixrivo.ezu.http.dataobject.request.PayBalanceParam;
import com.ixrivo.ezu.http.dataobject.request.PayPlanListParam;
import com.ixrivo.ezu.http.dataobject.request.SendMessageParam;
import com.ixrivo.ezu.http.dataobject.request.SetDefaultAddressParam;
import com.ixrivo.ezu.http.dataobject.request.SetDetailParam;
import com.ixrivo.ezu.http.dataobject.request.SetGenderParam;
import com.ixrivo.ezu.http.dataobject.request.SetNicknameParam;
import com.ixrivo.ezu.http.dataobject.request.SumitIdentityInfoParam;
import com.ixrivo.ezu.http.dataobject.request.TreeDataParam;
import com.ixrivo.ezu.http.dataobject.response.AddressEntity;
import com.ixrivo.ezu.http.dataobject.response.BackInfoEntity;
import com.ixrivo.ezu.http.dataobject.response.BaseEntity;
import com.ixrivo.ezu.http.dataobject.response.CollectEntity;
import com.ixrivo.ezu.http.dataobject.response.LoginEntity;
import com.ixrivo.ezu.http.dataobject.response.OrderDetailEntity;
import com.ixrivo.ezu.http.dataobject.response.OrderEntity;
import com.ixrivo.ezu.http.dataobject.response.PayAtOnceEntity;
import com.ixrivo.ezu.http.dataobject.response.PayBalance;
import com.ixrivo.ezu.http.dataobject.response.PlanAliPayCreateParam;
import com.ixrivo.ezu.http.dataobject.response.RawEntity;
import com.ixrivo.ezu.http.dataobject.response.UploadBackEntity;
import com.ixrivo.ezu.http.dataobject.response.UploadFrontEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Methods are grouped by server area under banner comments. No path starts with a slash, so
 * Retrofit appends each one to the base URL rather than replacing that URL's path.
 */
public interface Api {

    //***************************************************
    //------------------ Goods --------------------------
    //***************************************************
    /**
     * 查询商品详情
     *
     * @param goodsParam
     * @return
     */
    @POST("mall/api/mallGoods/detail")
    Observable<BaseEntity<GoodsDetail>> goodsDetail(@Body GoodsParam goodsParam);

    /**
     * 查询商品简要信息
     *
     * @param goodsParam
     * @return
     */
    @POST("mall/api/mallGoods/simple")
    Observable<BaseEntity<GoodsSimple>> goodsSimple(@Body GoodsParam goodsParam);

    /**
     * 根据品牌查询商品列表
     *
     * @param pageParam
     * @return
     */
    @POST("mall/api/mallGoods/listByBrand")
    Observable<BaseEntity<List<Goods>>> goodsListByBrand(@Body GoodsListByBrandPageParam pageParam);

    /**
     * 根据分类查询商品列表
     *
     * @param pageParam
     * @return
     */
    @POST("mall/api/mallGoods/listByCategory")
    Observable<BaseEntity<List<Goods>>> goodsListByCategory(@Body GoodsListByCategoryPageParam pageParam);

    //***************************************************
    //------------------ Topic --------------------------
    //***************************************************
    @POST("mall/api/home/topic")
    Observable<BaseEntity<List<Topic>>> homeTopic();

    /**
     * 查询专题详情
     *
     * @param pageParam
     * @return
     */
    @POST("mall/topic/detail")
    Observable<BaseEntity<Topic>> goodsListByTopic(@Body GoodsListByTopicPageParam pageParam);

    //***************************************************
    //------------------ Category --------------------------
    //***************************************************
    @POST("mall/api/mallCategory/list")
    Observable<BaseEntity<List<Category>>> categoryList(@Body PageParam pageParam);

    //***************************************************
    //------------------ Brand --------------------------
    //***************************************************
    @POST("mall/api/mallBrand/list")
    Observable<BaseEntity<List<Brand>>> brandList(@Body PageParam pageParam);

    //***************************************************
    //------------------ AD --------------------------
    //***************************************************
    @POST("mall/api/home/ad")
    Observable<BaseEntity<List<AD>>> homeAdList();

    /**
     * Unlike homeAdList, which posts with no body, this variant sends a PageParam; both yield a
     * list of AD inside BaseEntity.
     */
    @POST("mall/api/mallAd/list")
    Observable<BaseEntity<List<AD>>> adList(@Body PageParam pageParam);

    //***************************************************
    //------------------ User --------------------------
    //***************************************************
    /**
     * 登录
     *
     * @param loginParam
     * @return
     */
    @POST("user/userBase/login")
    Observable<BaseEntity<LoginEntity>> login(@Body LoginParam loginParam);

    /**
     * 发送登录验证码
     *
     * @param sendMessageParam
     * @return
     */
    @POST("user/userBase/sendMessage")
    Observable<BaseEntity<String>> sendMessage(@Body SendMessageParam sendMessageParam);

    /**
     * Takes no argument and posts an empty request, so nothing in the call selects the user; the
     * request still passes through the HeaderInterceptor that ApiClient installs on the shared
     * client.
     */
    @POST("user/userBase/getSimpleInfo")
    Observable<BaseEntity<User>> getSimpleInfo();

    @Multipart
    @POST("user/userBase/uploadAvatar")
    Observable<BaseEntity<String>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * Has the same multipart shape as uploadAvatar, but the reply is parsed into
     * UploadFrontEntity; uploadBack is the matching call for the other side.
     */
    @Multipart
    @POST("user/userBase/idCard/front")
    Observable<BaseEntity<UploadFrontEntity>> uploadFront(@Part MultipartBody.Part file);

    /**
     * Counterpart of uploadFront that returns UploadBackEntity. Both image uploads are separate
     * calls from sumitIdentityInfo, which sends its data as a JSON body instead.
     */
    @Multipart
    @POST("user/userBase/idCard/back")
    Observable<BaseEntity<UploadBackEntity>> uploadBack(@Part MultipartBody.Part file);

    /**
     * Sent as JSON rather than multipart. The method name and the path keep the spelling
     * sumitIdentityInfo, and the path string must match the server route exactly.
     */
    @POST("user/userBase/sumitIdentityInfo")
    Observable<BaseEntity<String>> sumitIdentityInfo(@Body SumitIdentityInfoParam sumitIdentityInfoParam);

    /**
     * One of three profile setters (setNickname, setGender, setDetail). Each posts its own
     * single-purpose parameter object and gets back only a String payload, never a User.
     */
    @POST("user/userBase/setNickname")
    Observable<BaseEntity<String>> setNickname(@Body SetNicknameParam setNicknameParam);

    /**
     * No updated User comes back, so a fresh copy of the profile takes another getSimpleInfo call.
     */
    @POST("user/userBase/setGender")
    Observable<BaseEntity<String>> setGender(@Body SetGenderParam setGenderParam);

    /**
     * Posts a SetDetailParam to the same userBase path as the other setters, and again the payload
     * is only a String.
     */
    @POST("user/userBase/setDetail")
    Observable<BaseEntity<String>> setDetail(@Body SetDetailParam setDetailParam);

    //***************************************************
    //------------------ Faq --------------------------
    //***************************************************
    @POST("mall/issue/list")
    Observable<BaseEntity<List<FAQ>>> faq();


    //***************************************************
    //------------------ Bank --------------------------
    //***************************************************
    @POST("user/userBase/checkBankBind")
    Observable<BaseEntity<Boolean>> checkBankBind();

    /**
     * 发送绑卡验证码
     *
     * @param bindCodeParam
     * @return
     */
    @POST("mall/api/bank/code")
    Observable<BaseEntity<Boolean>> bindCode(@Body BindCodeParam bindCodeParam);

    /**
     * Does the card binding itself. bindCode above posts a separate BindCodeParam to the bank code
     * path, and checkBankBind reports the current state as a Boolean with no request body.
     */
    @POST("mall/api/bank/bind")
    Observable<BaseEntity<Boolean>> bindBank(@Body BindBankParam bindBankParam);

    //***************************************************
    //------------------ Address --------------------------
    //***************************************************
    @POST("user/userAddress/list")
    Observable<BaseEntity<AddressEntity>> addressList(@Body PageParam pageParam);

    /**
     * Address changes go through four separate endpoints (add, edit, delete, setDefault), each
     * returning only a String. An updated view must be fetched again with addressList, which
     * returns a single AddressEntity rather than a list.
     */
    @POST("user/userAddress/add")
    Observable<BaseEntity<String>> addAddress(@Body AddAddressParam addAddressParam);

    /**
     * Takes an EditAddressParam of its own, distinct from AddAddressParam, so the JSON shape for
     * an edit is defined by that class.
     */
    @POST("user/userAddress/edit")
    Observable<BaseEntity<String>> editAddress(@Body EditAddressParam editAddressParam);

    /**
     * Takes its own DeleteAddressParam rather than a bare value, so the JSON field names come from
     * that class.
     */
    @POST("user/userAddress/delete")
    Observable<BaseEntity<String>> deleteAddress(@Body DeleteAddressParam deleteAddressParam);

    /**
     * Like the other address writes, it returns a String; the changed default only shows up in a
     * later addressList reply.
     */
    @POST("user/userAddress/setDefault")
    Observable<BaseEntity<String>> setDefaultAddress(@Body SetDefaultAddressParam setDefaultAddressParam);

    /**
     * Lives under the mall path, not the user path used by the address calls, and returns one
     * Region whose nested shape Gson builds from Region's fields.
     */
    @POST("mall/api/region/treeData")
    Observable<BaseEntity<Region>> treeData(@Body TreeDataParam treeDataParam);

    //***************************************************
    //------------------ Collect --------------------------
    //***************************************************
    @POST("mall/api/mallCollect/list")
    Observable<BaseEntity<List<CollectEntity>>> collectList(@Body CollectListPageParam collectListPageParam);

    /**
     * Adding and deleting collected goods each take their own parameter class and return a String
     * payload; collectList above is paged through CollectListPageParam.
     */
    @POST("mall/api/mallCollect/add")
    Observable<BaseEntity<String>> addCollect(@Body AddCollectParam addCollectParam);

    /**
     * Mirrors addCollect with a DeleteCollectParam body; neither call returns the updated
     * collection.
     */
    @POST("mall/api/mallCollect/delete")
    Observable<BaseEntity<String>> deleteCollect(@Body DeleteCollectParam deleteCollectParam);


    //***************************************************
    //------------------ Contract --------------------------
    //***************************************************
    @POST("mall/api/contract/rawList")
    Observable<BaseEntity<List<RawEntity>>> rawList();


    //***************************************************
    //------------------ Order --------------------------
    //***************************************************
    @POST("mall/api/tradeOrder/submit")
    Observable<BaseEntity<OrderEntity>> createOrder(@Body CreateOrderParam createOrderParam);

    /**
     * Paged by OrderListPageParam and returns Order objects, while orderDetail returns the
     * separate OrderDetailEntity type.
     */
    @POST("mall/api/tradeOrder/list")
    Observable<BaseEntity<List<Order>>> orderList(@Body OrderListPageParam orderListPageParam);

    /**
     * Takes an OrderDetailParam and gives one OrderDetailEntity, so list and detail screens parse
     * into different types.
     */
    @POST("mall/api/tradeOrder/detail")
    Observable<BaseEntity<OrderDetailEntity>> orderDetail(@Body OrderDetailParam orderDetailParam);

    /**
     * payAtOnce and payPlanList both yield PayAtOnceEntity, although payPlanList sits under the
     * orderPlan path rather than tradeOrder.
     */
    @POST("mall/api/tradeOrder/payAtOnce")
    Observable<BaseEntity<PayAtOnceEntity>> payAtOnce(@Body PayAtOnceParam payAtOnceParam);

    /**
     * Returns a Boolean payload, like the bank calls, instead of the String used by most other
     * write calls.
     */
    @POST("mall/api/tradeOrder/cancel")
    Observable<BaseEntity<Boolean>> cancelOrder(@Body CancelOrderParam cancelOrderParam);

    /**
     * Its path has no api segment, unlike the tradeOrder calls around it, yet it parses the same
     * PayAtOnceEntity as payAtOnce.
     */
    @POST("mall/orderPlan/payPlanList")
    Observable<BaseEntity<PayAtOnceEntity>> payPlanList(@Body PayPlanListParam payPlanListParam);

    //***************************************************
    //------------------ Plan --------------------------
    //***************************************************
    @POST("mall/orderPlan/list")
    Observable<BaseEntity<List<PayBalance>>> planList(@Body PayBalanceParam payBalanceParam);


    //***************************************************
    //------------------ Pay --------------------------
    //***************************************************
    @POST("mall/api/pay/alipayCreate")
    Observable<BaseEntity<String>> alipayCreate(@Body AlipayCreateParam alipayCreateParam);

    @POST("mall/api/pay/planAliPayCreate")
    Observable<BaseEntity<String>> planAliPayCreate(@Body PlanAliPayCreateParam planAliPayCreateParam);

    /**
     * Like alipayCreate and planAliPayCreate, the payload is a String. Because the declared type
     * is BaseEntity, the Scalars converter does not handle the body, and Gson parses the whole
     * reply.
     */
    @POST("mall/api/pay/alipayCheck")
    Observable<BaseEntity<String>> alipayCheck(@Body AlipayCheckParam alipayCheckParam);

    //***************************************************
    //------------------ Back --------------------------
    //***************************************************
    @POST("mall/api/tradeOrder/back")
    Observable<BaseEntity<String>> back(@Body BackParam backParam);

    /**
     * Pairs with back above: back submits a BackParam and gets only a String, while backInfo reads
     * with a BackInfoParam and returns a BackInfoEntity.
     */
    @POST("mall/api/tradeOrder/backInfo")
    Observable<BaseEntity<BackInfoEntity>> backInfo(@Body BackInfoParam backInfoParam);
}

package com.allenex.kaoqian.module.shop.service;

import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.bean.CouDanBean;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.bean.GoodsDetailBean;
import com.allenex.kaoqian.module.shop.bean.GoodsItemBean;
import com.allenex.kaoqian.module.shop.bean.GoodsListExamMenu;
import com.allenex.kaoqian.module.shop.bean.GoodsRecommendBean;
import com.allenex.kaoqian.module.shop.bean.HuanGouBean;
import com.allenex.kaoqian.module.shop.bean.InvitationCodeBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceDetailListBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceDownloadDetail;
import com.allenex.kaoqian.module.shop.bean.InvoiceTitleBean;
import com.allenex.kaoqian.module.shop.bean.LogisticsBean;
import com.allenex.kaoqian.module.shop.bean.OrderDetailBean;
import com.allenex.kaoqian.module.shop.bean.OrderItemBean;
import com.allenex.kaoqian.module.shop.bean.OrderPriceBean;
import com.allenex.kaoqian.module.shop.bean.OrderSaveBean;
import com.allenex.kaoqian.module.shop.bean.OrderUserAccountBean;
import com.allenex.kaoqian.module.shop.bean.ShoppingCartBean;
import com.allenex.kaoqian.module.shop.bean.ShoppingHomeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 商城模块服务类
 */
public interface ShopService {

    /**
     * 购买商品
     */
    String SHOPPING_CART_GOODS_BATCHS_ADD = "shopApi/cart/V1/batchGate";

    /**
     * 清除购买商品
     */
    String SHOPPING_CART_GOODS_BATCHS_DELETE = "shopApi/cart/V1/batchDelGoodsFromCart";

    /**
     * 获取商品分类列表数据
     */
    String GOODS_LIST_MENU = "shopApi/goods/V1/getCategory";

    /**
     * 获取商品列表数据
     */
    String GOODS_LIST = "shopApi/goods/V1/getShopGoodsList";

    /**
     * 获取商品详情数据
     */
    String GOODS_DETAIL = "shopApi/goods/V1/goodsInfoById";

    /**
     * 获取商品推荐列表数据
     */
    String GOODS_RECOMMEND = "shopApi/goods/V1/getGoodsRecommend";

    /**
     * 商城首页数据
     */
    String SHOPPING_HOME = "shopApi/V1/shopHomeNative";


    /**
     * 商城首页工具 - 数据对比
     */
    String SHOPPING_HOME_TOOLS_COMPARISON_BASE = "http://m.shop.example/apprevision/bookcontrast/index.html";


    /**
     * 商城首页工具 - 爱吃课
     */
    String SHOPPING_HOME_TOOLS_AI = "http://m.shop.example/apprevision/aichicoclass";


    /**
     * 登录用户的收货信息列表
     */
    String MINE_ADDRESS_CONSIGNEE_LIST = "orderApi/consignee/V1/consigneeList";

    /**
     * 活动优惠 激活码
     */
    String ACTIVE_FAVORABLE_COUPON = "orderApi/coupon/V1/activityCoupon";

    /**
     * 活动优惠 邀请码
     */
    String ACTIVE_FAVORABLE_INVITATION_CODE = "orderApi/order/V1/findUserByJobNum";

    /**
     * 购物车信息，返回所有购物项，包含正常的(普通优惠|优惠组合)，换购的，以及商品分组对应的满减信息。
     */
    String SHOPPING_CART_INFO = "shopApi/cart/V1/cartInfo";

    /**
     * 购物车 改变商品数量
     */
    String SHOPPING_CART_CHANGE_QUANTITY = "shopApi/cart/V1/changeNum";

    /**
     * 购物车 改变商品促销方式
     * 如用品换换购品、原价购买等。
     */
    String SHOPPING_CART_CHANGE_PROMO = "shopApi/cart/V1/changePromo";

    /**
     * 购物车 换购品添加
     */
    String SHOPPING_CART_GOODS_ADD = "shopApi/cart/V1/gate";

    /**
     * 购物车 换购品列表接口
     */
    String SHOPPING_CART_HUAN_GOU = "shopApi/goods/V1/excGoodsList";

    /**
     * 购物车 凑单接口
     */
    String SHOPPING_CART_COU_DAN = "shopApi/goods/V1/activityGoodsList";

    /**
     * 购物车 购物项的商品选中
     */
    String SHOPPING_CART_SELECT_PRODUCT = "shopApi/cart/V1/selectItem";
    /**
     * 购物车 购物项的商品取消选中
     */
    String SHOPPING_CART_SELECT_PRODUCT_CANCEL = "shopApi/cart/V1/cancelItem";
    /**
     * 购物车 购物项的商家选中
     */
    String SHOPPING_CART_SELECT_VENDER = "shopApi/cart/V1/selectVenderItem";
    /**
     * 购物车 购物项的商家取消选中
     */
    String SHOPPING_CART_SELECT_VENDER_CANCEL = "shopApi/cart/V1/cancelVenderItem";
    /**
     * 购物车 全部购物项选中
     */
    String SHOPPING_CART_SELECT_ALL = "shopApi/cart/V1/selectAllItem";
    /**
     * 购物车 购全部购物项取消选中
     */
    String SHOPPING_CART_SELECT_ALL_CANCEL = "shopApi/cart/V1/cancelAllItem";
    /**
     * 购物车 选中赠品
     */
    String SHOPPING_CART_SELECT_GIFT = "shopApi/cart/V1/addGiftsOfPromo";
    /**
     * 购物车 清除选中的赠品
     */
    String SHOPPING_CART_SELECT_GIFT_CLEAN = "shopApi/cart/V1/clearGiftsOfPromo";
    /**
     * 购物车 删除购物项的商品
     */
    String SHOPPING_CART_SELECT_PRODUCT_DELETE = "shopApi/cart/V1/removeGoodsFromCart";
    /**
     * 购物车 删除选中的购物项
     */
    String SHOPPING_CART_SELECT_DELETE = "shopApi/cart/V1/batchRemoveGoodsFromCart";

    /**
     * 获取电子发票开关
     */
    String INVOICE_ELECTRON_INVOICE_FLAG = "orderApi/invoice/V2/findInvoiceFlag";

    /**
     * 获取用户发票抬头历史记录
     */
    String INVOICE_USER_INVOICE_TITLE = "orderApi/invoice/V1/getUserInvoiceTitle";

    /**
     * 发票开具  普通、电子
     */
    String INVOICE_APPLY = "orderApi/invoice/V2/addEinvoiceOrInvoice";

    /**
     * 保存发票抬头
     */
    String INVOICE_ADD_OR_UPDATE_TITLE = "orderApi/invoice/V1/saveOrUpdateTitle";

    /**
     * 发票界面跳转
     */
    String INVOICE_JUMP = "baseApi/base/V1/getAppInvoiceJump";

    /**
     * 获取发票处理记录
     */
    String INVOICE_DETAIL = "orderApi/invoice/V2/orderInvoiceDetail";

    /**
     * 获取发票文件下载地址
     */
    String INVOICE_DOWNLOAD_DETAIL = "orderApi/invoice/V1/downLoadInvoice";

    /**
     * 获取课程或者书籍的最大金额
     */
    String INVOICE_COURSE_AND_BOOK_MONEY = "orderApi/invoice/V1/getInvoiceCourseAndBookMoney";

    //---------------------------订单信息------------------------------------

    /**
     * 获取订单账户信息
     */
    String ORDER_CONFIRM_USER_ACCOUNT = "orderApi/order/V1/userAccount";

    /**
     * 计算订单价格
     */
    String ORDER_CONFIRM_CALCULATE_PRICE = "orderApi/order/V1/countMoney";

    /**
     * 提交订单
     */
    String ORDER_CONFIRM_SUBMIT_ORDER = "orderApi/order/V1/saveOrder";

    //---------------------订单列表---------------------------------------------

    /**
     * 获取订单列表
     */
    String ORDER_LIST = "orderApi/order/V2/orderList";


    /**
     * 检查订单是否已经选择地址
     */
    String ORDER_LIST_CHECK_ORDER_CONSIGNEE = "orderApi/consignee/V1/checkOrderConsignee";

    /**
     * 绑定订单与地址
     */
    String ORDER_LIST_BIND_ORDER_CONSIGNEE = "orderApi/consignee/V1/bindOrderConsignee";

    //-----------------------订单详情------------------------------------------

    /**
     * 获取订单详情
     */
    String ORDER_DETAIL = "orderApi/order/V1/getDetail";


    /**
     * 取消订单
     */
    String ORDER_DETAIL_CANCEL_ORDER = "orderApi/order/V1/cancelOrder";


    /**
     * 物流
     */
    String ORDER_DETAIL_ORDER_LOGISTICS = "orderApi/order/V1/getOrderLogistics";

    /**
     * 获取抽奖码
     */
    @GET("shopApi/V1/toLottery")
    Observable<BaseBean<String>> getShopHomeLottery(@Query("couponBatchId") String couponBatchId, @Query("userName") String userName);

    /**
     * 获取商城首页弹框
     */
    @GET("shopApi/V1/courseDialog")
    Observable<BaseBean<String>> getShopHomeDialog(@Query("dialogId") String dialogId);

    /**
     * 获取商城首页课程模块
     */
    @GET("shopApi/V1/courseNative")
    Observable<BaseBean<CourseNativeBean>> getShopHomeCourseModule(@Query("examId") String examId);

    /**
     * 获取商品分类列表数据
     *
     * @return
     */
    @GET(GOODS_LIST_MENU)
    Observable<BaseBean<List<GoodsListExamMenu>>> getGoodsListMenu();

    /**
     * 获取商品列表数据
     *
     * @param pageNo     列表页码
     * @param pageSize   每页条数
     * @param shopId     商店Id
     * @param categoryId 分类Id
     * @param type       商品类型
     */
    @GET(GOODS_LIST)
    Observable<BaseBean<BasePageResponseBean<GoodsItemBean>>> getGoodsList(@Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("shopId") int shopId,
                                                                           @Query("categoryId") int categoryId,
                                                                           @Query("goodsType") int type);


    /**
     * 获取商品详情数据
     *
     * @return
     */
    @GET(GOODS_DETAIL)
    Observable<BaseBean<GoodsDetailBean>> getGoodsDetail(@Query("shopId") long shopId,
                                                         @Query("goodsId") long goodsId);

    /**
     * 获取商品推荐列表数据
     *
     * @return
     */
    @GET(GOODS_RECOMMEND)
    Observable<BaseBean<List<GoodsRecommendBean>>> getGoodsRecommendList(@Query("shopId") long shopId,
                                                                         @Query("goodsId") long goodsId,
                                                                         @Query("recommendNum") int recommendNum);

    /**
     * 获取商城首页数据
     *
     * @return 商城首页信息
     */
    @GET(SHOPPING_HOME)
    Observable<BaseBean<ShoppingHomeBean>> getShoppingHomeInfo(@Query("type") int type);

    /**
     * 获取登录用户的收货信息列表
     *
     * @return 登录用户的收货信息列表
     */
    @GET(MINE_ADDRESS_CONSIGNEE_LIST)
    Observable<BaseBean<List<AddressBean>>> getConsigneeList();

    /**
     * 活动优惠 激活码
     *
     * @param couponType 优惠券类型
     * @param couponNo   优惠券号
     * @return
     */
    @FormUrlEncoded
    @POST(ACTIVE_FAVORABLE_COUPON)
    Observable<BaseBean<String>> activeFavorableCoupon(@Field("couponType") int couponType,
                                                       @Field("couponNo") String couponNo);

    /**
     * 活动优惠 邀请码
     *
     * @param jobNum 工号
     * @return
     */
    @FormUrlEncoded
    @POST(ACTIVE_FAVORABLE_INVITATION_CODE)
    Observable<BaseBean<InvitationCodeBean>> activeFavorableInvitationCode(@Field("jobNum") String jobNum);

    /**
     * 购物车信息
     *
     * @param userKey 购物车标记
     * @return
     */
    @GET(SHOPPING_CART_INFO)
    Observable<BaseBean<ShoppingCartBean>> getShoppingCartInfo(@Query("userKey") String userKey);

    /**
     * 购物车 改变商品数量
     *
     * @param userKey    购物车标记
     * @param venderId   商家Id
     * @param pid        商品Id
     * @param pCount     改变数量
     * @param pclassific 分类
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_CHANGE_QUANTITY)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartChangeQuantity(@Field("userKey") String userKey,
                                                                      @Field("venderId") long venderId,
                                                                      @Field("pid") long pid,
                                                                      @Field("pcount") int pCount,
                                                                      @Field("pclassific") int pclassific);

    /**
     * 购物车 改变商品促销方式（如用品换换购品、原价购买等）
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @param pid 商品Id
     * @param promoId 促销活动Id
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_CHANGE_PROMO)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartChangePromo(@Field("userKey") String userKey,
                                                                   @Field("venderId") long venderId,
                                                                   @Field("pid") long pid,
                                                                   @Field("promoId") long promoId);


    /**
     * 购物车 购物项的商品选中
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @param pid 商品Id
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_PRODUCT)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectProduct(@Field("userKey") String userKey,
                                                                     @Field("venderId") long venderId,
                                                                     @Field("pid") long pid);

    /**
     * 购物车 购物项的商品取消选中
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @param pid 商品Id
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_PRODUCT_CANCEL)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectProductCancel(@Field("userKey") String userKey,
                                                                           @Field("venderId") long venderId,
                                                                           @Field("pid") long pid);

    /**
     * 购物车 购物项的商家选中
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_VENDER)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectVender(@Field("userKey") String userKey,
                                                                    @Field("venderId") long venderId);

    /**
     * 购物车 购物项的商家取消选中
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_VENDER_CANCEL)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectVenderCancel(@Field("userKey") String userKey,
                                                                          @Field("venderId") long venderId);

    /**
     * 购物车 全部购物项选中
     *
     * @param userKey 购物车标记
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_ALL)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectAll(@Field("userKey") String userKey);

    /**
     * 购物车 购全部购物项取消选中
     *
     * @param userKey 购物车标记
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_ALL_CANCEL)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectAllCancel(@Field("userKey") String userKey);

    /**
     * 购物车 选中的赠品
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @param pids 商品Ids
     * @param promoId 促销活动Id
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_GIFT)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectGift(@Field("userKey") String userKey,
                                                                  @Field("venderId") long venderId,
                                                                  @Field("pids") String pids,
                                                                  @Field("promoId") long promoId);

    /**
     * 购物车 清除选中的赠品
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @param promoId 促销活动Id
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_GIFT_CLEAN)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectGiftClean(@Field("userKey") String userKey,
                                                                       @Field("venderId") long venderId,
                                                                       @Field("promoId") long promoId);

    /**
     * 购物车 删除购物项的商品
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @param pid 商品Id
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_SELECT_PRODUCT_DELETE)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartSelectProductDelete(@Field("userKey") String userKey,
                                                                           @Field("venderId") long venderId,
                                                                           @Field("pid") long pid);


    /**
     * 购物车 批量删除购物车中的商品
     *
     * @param userKey 购物车标记
     * @param goodIds 商品列表
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_GOODS_BATCHS_DELETE)
    Observable<BaseBean<ShoppingCartBean>> shoppingCartGoodsBatchsDelete(@Field("userKey") String userKey,
                                                                         @Field("goods") String goodIds);

    /**
     * 购物车 批量添加购物车中的商品
     *
     * @param userKey 购物车标记
     * @param goodIds 商品列表
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_GOODS_BATCHS_ADD)
    Observable<BaseBean<String>> addToShoppingCartBatchs(@Field("userKey") String userKey,
                                                         @Field("goods") String goodIds);

    /**
     * 购物车 添加购物车中的商品
     *
     * @param userKey 购物车标记
     * @param venderId 商家Id
     * @param pid 商品Id
     * @param pCount 添加数量
     * @param promoId 促销活动Id
     * @param pclassific 分类
     * @param ccode 课程code
     * @return
     */
    @FormUrlEncoded
    @POST(SHOPPING_CART_GOODS_ADD)
    Observable<BaseBean<String>> addToShoppingCart(@Field("userKey") String userKey,
                                                   @Field("venderId") long venderId,
                                                   @Field("pid") long pid,
                                                   @Field("pcount") int pCount,
                                                   @Field("promoId") long promoId,
                                                   @Field("pclassific") int pclassific,
                                                   @Field("ccode") String ccode);

    /**
     * 购物车 换购品列表接口
     *
     * @param venderId 商家Id
     * @param promoId 促销活动Id
     * @return
     */
    @GET(SHOPPING_CART_HUAN_GOU)
    Observable<BaseBean<HuanGouBean>> getHuanGouData( @Query("shopId") long venderId,
                                                      @Query("activityId") long promoId);

    /**
     * 购物车 凑单接口
     *
     * @param pageNo 当前页码
     * @param pageSize 每页显示数量
     * @param venderId 商家Id
     * @param promoId 促销活动Id
     * @return
     */
    @GET(SHOPPING_CART_COU_DAN)
    Observable<BaseBean<CouDanBean>> getCouDanData( @Query("pageNo") int pageNo,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("shopId") long venderId,
                                                    @Query("activityId") long promoId);

    /**
     * 计算订单价格
     *
     * @param userKey           购物车标记
     * @param payment           支付方式
     * @param consigneeId       选择的收货信息
     * @param couponId          激活码优惠券
     * @param cashCouponId      现金抵用券的sn
     * @param learningPrice     学习卡余额
     * @param cashAccountPrice  现金帐户余额
     * @param orderRemark       订单说明
     * @param jobNum            邀请码
     * @param ipAddress         ip地址
     * @return
     */
    @FormUrlEncoded
    @POST(ORDER_CONFIRM_CALCULATE_PRICE)
    Observable<BaseBean<OrderPriceBean>> calculatePrice(@Field("userKey") String userKey,
                                                        @Field("payment") long payment,
                                                        @Field("consigneeId") String consigneeId,
                                                        @Field("couponId") String couponId,
                                                        @Field("cashCouponId") String cashCouponId,
                                                        @Field("learningPrice") String learningPrice,
                                                        @Field("cashAccountPrice") String cashAccountPrice,
                                                        @Field("orderRemark") String orderRemark,
                                                        @Field("jobNum") String jobNum,
                                                        @Field("ipAddress") String ipAddress);

    /**
     * 提交订单
     *
     * @param payment           支付方式
     * @param consigneeId       选择的收货信息
     * @param couponId          激活码优惠券
     * @param cashCouponId      现金抵用券的sn
     * @param learningPrice     学习卡余额
     * @param cashAccountPrice  现金帐户余额
     * @param orderRemark       订单说明
     * @param jobNum            邀请码
     * @param ipAddress         ip地址
     * @return
     */
    @FormUrlEncoded
    @POST(ORDER_CONFIRM_SUBMIT_ORDER)
    Observable<BaseBean<OrderSaveBean>> submitOrder(@Field("payment") long payment,
                                                    @Field("consigneeId") String consigneeId,
                                                    @Field("couponId") String couponId,
                                                    @Field("cashCouponId") String cashCouponId,
                                                    @Field("learningPrice") String learningPrice,
                                                    @Field("cashAccountPrice") String cashAccountPrice,
                                                    @Field("orderRemark") String orderRemark,
                                                    @Field("jobNum") String jobNum,
                                                    @Field("ipAddress") String ipAddress);

    /**
     * 获取订单账户数据
     *
     * @return
     */
    @GET(ORDER_CONFIRM_USER_ACCOUNT)
    Observable<BaseBean<OrderUserAccountBean>> getOrderAccountInfo();

    //    -------------------------------下面是订单-----------------------------

    /**
     * 获取订单列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ORDER_LIST)
    Observable<BaseBean<BasePageResponseBean<OrderItemBean>>> getOrderList(@Field("pageNo") int pageNo,
                                                                           @Field("pageSize") int pageSize,
                                                                           @Field("orderStatus") int orderStatus);

    /**
     * 检查订单是否已经选择地址
     *
     * @return
     */
    @GET(ORDER_LIST_CHECK_ORDER_CONSIGNEE)
    Observable<BaseBean<String>> checkOrderConsignee(@Query("orderId") long orderId);

    /**
     * 绑定订单与地址
     *
     * @return
     */
    @GET(ORDER_LIST_BIND_ORDER_CONSIGNEE)
    Observable<BaseBean<String>> bindOrderConsignee(@Query("orderId") long orderId,
                                                    @Query("consigneeId") long consigneeId);

    //    -----------------------------下面是订单详情-----------------------------------------

    /**
     * 获取订单详情
     *
     * @return 订单信息
     */
    @GET(ORDER_DETAIL)
    Observable<BaseBean<OrderDetailBean>> getOrderDetail(@Query("orderId") long orderId);

    /**
     * 取消订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ORDER_DETAIL_CANCEL_ORDER)
    Observable<BaseBean<String>> cancelOrder(@Field("orderIdAndNo") String orderIdAndNo,
                                             @Field("ip") String ip);

    /**
     * 物流
     *
     * @param orderId
     * @return
     */
    @GET(ORDER_DETAIL_ORDER_LOGISTICS)
    Observable<BaseBean<List<LogisticsBean>>> getOrderLogistics(@Query("orderId") long orderId);

    /**
     * 获取电子发票开关
     *
     * @return
     */
    @GET(INVOICE_ELECTRON_INVOICE_FLAG)
    Observable<BaseBean<JSONObject>> getElectronInvoiceFlag();

    /**
     * 获取用户发票抬头历史记录
     */
    @GET(INVOICE_USER_INVOICE_TITLE)
    Observable<BaseBean<List<InvoiceTitleBean>>> getUserInvoiceTitle();

    /**
     * 发票开具  普通、电子
     */
    @FormUrlEncoded
    @POST(INVOICE_APPLY)
    Observable<BaseBean<String>> applyPuTongInvoice(@Field("type") int type,  //发票类型
                                                    @Field("orderid") long orderid,
                                                    @Field("title") String title, //发票抬头
                                                    @Field("titleId") String titleId, // 发票抬头ID
                                                    @Field("header") int header, // 发票出处(课程或者书籍)
                                                    @Field("mobile") String mobile, // 发票接收人手机号
                                                    @Field("registNumber") String registNumber, // 纳税人识别号
                                                    @Field("status") int status,
                                                    @Field("receiveName") String reviceName,
                                                    @Field("postCode") String postCode,
                                                    @Field("sendAddress") String sendAddress,
                                                    @Field("remark") String remark);

    /**
     * 发票开具  普通、电子
     */
    @FormUrlEncoded
    @POST(INVOICE_APPLY)
    Observable<BaseBean<String>> applyDianZiInvoice(@Field("type") int type,  //发票类型
                                                    @Field("orderid") long orderid,
                                                    @Field("title") String title, //发票抬头
                                                    @Field("titleId") String titleId, // 发票抬头ID
                                                    @Field("header") int header, // 发票出处(课程或者书籍)
                                                    @Field("mobile") String mobile, // 发票接收人手机号
                                                    @Field("registNumber") String registNumber, // 纳税人识别号
                                                    @Field("status") int status);

    /**
     * 保存发票抬头
     */
    @FormUrlEncoded
    @POST(INVOICE_ADD_OR_UPDATE_TITLE)
    Observable<BaseBean<InvoiceTitleBean>> addInvoiceTitle(@Field("title") String title, //发票抬头
                                                           @Field("id") String id,
                                                           @Field("registNumber") String registNumber, // 纳税人识别号
                                                           @Field("status") int status);

    /**
     * 发票界面跳转
     */
    @GET(INVOICE_JUMP)
    Observable<BaseBean<JSONObject>> getInvoiceJump();

    /**
     * 获取发票处理记录
     */
    @FormUrlEncoded
    @POST(INVOICE_DETAIL)
    Observable<BaseBean<InvoiceDetailListBean>> getInvoiceDetail(@Field("orderId") long orderId);

    /**
     * 获取发票文件下载地址
     */
    @FormUrlEncoded
    @POST(INVOICE_DOWNLOAD_DETAIL)
    Observable<BaseBean<InvoiceDownloadDetail>> getInvoiceDownloadDetail(@Field("invoiceId") long invoiceId);

    /**
     * 获取课程或者书籍的最大金额
     */
    @FormUrlEncoded
    @POST(INVOICE_COURSE_AND_BOOK_MONEY)
    Observable<BaseBean<String>> getInvoiceCourseAndBookMoney(@Field("orderId") long orderId);
}

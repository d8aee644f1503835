/*
 * Holds the shop module's shared codes, argument keys, regex patterns and a JSON menu seed.
 * AgreementReadFragment and CommonProblemFragment read GOODS_DETAIL from their arguments.
 * HuanGouFragment reads GOODS_LIST and HUANGOU_FRAGMENT_FLAG, then compares the flag with
 * HUANGOU_FLAG_HUANGOU.
 */
package com.allenex.kaoqian.module.shop.constants;

public class ShopConstants {

    /*购物框微页面返回类型*/
    public static final int TYPE_TITLE = 0;
    /**
     * Block type codes run 0 to 13 with no gaps, and each value names exactly one block kind.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_ICON = 2;
    public static final int TYPE_COUPON = 3;
    public static final int TYPE_VIDEO_INTRODUCE = 4;
    public static final int TYPE_FREE_VIDEO = 5;//免费试看
    public static final int TYPE_CAPSULE_IMAGE = 6;
    public static final int TYPE_TEACHER = 7;
    public static final int TYPE_BULLETIN_BOARD = 8;
    public static final int TYPE_GOODS_COURSE = 9;
    public static final int TYPE_RECOMMEND = 10;//推荐课程
    public static final int TYPE_BRAND_INTRODUCE = 11;//品牌介绍
    public static final int TYPE_BOOK = 12;
    public static final int TYPE_DIALOG = 13;//带标题弹框

    //内部使用，表示四个icon
    public static final int TYPE_ICON_1 = -21;
    public static final int TYPE_ICON_2 = -22;
    public static final int TYPE_ICON_3 = -23;
    public static final int TYPE_ICON_4 = -24;

    /**
     * 商品状态：:1 可预售，2 有货，3 到货通知，4 已售完
     */
    public static final int GOODS_STATUS_PRESALE = 0x1;
    public static final int GOODS_STATUS_SPOT = 0x2;
    public static final int GOODS_STATUS_STOCK_OUT = 0x3;
    public static final int GOODS_STATUS_SOLD_OUT = 0x4;

    /**
     * This holds the same string as CONFIRM_ORDER_ADDRESS. If both keys are written to one Bundle,
     * the later value overwrites the earlier one.
     */
    public static final String INVOICE_APPLY_ADDRESS = "address";

    /**
     * 发票类型（对应接口types的值）
     */
    public static final int INVOICE_TYPE_DIANZI = 1;
    public static final int INVOICE_TYPE_PUTONG = 0;
    /**
     * 个人or单位
     */
    public static final int INVOICE_HEADER_PERSION = 0;
    public static final int INVOICE_HEADER_COMPANY = 1;
    public static final int INVOICE_HEADER_COMPANY_NO_NUMBER = 2;
    /**
     * 发票详情状态
     */
    public static int INVOICE_DETAILS_STATUS_FAIL = 7;
    public static int INVOICE_DETAILS_STATUS_APPLIED = 1;

    public static final String INVOICE_APPLY_DETAIL = "invoice";
    /**
     * 支付中心开课卡相关枚举CouponTypeEnum
     */
    public static final int COUPON_RULE_TYPE_FAVORABLE_CASH = 1;
    public static final int COUPON_RULE_TYPE_FAVORABLE_DISCOUNT = 2;
    public static final int COUPON_RULE_TYPE_CASH_COUPON = 3;
    public static final int COUPON_RULE_TYPE_UPDATE_COUPON = 4;
    public static final int COUPON_RULE_TYPE_COURSE_COUPON = 5;
    public static final int COUPON_RULE_TYPE_COURSE_OPEN_COUPON = 6;

    public static final String COUPON_ID = "coupon_id";

    public static final String ACTIVITY_ID = "activityId";
    /**
     * 书城最后一级菜单（对应接口classific的值）
     */
    public static final int SHOPPING_HOME_COURSE = 1;
    public static final int SHOPPING_HOME_BOOKS = 2;
    /**
     * 最后进入书城主页的位置
     */
    public static final String SHOPPING_HOME_TYPE = "shopping_home_type";

    public static final String CONFIRM_ORDER_COUPON_CHANGED = "coupon_change";
    public static final String CONFIRM_ORDER_COUPON_ACTIVE_SUCCESS = "coupon_active_success";
    public static final String CONFIRM_ORDER_ORDER_PRICE = "order_price";
    public static final String CONFIRM_ORDER_CASH_COUPON = "cash_coupon";
    public static final String CONFIRM_ORDER_ADDRESS = "address";
    public static final String CONFIRM_ORDER_COUPON = "coupon";
    public static final String CONFIRM_ORDER_CASH_ACCOUNT = "cash_account";
    public static final String CONFIRM_ORDER_USER_ACCOUNT = "user_account";
    public static final String CONFIRM_ORDER_INVITATION_CODE = "invitation_code";

    public static final String GOODS_DETAIL = "goods_detail";
    public static final String GOODS_LIST = "goods_list";

    public static final String GOODS_INFO = "goods_info";

    /**
     * This matches one or more ASCII letters or digits and nothing else. For example, "AB12"
     * matches, while "" and "AB-12" do not.
     */
    public static final String REGEX_NUMBER_AND_ENGLISH_LETTERS = "^[A-Za-z0-9]+$";
    /**
     * This matches exactly six digits. For example, "123456" matches, while "12345" and "1234567"
     * do not.
     */
    public static final String REGEX_POSTAL_CODE = "^[0-9]{6}$";

    /**
     * 菜单项的分类
     */
    public static final String GOODS_LIST_TYPE_MENU_JSON = "[{\"typeId\":0,\"typeName\":\"全部\"},{\"typeId\":2,\"typeName\":\"课程\"},{\"typeId\":3,\"typeName\":\"图书\"}]";

    /**
     * These three fields are not final. HuanGouFragment compares flag with HUANGOU_FLAG_HUANGOU
     * using ==, so every other value, including a missing argument read as 0, gets the add-on
     * price display.
     */
    public static String HUANGOU_FRAGMENT_FLAG = "huangou_flag";//判断是换购还是凑单
    public static int HUANGOU_FLAG_HUANGOU = 1;//换购
    public static int HUANGOU_FLAG_COUDAN = 0;//凑单
}

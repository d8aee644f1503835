package com.allenex.data.remote.utils;

import com.allenex.data.model.mall.OrderConfirmBean;
import java.util.HashMap;
import java.util.Map;

/** The parameters of the old data layer's calls. */
public class ParamsUtils {
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static Map<String, String> requestMyAccount(String userId) {
        return map("userId", userId);
    }

    public static Map<String, String> requestAccountDetail(String userId, String page, String rows) {
        return map("userId", userId, "page", page, "rows", rows);
    }

    public static Map<String, String> userAccount() {
        return map();
    }

    public static Map<String, String> requestOpenClassList(String userId) {
        return map("userId", userId);
    }

    public static Map<String, String> openCourse(String userId, String userName, String orderId, String orderNo,
                                                 String detailId, String detailGroupId, String ip) {
        return map("userId", userId, "userName", userName, "orderId", orderId, "orderNo", orderNo,
                "detailId", detailId, "detailGroupId", detailGroupId, "ip", ip);
    }

    public static Map<String, String> getShopCartAddGoods(String shopId, String goodsId, String activityId, String count, String classific) {
        return map("shopId", shopId, "goodsId", goodsId, "activityId", activityId, "count", count, "classific", classific);
    }

    public static Map<String, String> requestStatiscalDetail(String userId, String subjectCategoryId) {
        return map("userId", userId, "subjectCategoryId", subjectCategoryId);
    }

    public static Map<String, String> saveOrder(OrderConfirmBean b) {
        return map("cashAccountPrice", b.getCashAccountPrice(), "cashCouponId", b.getCashCouponId(), "consigneeId", b.getConsigneeId(),
                "couponId", b.getCouponId(), "ipAddress", b.getIpAddress(), "jobNum", b.getJobNum(), "learningPrice", b.getLearningPrice(),
                "orderRemark", b.getOrderRemark(), "payment", b.getPayment());
    }

    public static Map<String, String> getShopCartDetail() {
        return map();
    }

    public static Map<String, String> getGoodsDetail(String shopId, String goodsId) {
        return map("shopId", shopId, "goodsId", goodsId);
    }

    public static Map<String, String> getGoodDetailRecommond(String shopId, String goodsId) {
        return map("shopId", shopId, "goodsId", goodsId);
    }

    public static Map<String, String> mineErrorQuestionStatistic(String userId, String subjectId) {
        return map("userId", userId, "subjectId", subjectId);
    }
}

/*
 * Renders coupons as list rows with name, number, validity range, a rule-type label and a value,
 * plus a radio button for choosing one. isSelect controls whether the radio buttons show, and
 * selectId marks which coupon is checked. Binding the matching row stores that item as
 * selectCoupon, so selectCoupon is set only once that row has been bound. A type of 0 swaps in the
 * alternate background. The nested decoration gives every row 15dp side and bottom margins, and
 * the first row a top margin when asked.
 */
package com.allenex.kaoqian.phone.views.mine.coupon;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.DateUtils;
import com.allenex.core.utils.DensityUtils;
import com.allenex.data.model.mine.CouponBean;
import com.allenex.kaoqian.phone.R;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    /**
     * The one-argument constructor leaves this at -1, which keeps the default background; only 0
     * changes it.
     */
    private int type = -1;
    /**
     * Compared with each item's id as a string in convert, so it must never be set to null.
     */
    private String selectId = "";
    private boolean isSelect = false;
    /**
     * Holds the last coupon whose row matched selectId; binding a row that does not match leaves
     * it unchanged.
     */
    private CouponBean selectCoupon;

    public CouponAdapter(List<CouponBean> data) {
        super(R.layout.mall_coupon_list_item, data);
    }

    public CouponAdapter(List<CouponBean> data, int type) {
        super(R.layout.mall_coupon_list_item, data);
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getSelectId() {
        return selectId;
    }

    public CouponBean getSelectCoupon() {
        return selectCoupon;
    }

    public void setSelectCoupon(CouponBean selectCoupon) {
        this.selectCoupon = selectCoupon;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // The default background is set on every bind, because a recycled view may still carry the
        // alternate background from an earlier row.
        helper.setText(R.id.mall_coupon_couponName, item.getCouponName())
                .setText(R.id.mall_coupon_couponNo, "卡号：" + item.getCouponNo())
                .setText(R.id.mall_coupon_date, "有效期：" + DateUtils.formatDate(item.getBegintdate()) + "-" + DateUtils.formatDate(item.getEnddate()))
                .setText(R.id.mall_coupon_typeName, getCouponTypeName(item.getRuleType()))
                .setText(R.id.mall_coupon_value, item.getShowValue())
                .setBackgroundRes(R.id.mall_coupon_icon_layout, R.mipmap.pic_bg_youhuiquan_keyong);
        if (type == 0) {
            helper.setBackgroundRes(R.id.mall_coupon_icon_layout, R.mipmap.pic_bg_youhuiquan_bukeyong);
        }
        RadioButton radioButton = helper.getView(R.id.mall_coupon_radio_button);
        if (isSelect) {
            radioButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout
            // whether or not selection is on.
            radioButton.setVisibility(View.INVISIBLE);
        }
        // The id is turned into a string before the comparison; an id of 42 matches a selectId of
        // "42".
        if (selectId.equals(item.getId() + "")) {
            selectCoupon = item;
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }

    /**
     * Codes 1 to 6 get their own labels, and any other code, including 0 or a negative, falls to
     * the generic label.
     */
    private String getCouponTypeName(int ruleType) {
        String typeName;
        switch (ruleType) {
            case 1:
                typeName = "优惠券(现金)";
                break;
            case 2:
                typeName = "优惠券（打折）";
                break;
            case 3:
                typeName = "现金券";
                break;
            case 4:
                typeName = "升级券";
                break;
            case 5:
                typeName = "课程券";
                break;
            case 6:
                typeName = "免费开课券";
                break;
            default:
                typeName = "优惠券";
        }
        return typeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class CouponDecoration extends RecyclerView.ItemDecoration {
        private final boolean showMarginTop;
        private int margin;

        public CouponDecoration(Context context, boolean showMarginTop) {
            // 15dp is converted to pixels once, here, and reused for every row.
            margin = DensityUtils.dip2px(context, 15);
            this.showMarginTop = showMarginTop;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // During removal animations this can be NO_POSITION (-1), which then falls into one of
            // the branches with no top margin.
            int currentPo = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            // Requires the RecyclerView to have an adapter set.
            int itemSize = parent.getAdapter().getItemCount();
            // Only the first row can get a top margin; with a margin of 45px and showMarginTop
            // true, it gets (45,45,45,45) and every other row gets (45,0,45,45).
            if (currentPo == 0) {
                outRect.set(margin, showMarginTop ? margin : 0, margin, margin);
            } else if (currentPo == itemSize - 1) {
                outRect.set(margin, 0, margin, margin);
            } else {
                outRect.set(margin, 0, margin, margin);
            }
        }
    }
}

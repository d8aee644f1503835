/*
 * Lists the user's label code activations page by page, with the row data supplied by
 * BookActivateDetailsFragmentPresenter. The first page is requested once the view exists if the
 * device is online, otherwise the no-network state is shown, and retry repeats the same check.
 * Each row compares its end date with the current time to pick the expired or the valid style. An
 * expand icon fetches the row's service descriptions through the presenter and the CallBack and
 * shows them as tags. The bean's show flag tracks whether a row is expanded, and the icon's tag
 * keeps late responses from reaching a row rebound to another item.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.ActivateServicesListBean;
import com.allenex.kaoqian.module.mine.bean.BookCardActivateListBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 防伪标签码的activate_detail_fragment
 */

public class BookActivateDetailsFragment extends AbstractSimplePageFragment<BookCardActivateListBean.ListBean, BookActivateDetailsFragmentPresenter> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_books_activate_detail_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final BookCardActivateListBean.ListBean item) {
        helper.setText(R.id.tv_books_activate_category_name, item.getCategoryName());//考试类型
        helper.setText(R.id.tv_books_activate_goods_name, item.getGoodsName());//名称
        helper.setText(R.id.tv_books_activate_detail_number, "激活码: " + item.getCouponNo());//激活码
        helper.setText(R.id.tv_books_activate_detail_validity, "激活有效期至: " + item.getEndDate());//有效期至
        // A null, too short or unparseable end date gives null, and the row then takes the valid
        // style in the else branch.
        if (string2Date(item.getEndDate(), "yyyy-MM-dd HH:mm:ss") != null) {
            // countdownTime is the end time minus now in milliseconds; an end date one hour in the
            // past gives -3,600,000, so the row takes the expired branch.
            long countdownTime = subtractDate(new Date(System.currentTimeMillis()), string2Date(item.getEndDate(), "yyyy-MM-dd HH:mm:ss"));
            if (countdownTime < 0) {
                // Expired rows get the gray header; setGone passes true for the overdue badge and
                // false for the line view, and the valid branches reverse both.
                helper.setBackgroundRes(R.id.ll_books_activate_detail_head, R.mipmap.mine_book_top_gray);
                helper.setGone(R.id.img_books_activate_detail_overdue, true);//已过期
                helper.setGone(R.id.v_books_activate_detail_override_line, false);//划线
            } else {
                helper.setBackgroundRes(R.id.ll_books_activate_detail_head, R.mipmap.mine_book_top_red);
                helper.setGone(R.id.img_books_activate_detail_overdue, false);//已过期
                helper.setGone(R.id.v_books_activate_detail_override_line, true);//划线
            }
        } else {
            helper.setBackgroundRes(R.id.ll_books_activate_detail_head, R.mipmap.mine_book_top_red);
            helper.setGone(R.id.img_books_activate_detail_overdue, false);//已过期
            helper.setGone(R.id.v_books_activate_detail_override_line, true);//划线
        }
        // A recycled row starts collapsed, so it never shows another item's services.
        item.setShowSerrviceInfo(false);
        helper.setImageResource(R.id.img_books_activate_detail_service, R.mipmap.mine_item_expand);
        helper.setGone(R.id.ll_books_activate_service_validity, false);
        // The item is stored on the icon so the callback can tell whether this view still shows
        // the same item when the response arrives.
        helper.getView(R.id.img_books_activate_detail_service).setTag(item);
        helper.getView(R.id.img_books_activate_detail_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Every expand of a collapsed row sends a new request, and the row only switches
                // to expanded inside the callback, so a failed request leaves it collapsed.
                if (!item.isShowSerrviceInfo()){
                    getPresenter().getServiceInfo(item.getRuleId(), new CallBack() {
                        @Override
                        public void resultBack(ActivateServicesListBean bean) {
                            // The holder may have been rebound to another item while the request
                            // was in flight; the response is then dropped.
                            if (helper.getView(R.id.img_books_activate_detail_service).getTag() != item) {
                                return;
                            }
                            // Tags are rebuilt only when the response has entries, and only the
                            // first entry's detail list is used; with no entries the row still
                            // expands, without new tags.
                            if (bean != null && bean.getList().size() > 0) {
                                TagFlowLayout books_activate_detail_service_fl = (TagFlowLayout) helper.getView(R.id.flow_books_activate_service_validity);
                                books_activate_detail_service_fl.removeAllViews();
                                LayoutInflater inflater = LayoutInflater.from(getContext());
                                TagAdapter books_activate_detail_service_adapter = new TagAdapter<ActivateServicesListBean.ListBean.CouponBookExplainDetailDtosBean>(bean.getList().get(0).getCouponBookExplainDetailDtos()) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, ActivateServicesListBean.ListBean.CouponBookExplainDetailDtosBean couponBookExplainDetailDto) {
                                        TextView textView = (TextView) inflater.inflate(R.layout.mine_activate_certificate_text, books_activate_detail_service_fl, false);
                                        // A tag with an empty description is hidden rather than
                                        // dropped, so the tag positions still match the list.
                                        if (TextUtils.isEmpty(couponBookExplainDetailDto.getExplainDes())) {
                                            textView.setVisibility(View.GONE);
                                        }
                                        textView.setText(couponBookExplainDetailDto.getExplainDes());
                                        return textView;
                                    }
                                };
                                books_activate_detail_service_fl.setAdapter(books_activate_detail_service_adapter);
                            }
                            helper.setImageResource(R.id.img_books_activate_detail_service, R.mipmap.mine_item_unexpand);
                            helper.setGone(R.id.ll_books_activate_service_validity, true);
                            // Flips the flag from false to true, marking the row as expanded.
                            item.setShowSerrviceInfo(!item.isShowSerrviceInfo());
                        }
                    });
                } else {
                    // Collapsing sends no request; it restores the expand icon, hides the services
                    // block and clears the flag.
                    helper.setImageResource(R.id.img_books_activate_detail_service, R.mipmap.mine_item_expand);
                    helper.setGone(R.id.ll_books_activate_service_validity, false);
                    item.setShowSerrviceInfo(!item.isShowSerrviceInfo());
                }
            }
        });
    }


    @Override
    protected BookActivateDetailsFragmentPresenter createPresenter() {
        return new BookActivateDetailsFragmentPresenter();
    }

    /**
     * Carries the service response from the presenter back to the row that asked for it; the
     * presenter calls it only on success.
     */
    public interface CallBack {
        void resultBack(ActivateServicesListBean bean);
    }

    public Date string2Date(String dateString, String dateFormat) {
        // A new formatter is made on every call; it parses in the device's default time zone and
        // locale.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
        mSimpleDateFormat.applyPattern(dateFormat);
        Date returnDate = null;
        // Strings shorter than six characters are not parsed and give null, and so does a
        // ParseException, which is only printed.
        if (dateString != null && dateString.length() >= 6) {
            try {
                returnDate = mSimpleDateFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return returnDate;
    }

    /**
     * 得到相差时间（毫秒）
     *
     * @param curDate  当前
     * @param comedate 对比时间
     * @return 对比时间减去当前时间的毫秒数
     */
    public long subtractDate(Date curDate, Date comedate) {
        // Positive when comedate is later than curDate; the row code uses this sign to decide
        // whether an item has expired.
        return comedate.getTime() - curDate.getTime();
    }


    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }
}

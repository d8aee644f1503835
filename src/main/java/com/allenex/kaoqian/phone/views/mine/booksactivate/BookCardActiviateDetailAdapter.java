/*
 * Shows one row per activation card: category, goods name, code and expiry, with a red or gray
 * header chosen by comparing the expiry time with now. A service icon opens and closes a panel of
 * service notes. On first open it requests the notes for the item's rule id through ApiService. It
 * fills a FlowLayout with one text view per non-empty note and sets the item's shown flag. Tags on
 * the icon and the FlowLayout tie the async result and the open state to the item a recycled
 * holder currently shows.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.DateUtils;
import com.allenex.data.model.mine.ActivateServicesListBean;
import com.allenex.data.model.mine.BookCardActivateListBean;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.widget.FlowLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Date;

/**
 * 图书激活
 */
public class BookCardActiviateDetailAdapter extends BaseQuickAdapter<BookCardActivateListBean.ListBean, BaseViewHolder> {
    /**
     * Gives the MVP view used for the loading dialog and for error messages during the service
     * request. The no-argument constructor leaves it unset, so the click path depends on the
     * one-argument constructor.
     */
    private BooksActivateDetailFragmentPersenter persenter;

    public BookCardActiviateDetailAdapter() {
        super(R.layout.mine_books_activate_detail_item);
    }

    public BookCardActiviateDetailAdapter(BooksActivateDetailFragmentPersenter persenter) {
        super(R.layout.mine_books_activate_detail_item);
        this.persenter = persenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookCardActivateListBean.ListBean item) {
        helper.setText(R.id.books_activate_category_name_tv, item.getCategoryName());
        helper.setText(R.id.books_activate_goods_name_tv, item.getGoodsName());
        helper.setText(R.id.books_activate_detail_number_tv,"激活码: "+item.getCouponNo());
        helper.setText(R.id.books_activate_detail_validity_tv,"激活有效期至: "+item.getEndDate());
        // The end date is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and subtracted from the
        // current time. Only the sign of the result is used below: zero or more gives the red
        // header and a visible divider, and below zero gives the gray header, the overdue icon and
        // a hidden divider.
        long oneDiff =  DateUtils.subtractDate(new Date(System.currentTimeMillis()), DateUtils.string2Date(item.getEndDate(),"yyyy-MM-dd HH:mm:ss"));
        helper.setBackgroundRes(R.id.books_activate_detail_head_ll, oneDiff >= 0 ? R.drawable.mine_books_activate_detail_item_top_red_bg : R.drawable.mine_books_activate_detail_item_top_gray_bg);

        helper.setVisible(R.id.books_activate_detail_overdue_iv, oneDiff < 0);
        //设置分割线
        if (oneDiff < 0){
            // INVISIBLE rather than GONE keeps the divider's space, so expired and valid rows keep
            // the same height.
            helper.getView(R.id.books_activate_detail_override_line_v).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.books_activate_detail_override_line_v).setVisibility(View.VISIBLE);
        }

        // Tagging the icon with the bound item lets the network callback check whether this holder
        // still shows the same item when the response arrives.
        helper.getView(R.id.books_activate_detail_service_iv).setTag(item);
        // The row stays open only if the flag is set and the FlowLayout was last filled for this
        // same item. A recycled holder showing another item's notes therefore starts closed.
        boolean expanded = item.isShowSerrviceInfo() && helper.getView(R.id.books_activate_service_validity_fl).getTag() == item;
        // Writing the result back clears a stale flag, so the next click fetches again instead of
        // collapsing a panel that isn't shown.
        item.setShowSerrviceInfo(expanded);
        helper.setImageResource(R.id.books_activate_detail_service_iv, expanded ? R.mipmap.ico_unfold : R.mipmap.ico_fold);
        helper.setVisible(R.id.books_activate_service_validity_ll, expanded);
        helper.getView(R.id.books_activate_detail_service_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A closed row fetches the notes, and an open row only collapses locally without a
                // request.
                if (!item.isShowSerrviceInfo()){
                    // The request goes through the shared transformers: thread switching, a
                    // loading dialog on the presenter's view around the call, and the retrofit
                    // response step.
                    ApiService.bookCardActivateServicesInfo(item.getRuleId()).compose(RxUtils.ioMain())
                            .compose(RxUtils.showDialogLoading(persenter.getMvpView()))
                            .compose(RxUtils.retrofit())
                            .compose(RxUtils.hideDialogLoading(persenter.getMvpView()))
                            .subscribe(new Consumer<ActivateServicesListBean>() {
                                @Override
                                public void accept(@NonNull ActivateServicesListBean activateServicesListBean) throws Exception {
                                    // If the holder was rebound to another item while waiting, the
                                    // response is dropped so one item's notes never appear under
                                    // another.
                                    if (helper.getView(R.id.books_activate_detail_service_iv).getTag() != item) {
                                        return;
                                    }
                                    // A null or empty response leaves the row closed and the flag
                                    // unchanged, so a later click tries again. Only the first list
                                    // entry's notes are shown.
                                    if (activateServicesListBean!=null  && activateServicesListBean.getList().size()> 0){
                                        FlowLayout service_fl = helper.getView(R.id.books_activate_service_validity_fl);
                                        // The holder's FlowLayout may still hold views from an
                                        // earlier fill, so it is emptied before adding.
                                        service_fl.removeAllViews();
                                        LayoutInflater inflater = LayoutInflater.from((getRecyclerView()).getContext());
                                        // This loop variable hides the row item only inside the
                                        // loop; after the loop, item again means the row.
                                        for ( ActivateServicesListBean.ListBean.CouponBookExplainDetailDtosBean item: activateServicesListBean.getList().get(0).getCouponBookExplainDetailDtos()) {
                                            // Blank notes are skipped. For example, three entries
                                            // with one empty description give two text views.
                                            if (!TextUtils.isEmpty(item.getExplainDes())){
                                                // Inflating with attachToRoot false and then calling
                                                // addView gives the text view layout params from the
                                                // FlowLayout.
                                                TextView textView = (TextView) inflater.inflate(R.layout.mine_exam_certificate_text, service_fl, false);
                                                textView.setText(item.getExplainDes());
                                                service_fl.addView(textView);
                                            }
                                        }
                                        helper.setImageResource(R.id.books_activate_detail_service_iv ,R.mipmap.ico_unfold);
                                        helper.setVisible(R.id.books_activate_service_validity_ll,true);
                                        // Marks the panel contents as belonging to this item,
                                        // which the open check in convert compares on rebind.
                                        service_fl.setTag(item);
                                        // This branch runs only while the row is closed, so the
                                        // toggle always sets the flag to true here.
                                        item.setShowSerrviceInfo(!item.isShowSerrviceInfo());
                                    }
                                }
                            }, ErrorHandlers.displayErrorConsumer(persenter.getMvpView().context()));

                }else {
                    // Collapsing hides the panel but keeps its child views. Because the flag turns
                    // false, the next open request fetches the notes again.
                    helper.setImageResource(R.id.books_activate_detail_service_iv ,R.mipmap.ico_fold);
                    helper.setVisible(R.id.books_activate_service_validity_ll,false);
                    item.setShowSerrviceInfo(!item.isShowSerrviceInfo());
                }
            }
        });
    }

}

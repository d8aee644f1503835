/*
 * Renders the mixed "all" search results: section title rows followed by course, teacher, book,
 * information and answer rows, picked by each item's type. Content rows hold their payload lazily:
 * if the item's cached bean is empty, the JSON from getTransferBean is parsed with fastjson and
 * stored back with setType, so later binds of the same item skip parsing. A title's "more" link
 * posts a SearchTabSelectEvent on RxBus, while taps on content rows go to OnDataCallback with the
 * tapped view, tagged with its bean, and the item's index. The current search term is passed to
 * the title formatters and to the teacher and information views.
 */
package com.allenex.kaoqian.module.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.event.SearchTabSelectEvent;
import com.allenex.kaoqian.lib.communication.home.bean.BooksBean;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.lib.communication.home.view.HomeInformationItemView;
import com.allenex.kaoqian.lib.communication.home.view.HomeTeacherItemView;
import com.allenex.kaoqian.module.search.R;
import com.allenex.kaoqian.module.search.bean.AnswerBean;
import com.allenex.kaoqian.module.search.bean.SearchInformationBean;
import com.allenex.kaoqian.module.search.bean.SearchResultAllBean;
import com.allenex.kaoqian.module.search.bean.SearchResultCourseBean;
import com.allenex.kaoqian.module.search.bean.SearchTeacherBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.SpannableStringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class SearchResultAllAdapter extends BaseMultiItemQuickAdapter<SearchResultAllBean.TabBeanListBean, BaseViewHolder> {
    private Context context;
    private String examId;
    /**
     * The query text handed to SpannableStringUtils and to the teacher and information views;
     * changing it affects only rows bound afterwards.
     */
    private String searchTeam;

    public void setSearchTeam(String searchTeam) {
        // Already bound rows keep the old term until they are rebound by scrolling or a data
        // change.
        this.searchTeam = searchTeam;
    }

    public SearchResultAllAdapter(Context context, List<SearchResultAllBean.TabBeanListBean> rtbBeans, String examId, String searchTeam, OnDataCallback onDataCallbackListener) {
        // BaseMultiItemQuickAdapter picks each row's layout from the item's getItemType, using the
        // type-to-layout pairs registered below.
        super(rtbBeans);
        // item types: 0 title, 2 course, 3 teacher, 4 book, 5 information, 6 answer
        addItemType(0, R.layout.search_result_all_item);
        addItemType(3, R.layout.search_result_teacher_item);
        // Courses and books share the product-list layout, so both cases look up the same view
        // ids.
        addItemType(2, R.layout.shop_product_list_recycle_item);
        addItemType(6, R.layout.search_result_answer_bean_item_view);
        addItemType(4, R.layout.shop_product_list_recycle_item);
        addItemType(5, R.layout.search_result_news);
        this.examId = examId;
        this.searchTeam = searchTeam;
        // May be null; every click handler checks it before calling.
        this.onDataCallbackListener = onDataCallbackListener;
        this.context = context;
    }

    private OnDataCallback onDataCallbackListener;

    @Override
    protected void convert(BaseViewHolder helper, SearchResultAllBean.TabBeanListBean item) {
        // Types without a case, such as 1, fall to default and leave the row as the layout
        // inflated it.
        switch (item.getItemType()) {
            case 0:
                // Only the title at layout position 0 hides its divider, so the list does not open
                // with a line; both branches set visibility because a recycled title row keeps
                // whatever the last bind left.
                if (helper.getLayoutPosition() == 0) {
                    View viewById = helper.getView(R.id.search_divider);
                    viewById.setVisibility(View.GONE);
                    // Mirrors the visibility change to the GrowingIO agent.
                    VdsAgent.onSetViewVisibility(viewById, View.GONE);
                } else {
                    View viewById = helper.getView(R.id.search_divider);
                    viewById.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewById, View.VISIBLE);
                }
                View viewById = helper.getView(R.id.tv_search_result_item_more);
                // When there is no "more" link, the listener is cleared as well, so a recycled row
                // cannot post the event of the section it showed earlier.
                if (item.getIsMore()) {
                    viewById.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewById, View.VISIBLE);
                    viewById.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        // The item's tab type is captured at bind time and sent to RxBus
                        // subscribers of SearchTabSelectEvent.
                        RxBus.getDefault().post(new SearchTabSelectEvent(item.getTabType()));
                    });
                } else {
                    viewById.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewById, View.GONE);
                    viewById.setOnClickListener(null);
                }
                helper.setText(R.id.tv_search_result_all_title, item.getTabName());
                break;
            case 2:
                // If the cast bean is empty, the item's transfer JSON is parsed and cached on the
                // item, so it is parsed at most once per item.
                SearchResultCourseBean searchResultCourseBean = (SearchResultCourseBean) item.getType();
                if (ObjectUtils.isEmpty(searchResultCourseBean)) {
                    searchResultCourseBean = JSONObject.parseObject(item.getTransferBean(), SearchResultCourseBean.class);
                    item.setType(searchResultCourseBean);
                }
                SearchResultCourseBean finalSearchResultCourseBean = searchResultCourseBean;
                // No image options are passed here, unlike the hot-course rows.
                ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_product_list_recycle_item), finalSearchResultCourseBean.getImageUrl(), SizeUtils.dp2px(6), null);
                // The title text is set through SpannableStringUtils together with the search
                // term.
                SpannableStringUtils.initSpannableString((TextView) helper.getView(R.id.tv_product_list_recycle_item_title), searchTeam, finalSearchResultCourseBean.getTitle());
                // The price text goes through Double.parseDouble; "99" gives 99.0 for price_goods,
                // while null or non-numeric text throws during the bind.
                helper.setText(R.id.tv_product_list_recycle_item_price,
                        context.getResources().getString(R.string.price_goods, Double.parseDouble(finalSearchResultCourseBean.getPrice())));
                View clProductListItem = helper.getView(R.id.cl_product_list_item);
                // The tag lets the callback read the course bean straight from the view.
                clProductListItem.setTag(finalSearchResultCourseBean);
                clProductListItem.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (onDataCallbackListener != null) {
                        // The index passed is item.getIndex(), a value carried by the item, not
                        // the adapter position of the row.
                        onDataCallbackListener.callback(clProductListItem, item.getIndex());
                    }
                });

                break;
            case 3:
                SearchTeacherBean searchTeacherBean = (SearchTeacherBean) item.getType();
                if (ObjectUtils.isEmpty(searchTeacherBean)) {
                    searchTeacherBean = JSONObject.parseObject(item.getTransferBean(), SearchTeacherBean.class);
                    item.setType(searchTeacherBean);
                }
                SearchTeacherBean finalSearchTeacherBean = searchTeacherBean;
                item.setType(finalSearchTeacherBean);

                // The teacher row is a custom view that does its own layout from the bean and
                // search term.
                HomeTeacherItemView searchResultTeacher = helper.getView(R.id.search_result_teacher);
                // The bean tag is set and the click handler is attached before bindData fills the
                // view.
                searchResultTeacher.setTag(finalSearchTeacherBean);
                searchResultTeacher.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (onDataCallbackListener != null) {
                        onDataCallbackListener.callback(searchResultTeacher, item.getIndex());
                    }
                });
                ((HomeTeacherItemView) helper.getView(R.id.search_result_teacher)).bindData(finalSearchTeacherBean, searchTeam);
                break;
            case 4:
                BooksBean booksBean = (BooksBean) item.getType();
                if (ObjectUtils.isEmpty(booksBean)) {
                    booksBean = JSONObject.parseObject(item.getTransferBean(), BooksBean.class);
                    item.setType(booksBean);
                }
                BooksBean finalBooksBean = booksBean;
                ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_product_list_recycle_item), finalBooksBean.getImageUrl(), SizeUtils.dp2px(6), null);
                SpannableStringUtils.initSpannableString((TextView) helper.getView(R.id.tv_product_list_recycle_item_title), searchTeam, finalBooksBean.getTitle());
                helper.setText(R.id.tv_product_list_recycle_item_price,
                        context.getResources().getString(R.string.price_goods, Double.parseDouble(finalBooksBean.getPrice())));
                View clProductListItemBook = helper.getView(R.id.cl_product_list_item);
                // The book bean is tagged on the row so the callback can tell books from courses
                // by the tag's type.
                clProductListItemBook.setTag(finalBooksBean);
                clProductListItemBook.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (onDataCallbackListener != null) {
                        onDataCallbackListener.callback(clProductListItemBook, item.getIndex());
                    }
                });
                break;
            case 6:
                AnswerBean answerBean = (AnswerBean) item.getType();
                if (ObjectUtils.isEmpty(answerBean)) {
                    answerBean = JSONObject.parseObject(item.getTransferBean(), AnswerBean.class);
                    item.setType(answerBean);
                }
                AnswerBean finalAnswerBean = answerBean;
                // Only a type of "1" gets the essence icon through initTextAndPic; any other
                // value, null included, gets the plain formatted title.
                if ("1".equals(finalAnswerBean.getType())) {
                    SpannableStringUtils.initTextAndPic((TextView) helper.getView(R.id.tv_search_result_answer_title), searchTeam, finalAnswerBean.getTitle(), R.mipmap.icon_search_answer_essence);
                } else {
                    SpannableStringUtils.initSpannableString((TextView) helper.getView(R.id.tv_search_result_answer_title), searchTeam, finalAnswerBean.getTitle());
                }
                View itemAnswer = helper.getView(R.id.ll_search_answer);
                // The answer bean is tagged so the callback can read it from the tapped view.
                itemAnswer.setTag(finalAnswerBean);
                itemAnswer.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (onDataCallbackListener != null) {
                        onDataCallbackListener.callback(itemAnswer, item.getIndex());
                    }
                });

                // Content and time are set as raw text, without search-term formatting.
                helper.setText(R.id.tv_search_result_answer_content, finalAnswerBean.getContent())
                        .setText(R.id.tv_search_result_answer_time, finalAnswerBean.getTime());
                break;
            case 5:
                SearchInformationBean searchInformationBean = (SearchInformationBean) item.getType();
                if (ObjectUtils.isEmpty(searchInformationBean)) {
                    searchInformationBean = JSONObject.parseObject(item.getTransferBean(), SearchInformationBean.class);
                    item.setType(searchInformationBean);
                }
                SearchInformationBean finalSearchInformationBean = searchInformationBean;

                HomeInformationItemView view = helper.getView(R.id.search_result_news);
                // A new listener is set on each bind, replacing the one left by the previous item
                // on a recycled view.
                view.setTraceClickEventListener(new HomeInformationItemView.TraceClickEventListener() {
                    @Override
                    public void onTraceClickEvent(String event, InformationBean mData) {
                        // The event id ends with the item's index, so index 3 gives
                        // "b-search-result.model_list.3"; modelLevel1 is the fixed label "全部", and
                        // infoId must be numeric text because Integer.valueOf throws otherwise.
                        AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." + item.getIndex(),
                                "name", mData.getTitle(), "modelLevel1", "全部", "infoId", Integer.valueOf(mData.getInfoId()));
                    }
                });
                // The exam id passed here comes from the information bean itself, not from the
                // adapter's examId field.
                view.bindData(finalSearchInformationBean.getExamId(), finalSearchInformationBean, searchTeam);
                break;
            default:
        }
    }


    /**
     * Receives taps on course, teacher, book and answer rows; the view's tag holds the row's bean.
     */
    public interface OnDataCallback {

        /**
         * The index is the tapped item's getIndex value.
         */
        void callback(View v, int index);
    }

}

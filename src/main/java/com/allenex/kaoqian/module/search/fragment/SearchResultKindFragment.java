/*
 * Shows one category of search results for an exam and a search term as a paged list, where the
 * category code in tabType picks the row layout, how each row is bound and where a tap leads.
 * Arguments written by newInstance are read in onCreate, so examId, searchTeam and tabType are set
 * before the presenter's first request and before any row is laid out. The presenter asks
 * SearchService for 20 results at a time, reading the current field values at each call. A new
 * term given through setSearchTeam is detected in isNeedReload, which forces a reload, and
 * lazyLoadData then fetches with that term.
 */
package com.allenex.kaoqian.module.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.lib.communication.home.bean.TeacherBean;
import com.allenex.kaoqian.lib.communication.home.view.HomeInformationItemView;
import com.allenex.kaoqian.lib.communication.home.view.HomeTeacherItemView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.search.R;
import com.allenex.kaoqian.module.search.bean.SearchResultTabBean;
import com.allenex.kaoqian.module.search.service.SearchService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.SpannableStringUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;

/**
 * Course and book results (tab types 2 and 4) share one product layout and differ only in image
 * corner radius, analytics label and which id opens the detail page; teacher and news results are
 * drawn by shared home item views, and Q&A results need a logged-in user to open.
 */
public class SearchResultKindFragment extends AbstractSimplePageFragment<SearchResultTabBean, BasePageListPresenter> implements View.OnClickListener{

    /**
     * 考试id
     */
    private int examId;
    /**
     * 搜索内容
     */
    private String searchTeam;
    /**
     * 防止切换 fragment更新数据
     */
    private String orderSearchTeam = "";

    /**
     * 目前选中的切换item
     */
    private int tabType;

    private BasePageListPresenter<SearchResultTabBean, PageListView> searchKindPageListPresenter;

    /**
     * Number of results asked for per request; the presenter supplies the offset.
     */
    private static final  int PAGE_SIZE = 20;

    /**
     * The bundle keys must match the ones read in initData, or the fields keep their defaults of 0
     * and null.
     */
    static SearchResultKindFragment newInstance(int examId, String searchTerms, int tabType) {
        SearchResultKindFragment fragment = new SearchResultKindFragment();
        Bundle args = new Bundle();
        args.putInt("examId", examId);
        args.putString("searchTerms", searchTerms);
        args.putInt("tabType", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置搜索词
     */
    public void setSearchTeam(String searchTeam) {
        // Only stores the term; the next isNeedReload call sees that it differs from
        // orderSearchTeam and returns true, and later requests and title highlighting use it.
        this.searchTeam = searchTeam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createPresenter and getItemLayoutResId are likely to need examId and
        // tabType, since both read these fields directly.
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Uses the cached presenter from createPresenter, which starts paging from the offset it
        // passes to getPageDataObserver.
        getPresenter().getData();
    }

    @Override
    protected boolean isNeedReload() {
        // orderSearchTeam starts as "", so the first check with a term such as "math" fails,
        // stores "math" and forces a reload; a later check with "math" again defers to the base
        // class, and a switch to "physics" forces another reload.
        if(orderSearchTeam.equals(searchTeam)){
            return super.isNeedReload();
        }else{
            orderSearchTeam = searchTeam;
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initData(){
        // With no arguments the fields stay at their defaults, so tabType 0 gives layout id 0 and
        // convertItem binds nothing.
        if(ObjectUtils.isNotEmpty(getArguments())) {

            examId = getArguments().getInt("examId");
            searchTeam= getArguments().getString("searchTerms");
            tabType = getArguments().getInt("tabType");

        }
    }

    @Override
    protected int getItemLayoutResId() {
        // Types 2 and 4 share a layout because convertItem fills them the same way; any code other
        // than 2 to 6 falls through to 0.
        switch (tabType){
            case 2: // 课程
                return R.layout.shop_product_list_recycle_item;
            case 4: // 图书
                return R.layout.shop_product_list_recycle_item;
            case 3: // 名师
                return R.layout.search_result_teacher_item;
            case 5: // 资讯
                return R.layout.search_result_news;
            case 6: // 答疑
                return R.layout.search_result_answer_bean_item_view;
            default:break;
        }
        return 0;
    }

    /**
     * 适配器中填充每一个item
     */
    @Override
    protected void convertItem(BaseViewHolder helper, SearchResultTabBean item) {
        // Must cover the same codes as getItemLayoutResId, since each branch looks up view ids
        // that exist only in its matching layout.
        switch (tabType) {
            case 2:
            case 4:
                View view = helper.getView(R.id.cl_product_list_item);
                // The listener reads the bean from the tag at tap time rather than from the item
                // captured at bind time.
                view.setTag(item);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        SearchResultTabBean model = (SearchResultTabBean) v.getTag();
                        if (2 == tabType) {
                            // The event key ends with the row's position at tap time, for example
                            // "b-search-result.model_list.3" for the fourth row.
                            AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." + helper.getLayoutPosition(), "name",
                                    model.getTitle(), "modelLevel1", "课程", "goodsId", model.getGoodsId());
                        } else {
                            AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." + helper.getLayoutPosition(), "name",
                                    model.getTitle(), "modelLevel1", "图书", "goodsId", model.getGoodsId());
                        }
                        // A course opens by its goods id and a book by its book id, both within
                        // the result's shop.
                        Router.goToGoodsDetail(model.getShopId(), tabType == 2 ? model.getGoodsId() : model.getBookId());
                    }
                });
                // Corner radius is 10dp for courses and 6dp for books, converted to pixels for the
                // loader.
                ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_product_list_recycle_item), item.getImageUrl(),
                        SizeUtils.dp2px(tabType == 2 ? 10.0F : 6.0F), null);

                SpannableStringUtils.initSpannableString((TextView) helper.getView(R.id.tv_product_list_recycle_item_title),
                        searchTeam, item.getTitle());
                // The price arrives as a string and is parsed to a double for the formatted
                // resource; a price that is not numeric makes parseDouble throw
                // NumberFormatException.
                helper.setText(R.id.tv_product_list_recycle_item_price, getResources().getString(R.string.price_goods,
                        Double.parseDouble(item.getPrice())));
                break;
            case 3:
                HomeTeacherItemView teacherItemView = helper.getView(R.id.search_result_teacher);
                // The result is copied into the bean type that HomeTeacherItemView accepts, with
                // the teacher id narrowed by an int cast; the search term is passed on for the
                // view to use.
                TeacherBean teacherBean = new TeacherBean();
                teacherBean.setDescription(item.getDescription());
                teacherBean.setTeacherId((int) item.getTeacherId());
                teacherBean.setTeacherName(item.getTeacherName());
                teacherBean.setImageUrl(item.getImageUrl());
                teacherBean.setExamNameList(item.getExamNameList());
                teacherItemView.bindData(teacherBean, searchTeam);

                teacherItemView.setTag(item);
                teacherItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        SearchResultTabBean model = (SearchResultTabBean) v.getTag();
                        AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." + helper.getLayoutPosition(), "name",
                                model.getTeacherName(), "modelLevel1", "名师", "teacherId", model.getTeacherId());
                        Router.goToHomeTeacherDetailActivity(model.getExamId(), String.valueOf(model.getTeacherId()));
                    }
                });
                break;
            case 5:
                HomeInformationItemView informationItemView = helper.getView(R.id.search_result_news);
                InformationBean informationBean = new InformationBean();
                informationBean.setTitle(item.getTitle());
                informationBean.setCategory(item.getCategory());
                informationBean.setCategoryId(item.getTypeId());
                informationBean.setImages(item.getImages());
                informationBean.setViewCount(item.getViewCount());
                informationBean.setInfoId((int) item.getInfoId());
                // The news view reports its own clicks through this callback, so analytics are
                // logged here but no navigation is started.
                informationItemView.setTraceClickEventListener(new HomeInformationItemView.TraceClickEventListener() {
                    @Override
                    public void onTraceClickEvent(String event, InformationBean bean) {
                        AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." +
                                        helper.getLayoutPosition(), "name", bean.getTitle(), "modelLevel1",
                                "资讯", "infoId", bean.getInfoId());
                    }
                });
                // The exam id is passed separately because InformationBean is not given one above.
                informationItemView.bindData(item.getExamId(), informationBean, searchTeam);
                break;
            case 6:
                View answerView = helper.getView(R.id.ll_search_answer);
                answerView.setTag(item);
                answerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Without a stored user id the tap goes to login and no analytics event is
                        // logged.
                        if(ObjectUtils.isNotEmpty(CommunicationSp.getUserId())) {
                            SearchResultTabBean bean = (SearchResultTabBean) v.getTag();
                            AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." +
                                            helper.getLayoutPosition(), "name", bean.getTitle(), "modelLevel1",
                                    "答疑", "qaId", bean.getContentId());
                            Router.queryDetial(bean.getsSubjectId(), String.valueOf(bean.getContentId()),
                                    -1,bean.getType());
                        }else{
                            Router.goToLogin();
                        }
                    }
                });
                helper.setText(R.id.tv_search_result_answer_content, item.getContent())
                        .setText(R.id.tv_search_result_answer_time, item.getTime());
                // Type "1" puts the essence icon into the highlighted title; every other type gets
                // the highlighted title alone.
                if("1".equals(item.getType())){
                    SpannableStringUtils.initTextAndPic((TextView) helper.getView(R.id.tv_search_result_answer_title),
                            searchTeam, item.getTitle(),R.mipmap.icon_search_answer_essence );
                }else{
                    SpannableStringUtils.initSpannableString((TextView) helper.getView(R.id.tv_search_result_answer_title),
                            searchTeam, item.getTitle());
                }
               break;
            default:
                break;
        }
    }

    /**
     * 获取数据presenter
     */
    @Override
    protected BasePageListPresenter<SearchResultTabBean, PageListView> createPresenter() {
        // Cached so every createPresenter call returns the same presenter and its paging state.
        if (ObjectUtils.isEmpty(searchKindPageListPresenter)) {
            searchKindPageListPresenter = new BasePageListPresenter<SearchResultTabBean, PageListView>() {

                @Override
                public Observable<PageInterface<SearchResultTabBean>> getPageDataObserver(int offset) {

                    // examId, tabType and searchTeam are read when each page is requested, so a
                    // term changed through setSearchTeam takes effect on the next fetch.
                    return ServiceGenerator.createService(SearchService.class)
                            .getSearchResultTab(examId, tabType
                                    ,PAGE_SIZE,offset,searchTeam)
                            .<PageInterface<SearchResultTabBean>>compose(BaseResTransformers.baseRes2ObjTransformer());
                }
            };
        }
        return searchKindPageListPresenter;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return super.createAdapter();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Routes by view id; these ids match the row views that convertItem gives their own
        // listeners.
        int id = v.getId();
        // The teacher branch does nothing.
        if (id == R.id.search_result_teacher) {
            // 名师 item 点击
        } else if (id == R.id.ll_search_answer) {
            // Same login check as the Q&A row listener, but no analytics event is logged here.
            if(ObjectUtils.isNotEmpty(CommunicationSp.getUserId())) {
                SearchResultTabBean bean = (SearchResultTabBean) v.getTag();
                Router.queryDetial(bean.getsSubjectId(), String.valueOf(bean.getContentId()),
                        -1,bean.getType());
            }else{
                Router.goToLogin();
            }
        } else if (id == R.id.cl_product_list_item) {//  课程、图书 item点击
            // Same target choice as the product row listener (goods id for courses, book id for
            // books), but without an analytics event.
            SearchResultTabBean item = (SearchResultTabBean) v.getTag();
            Router.goToGoodsDetail(item.getShopId(), tabType == 2 ? item.getGoodsId() : item.getBookId());
        }

    }
}

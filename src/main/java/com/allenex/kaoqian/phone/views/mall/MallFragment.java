/*
 * Shows the mall goods list with pull-to-refresh, paged loading, three drop-down filters (exam
 * category, subject, goods type), a customer-service chat button and a shopping-cart badge in the
 * toolbar. The presenter drives the screen: it calls setFirstCategory, setSecondCategory and
 * setThirdCategory to seed the filters, and refreshData and loadMore to fill the list that
 * MyAdapter shows. The chosen filters live in examCategoryId, subjectCategoryId and typeId, and
 * each menu click sends one category id plus typeId to getGoodsListByMenu. initView has to run
 * before those callbacks, because it creates the filter lists and adapters they use.
 */
package com.allenex.kaoqian.phone.views.mall;

import android.content.Context;
import android.os.Build;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.DensityUtils;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.common.Constants;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mall.Category;
import com.allenex.data.model.mall.GoodsListItemBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpFragment;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.kaoqian.module.shop.ShoppingCartActivity;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.module.login.LoginActivity;
import com.allenex.kaoqian.phone.widget.GlideIUtils;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMoreLine;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城总商品列表
 */
public class MallFragment extends BaseMvpFragment<MallView, MallPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, MallView, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Goods list adapter; it wraps the same list object as data, so refreshData and loadMore
     * change data in place and then notify it.
     */
    private MyAdapter adapter;
    /**
     * List behind MyAdapter; the item click listener also reads it by position to find the clicked
     * goods.
     */
    private List<GoodsListItemBean.GoodsListBean> data;
    /**
     * Cart count behind the toolbar badge; updateShopCart turns it into hidden, the number, or
     * "99+".
     */
    private int shopCartCount = 0;
    /**
     * Badge text view inside the cart menu item's action view; it is looked up in initView and is
     * null before that.
     */
    private TextView tv_shoPcart_hot;

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        // With network, retry reloads the goods and refreshes the badge: a logged-in user gets the
        // count from the presenter, anyone else gets 0, which hides the badge. Without network the
        // error page is shown again.
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                //无网络时显示错误页,否则重新加载
                if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                    showNetworkError();
                } else {
                    mPresenter.getData();
                    if (SharedPrefHelper.getInstance().isLogin()) {
                        mPresenter.getShopCartNum();
                    } else {
                        setShopCartNum("0");
                    }
                }
            }
        };
    }

    @Override
    public void initData() {
        // Shows the loading state and requests goods only when the network is up; otherwise the
        // error page appears and retries go through addRetryListener.
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            showLoading();
            mPresenter.getData();
        } else {
            showNetworkError();
        }
    }

    /**
     * From KitKat on, gives the status_bar_fix view full width and the status bar's height; on
     * older versions its layout is left as inflated.
     */
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            status_bar_fix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(mContext)));
        }
    }

    @Override
    protected void initInject() {
        // Injection fills mPresenter, which every data request below goes through.
        getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_fragment;
    }

    public static MallFragment newInstance() {
        return new MallFragment();
    }

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tabMenuView)
    LinearLayout tabMenuView;
    @BindView(R.id.exam_layout)
    DropDownMenuTitle examLayout;
    @BindView(R.id.subject_layout)
    DropDownMenuTitle subjectLayout;
    @BindView(R.id.type_layout)
    DropDownMenuTitle typeLayout;

    /**
     * Each header title maps to the index its panel gets in initMenu: exam 0, subject 1, type 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_layout:
                mallMenuLayout.switchMenu(1);
                break;
            case R.id.exam_layout:
                mallMenuLayout.switchMenu(0);
                break;
            case R.id.type_layout:
                mallMenuLayout.switchMenu(2);
                break;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.mall_fragment_content;
    }
    /**
     * The filter bar is hidden in every non-content state (network error, loading, error data) and
     * only hideLoading shows it again.
     */
    @Override
    public void showNetworkError() {
        super.showNetworkError();
        tabMenuView.setVisibility(View.GONE);
    }
    @Override
    public void showLoading() {
        super.showLoading();
        tabMenuView.setVisibility(View.GONE);
    }
    @Override
    public void showErrorData() {
        super.showErrorData();
        tabMenuView.setVisibility(View.GONE);
    }
    @Override
    public void hideLoading() {
        super.hideLoading();
        tabMenuView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // Errors are shown as a toast; the page state is left as it is.
        ToastBarUtils.showToast(context(), message);
    }

    /**
     * Example: a count of 0 or less hides the badge, 120 shows "99+", and 5 shows "5".
     */
    private void updateShopCart() {
        if (shopCartCount <= 0) {
            tv_shoPcart_hot.setVisibility(View.GONE);
        } else if (shopCartCount > 99) {
            tv_shoPcart_hot.setVisibility(View.VISIBLE);
            tv_shoPcart_hot.setText("99+");
        } else {
            tv_shoPcart_hot.setVisibility(View.VISIBLE);
            tv_shoPcart_hot.setText("" + shopCartCount);
        }
    }

    @Override
    public void initView() {
        mToolbar.setNavigationIcon(R.mipmap.btn_nav_kefu);
        mToolbar.setTitleText("示例商城");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On M and later the chat SDK's permission request runs first; both branches then
                // open the chat with the same setting id, an empty group name and no chat params.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Ntalker.getExtendInstance().ntalkerSystem()
                            .requestPermissions(mActivity
                            , Constants.PERMISSIONS_XN_SDK);
                    gotoServiceNtalker(appContext,
                            "YOUR_NTALKER_SETTING_ID", "",
                            null);
                } else {
                    gotoServiceNtalker(appContext,
                            "YOUR_NTALKER_SETTING_ID", "",
                            null);
                }
            }
        });
        mToolbar.inflateMenu(R.menu.mall_menu);
        // The cart item uses a custom action view, so the badge lives inside it and clicks are set
        // on the view, not through a menu listener.
        MenuItem item = mToolbar.getMenu().findItem(R.id.menu_shoppingcart);
        tv_shoPcart_hot = (TextView) item.getActionView().findViewById(R.id.shopcart_hot);
        // A logged-in user gets an analytics event and the cart screen; anyone else is sent to
        // login.
        item.getActionView().setOnClickListener((v) -> {
            if (SharedPrefHelper.getInstance().isLogin()) {
                MobclickAgent.onEvent(getContext(), "ShoppingMall_shoppingCart");
                gotoActivity(ShoppingCartActivity.class);
            } else {
                gotoActivity(LoginActivity.class);
            }
        });

        // These lists must exist before initMenu hands them to the menu adapters; exam and subject
        // stay empty until the presenter fills them.
        examData = new ArrayList<>();
        subjectData = new ArrayList<>();
        typeData = new ArrayList<>();

        // Type ids 0, 2 and 3 sit at rows 0, 1 and 2; setThirdCategory depends on this order to
        // map a type id back to a row.
        GoodsType allType = new GoodsType("全部", 0);
        GoodsType courseType = new GoodsType("课程", 2);
        GoodsType bookType = new GoodsType("图书", 3);

        typeData.add(allType);
        typeData.add(courseType);
        typeData.add(bookType);

        data = new ArrayList<GoodsListItemBean.GoodsListBean>(10);
        // The count is still 0 here, so the badge starts hidden.
        updateShopCart();
        //下拉刷新
        swipeRefresh.setOnRefreshListener(this);

        //筛选
        initMenu();

        recycler.setHasFixedSize(true);
        adapter = new MyAdapter(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes data directly; shop and goods ids go to the detail screen
                // as strings.
                GoodsListItemBean.GoodsListBean itemBean = data.get(position);
                //跳转商品详情页
                MallDetailActivity.startMallDetailActivity(getContext(), itemBean.getShopId() + "", itemBean.getGoodsId() + "");
            }
        });

        // Reaching the end of the list calls onLoadMoreRequested; the presenter answers through
        // setLoadMoreComplete, setLoadMoreEnd or setLoadMoreFail.
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new AppViewLoadMoreLine());
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        // This layout is shown while data is empty.
        adapter.setEmptyView(R.layout.app_view_empty);
    }

    /**
     * Returns startChat's int result; the toolbar click ignores it.
     */
    private int gotoServiceNtalker(Context appContext, String settingid,
                                   String GroupName, ChatParamsBody chatParamsBody) {
        return Ntalker.getBaseInstance().startChat(appContext, settingid,
                GroupName, chatParamsBody);
    }

    @BindView(R.id.mall_menu_layout)
    DropDownMenuLayout mallMenuLayout;
    @BindView(R.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;

    private ExamCategoryAdapter examAdapter;
    private SubjectCategoryAdapter subjectAdapter;
    /**
     * Builds one drop-down panel: a full-width, wrap-content list with no divider or scrollbar,
     * hidden until the menu layout shows it.
     */
    private ListView getMenuListView(ShopMenuAdapter adapter){
        ListView listView = new ListView(getContext());
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(ContextCompat.getColor(context(),R.color.white_menu_list_bg));
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.setVisibility(View.GONE);
        return listView;
    }


    private TypeCategoryAdapter typeAdapter;
    /**初始化商品筛选菜单*/
    private void initMenu() {

        // Title clicks go to onClick, which opens the panel at that title's index.
        examLayout.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);

        /**考试大类*/
        examAdapter = new ExamCategoryAdapter(examData);

        ListView examListview = getMenuListView(examAdapter);

        // Picking an exam rebuilds the subjects for it with "all" selected, drops any earlier
        // subject choice, saves the exam id, and requests goods by the exam's catPid together with
        // the current typeId.
        examListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                examAdapter.setSelect(position);
                Category category = examData.get(position);

                setSubjectData(category.getSubject(),0);

                examCategoryId = category.getExamId();
                //保存考试大类id
                SharedPrefHelper.getInstance().setMallExamId(examCategoryId + "");
                examLayout.setText(category.getExamName());

                mPresenter.getGoodsListByMenu(category.getCatPid(),typeId);

                notifyMenu();
                mallMenuLayout.closeMenu();
            }
        });

        /**商品科目*/
        subjectAdapter = new SubjectCategoryAdapter(subjectData);

        ListView subjectListview = getMenuListView(subjectAdapter);

        // Row 0 is the added "all" row with catPid -1, so it queries by examCategoryId; any other
        // row queries by its own catPid. Example: a row with catPid 57 calls
        // getGoodsListByMenu(57, typeId).
        subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectAdapter.setSelect(position);

                Category.SubjectBean subjectBean = subjectData.get(position);
                subjectCategoryId = subjectBean.getCatPid();

                if(position == 0){
                    subjectLayout.setText("科目");
                }else{
                    subjectLayout.setText(subjectBean.getSubjectName());
                }

                if(subjectBean.getCatPid() == -1){
                    mPresenter.getGoodsListByMenu(examCategoryId, typeId);
                }else{
                    mPresenter.getGoodsListByMenu(subjectBean.getCatPid(), typeId);
                }

                notifyMenu();
                mallMenuLayout.closeMenu();
            }
        });



        typeAdapter = new TypeCategoryAdapter(typeData);
        // Row 0 ("全部", type 0) starts selected, matching typeId's initial 0.
        typeAdapter.setSelect(0);

        ListView typeListview = getMenuListView(typeAdapter);

        // Queries by the chosen subject when there is one and by the exam otherwise, so the
        // subject filter survives a type change.
        typeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelect(position);
                GoodsType goodsType = typeData.get(position);

                if(position == 0){
                    typeLayout.setText("类型");
                }else{
                    typeLayout.setText(goodsType.name);
                }
                typeId = goodsType.typeId;
                if(subjectCategoryId == -1){
                    mPresenter.getGoodsListByMenu(examCategoryId, typeId);
                }else{
                    mPresenter.getGoodsListByMenu(subjectCategoryId, typeId);
                }

                notifyMenu();
                mallMenuLayout.closeMenu();
            }
        });

        // The order of adding sets the panel indexes 0, 1 and 2 used by onClick and by the
        // open/close listener.
        mallMenuLayout.addMenuView(examListview);
        mallMenuLayout.addMenuView(subjectListview);
        mallMenuLayout.addMenuView(typeListview);

        // Keeps each header title's open or closed look in step with the panel opened or closed at
        // its index; other indexes are ignored.
        mallMenuLayout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int position) {
                switch (position) {
                    case 0:
                        examLayout.closeMenu();
                        break;
                    case 1:
                        subjectLayout.closeMenu();
                        break;
                    case 2:
                        typeLayout.closeMenu();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onOpenMenu(int position) {
                switch (position) {
                    case 0:
                        examLayout.openMenu();
                        break;
                    case 1:
                        subjectLayout.openMenu();
                        break;
                    case 2:
                        typeLayout.openMenu();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes to the presenter, which stops the spinner through
        // refreshLayoutLoading.
        mPresenter.refresh();
    }

    @Override
    public void loadMore(List<GoodsListItemBean.GoodsListBean> goodsListItemBeanList) {
        // Appends the next page to the shared list, then redraws the whole list.
        data.addAll(goodsListItemBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData(List<GoodsListItemBean.GoodsListBean> goodsListItemBeanList) {
        // Clears and refills the same list, then passes that same object back, so data and the
        // shown rows stay one list for item clicks.
        data.clear();
        data.addAll(goodsListItemBeanList);
        adapter.setNewData(data);
    }

    @Override
    public void refreshLayoutLoading(boolean showLoading) {
        swipeRefresh.setRefreshing(showLoading);
    }

    @Override
    public void setLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void setLoadMoreEnd(boolean gone) {
        // gone is passed straight through to the adapter's end-of-list footer handling.
        adapter.loadMoreEnd(gone);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void setShopCartNum(String num) {
        // The count arrives as text; Integer.valueOf throws NumberFormatException on anything that
        // isn't an integer.
        shopCartCount = Integer.valueOf(num);
        updateShopCart();
    }

    /**
     * Backing lists for the three filter panels; each is filled in place so its adapter keeps the
     * same list.
     */
    List<Category> examData;
    List<Category.SubjectBean> subjectData;
    List<GoodsType> typeData;

    @Override
    public void setFirstCategory(List<Category> categoryList , int position) {

        // Example: position 1 makes the second exam current, puts its name on the title, shows its
        // subjects with "all" chosen, and selects row 1.
        Category category = categoryList.get(position);

        examCategoryId = category.getExamId();

        examData.clear();
        examData.addAll(categoryList);
        examLayout.setText(category.getExamName());

        setSubjectData(category.getSubject(),0);

        examAdapter.setSelect(position);
        notifyMenu();
    }

    /**
     * -1 means no exam or subject is chosen, and subject -1 is also the "all" row's catPid; typeId
     * 0 is the "全部" type.
     */
    int examCategoryId = -1;
    int subjectCategoryId = -1;
    int typeId = 0;

    @Override
    public void setSecondCategory(List<Category.SubjectBean> subjects, int subjectPosition) {
        // subjectPosition counts the added "all" row, so 0 means all subjects and 1 means the
        // first subject in the list.
        setSubjectData(subjects,subjectPosition);
    }

    @Override
    public void setThirdCategory(int type) {
        // typeId is stored for any value, but the title and selection only change for 0, 2 and 3.
        typeId = type;
        switch (type) {
            case 0:
                typeAdapter.setSelect(0);
                typeLayout.setText("类型");
                break;
            case 2:
                typeAdapter.setSelect(1);
                typeLayout.setText(typeData.get(1).name);
                break;
            case 3:
                typeAdapter.setSelect(2);
                typeLayout.setText(typeData.get(2).name);
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilds the subject list as an "all" row followed by the given subjects. Example: three
     * subjects and subjectPosition 2 select the second real subject and put its name on the title.
     */
    private void setSubjectData(List<Category.SubjectBean> list, int subjectPosition){
        Category.SubjectBean subjectBean = new Category.SubjectBean();
        subjectBean.setCatPid(-1);
        subjectBean.setSubjectName("全部");
        subjectLayout.setText("科目");

        subjectData.clear();
        subjectData.add(subjectBean);
        subjectData.addAll(list);

        // The selected subject id, label and adapter selection all follow subjectPosition; position
        // 0 yields -1 (all).
        subjectCategoryId = subjectData.get(subjectPosition).getCatPid();//-1表示全部
        if(subjectPosition != 0){//不为0的位置选中item显示选中科目
            subjectLayout.setText(subjectData.get(subjectPosition).getSubjectName());
        }else{
            subjectLayout.setText("科目");
        }
        subjectAdapter.setSelect(subjectPosition);
    }

    /**
     * Redraws all three panels so their selected rows match the latest choices.
     */
    private void notifyMenu(){
        examAdapter.notifyDataSetChanged();
        subjectAdapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks the presenter for the next page; results come back through loadMore.
        mPresenter.loadMore();
    }

    @Override
    public void onResume() {
        // Refreshes the badge every time the fragment resumes, for example after a visit to the
        // cart or the login screen.
        super.onResume();
        if (SharedPrefHelper.getInstance().isLogin()) {
            mPresenter.getShopCartNum();
        } else {
            setShopCartNum("0");
        }
    }

    /**
     * 类型
     */
    private static class TypeCategoryAdapter extends ShopMenuAdapter<GoodsType> {

        public TypeCategoryAdapter(List<GoodsType> data) {
            super(data);
        }

        /**
         * The panel row shows the type's label.
         */
        @Override
        protected String showItemText(GoodsType typeBean) {
            return typeBean.name;
        }
    }

    /**
     * 科目
     */
    private static class SubjectCategoryAdapter extends ShopMenuAdapter<Category.SubjectBean> {

        public SubjectCategoryAdapter(List<Category.SubjectBean> data) {
            super(data);
        }

        @Override
        protected String showItemText(Category.SubjectBean subjectBean) {
            return subjectBean.getSubjectName();
        }
    }

    /**
     * 考试大类
     */
    private static class ExamCategoryAdapter extends ShopMenuAdapter<Category> {

        public ExamCategoryAdapter(List<Category> data) {
            super(data);
        }

        @Override
        protected String showItemText(Category category) {
            return category.getExamName();
        }
    }


    /**
     * Binds one goods row from mall_product_item: sale price, struck-through original price when
     * there is one, picture and title.
     */
    static class MyAdapter extends BaseQuickAdapter<GoodsListItemBean.GoodsListBean, BaseViewHolder> {

        public MyAdapter(List<GoodsListItemBean.GoodsListBean> data) {
            super(R.layout.mall_product_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, GoodsListItemBean.GoodsListBean item) {
            double originalPrice = item.getOriginalPrice();
            double salePrice = item.getSalePrice();
            helper.setText(R.id.tv_salePrice, "¥" + StringUtils.formatPrice(item.getSalePrice()));
            // The original price shows only when the sale price is lower. Example: sale 80 and
            // original 100 show "原价：¥" plus 100, and from index 3 on, past the three-character
            // "原价：" prefix, the text is struck through.
            if (salePrice < originalPrice) {
                helper.setVisible(R.id.tv_originalPrice, true);
                String originaPriceStr = "原价：¥" + StringUtils.formatPrice(item.getOriginalPrice());
                SpannableString sp = new SpannableString(originaPriceStr);
                sp.setSpan(new StrikethroughSpan(), 3, originaPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView originalPriceTv = helper.getView(R.id.tv_originalPrice);
                originalPriceTv.setText(sp);
            } else {
                helper.setVisible(R.id.tv_originalPrice, false);
            }
            //加载商品图片
            String mainPicUrlOfPc = item.getMainPicUrlOfPc();
            // The picture URL goes through ImageUrlUtils.checkUrl before it is loaded into the
            // row's image view.
            GlideIUtils.mallImageLoad(helper.itemView.getContext(), ImageUrlUtils.checkUrl(mainPicUrlOfPc), (ImageView) helper.getView(R.id.iv_product));
            helper.setText(R.id.course_title, item.getGoodsName());
        }

    }

    /**
     * A goods type pairs a menu label with the type id sent to getGoodsListByMenu.
     */
    static class GoodsType{
        public GoodsType(String name, int typeId){
            this.name = name;
            this.typeId = typeId;
        }
        String name;
        int typeId;
    }
}

/*
 * Shows the paged errata list for one book, which the user picks through a three-level drop-down
 * of subject, season year and book. When the view is created, the menu lists are built and the
 * presenter is asked for the menu. setMenuList then selects the first subject, season and book and
 * loads the list, and the presenter reads the chosen book back through getBookId on each page
 * request. Picking a higher menu level resets the lower levels to their first entry, and each pick
 * closes the menu and reloads. Tapping a row opens BookErrataDetailActivity with that item.
 */
package com.allenex.kaoqian.module.mine.bookerrata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.BookErrataItemBean;
import com.allenex.kaoqian.module.mine.bean.BooksErrataMenuBean;
import com.allenex.kaoqian.module.mine.bookerrata.adapter.BookAdapter;
import com.allenex.kaoqian.module.mine.bookerrata.adapter.SSubjectAdapter;
import com.allenex.kaoqian.module.mine.bookerrata.adapter.SubjectAdapter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Function  图书勘误
 */
public class BookErrataFragment extends AbstractSimplePageFragment<BookErrataItemBean, BookErrataFragmentPresenter>
        implements BookErrataFragmentView<BookErrataItemBean>, View.OnClickListener {
    private LinearLayout llMenuContent;
    private DropDownMenuTitle menuTitleSubject;
    private DropDownMenuTitle menuTitlesSubject;
    private DropDownMenuTitle menuTitleBook;
    private DropDownMenuLayout dropDownMenuLayout;
    private BookAdapter bookAdapter;
    private SSubjectAdapter sSubjectAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * These three lists and bookBean hold the current menu path. The click handlers index into
     * them by position, so they must match what each adapter shows.
     */
    private List<BooksErrataMenuBean.SubjectListBean> subjects;
    private List<BooksErrataMenuBean.SubjectListBean.SeasonListBean> sSubjects;
    private List<BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean> books;
    /**
     * The selected book, which stays null until setMenuList or a menu pick sets it. getBookId,
     * refreshData and onRetryClick all read it.
     */
    private BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean bookBean;
    private String examId;


    /**
     * examId travels as a fragment argument so it survives recreation, and initView reads it back.
     */
    public static BookErrataFragment newInstance(String examId) {
        BookErrataFragment fragment = new BookErrataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initMenuData because it creates the menu adapters that
        // setMenuList later fills.
        initView(view);
        initMenuData();
    }

    private void initMenuData() {
        // Without a connection no request is made and the no-network view is shown instead.
        if (NetworkUtils.isConnected()) {
            getPresenter().getMenuList(examId);
        } else {
            showNoNetwork("");
        }
    }

    @Override
    protected void onRetryClick() {
        try {
            // Retry repeats whichever step failed. An empty subject list means the menu never
            // loaded, so it is fetched again. Otherwise the selected book's list is reloaded, or
            // the empty view is shown when that book has no id, as with the presenter's
            // placeholder book.
            if (ObjectUtils.isEmpty(subjects)) {
                initMenuData();
            } else if (!TextUtils.isEmpty(bookBean.getId())) {
                getListDatas();
            } else {
                showEmpty("");
            }
        } catch (Exception re) {
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_errata_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, BookErrataItemBean item) {

        helper.setText(R.id.tv_books_errata_title, item.getTitle());
        // Keeps only the publish date text before its first space and drops whatever follows.
        helper.setText(R.id.tv_books_errata_time, item.getPublishDate().substring(0, item.getPublishDate().indexOf(" ")));
        // Comma-separated tabs are shown slash-separated, so a,b,c becomes a/b/c.
        helper.setText(R.id.tv_books_errata_books, item.getTab().replaceAll(",", "/"));

    }


    @Override
    protected BookErrataFragmentPresenter createPresenter() {
        return new BookErrataFragmentPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_book_errata_fragment;
    }

    private void initView(View view) {
        examId = getArguments().getString("examId");

        llMenuContent = view.findViewById(R.id.ll_menu_content);
        menuTitleSubject = view.findViewById(R.id.ddmt_subject);
        menuTitlesSubject = view.findViewById(R.id.ddmt_sSubject);
        menuTitleBook = view.findViewById(R.id.ddmt_books);
        dropDownMenuLayout = view.findViewById(R.id.ddml_menu_content);

        menuTitleSubject.setOnClickListener(this);
        menuTitlesSubject.setOnClickListener(this);
        menuTitleBook.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BookErrataItemBean> data = getData();

                Intent intent = new Intent(getContext(), BookErrataDetailActivity.class);
                // The whole item is passed under the errataItemBean key, so its type must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("errataItemBean", data.get(position));
                startActivity(intent);

            }
        });


        // Empty lists give the adapters built in initMenu something to hold until setMenuList
        // replaces them.
        subjects = new ArrayList<>();
        sSubjects = new ArrayList<>();
        books = new ArrayList<>();

        // Hides any children the drop-down layout already holds before initMenu appends the three
        // menu lists.
        int childCount = dropDownMenuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = dropDownMenuLayout.getChildAt(i);
            child.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(child, View.GONE);
        }

        initMenu();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The indices 0, 1 and 2 follow the order in which initMenu adds the subject, season and
        // book lists.
        int id = v.getId();
        if (id == R.id.ddmt_subject) {
            dropDownMenuLayout.switchMenu(0);

        } else if (id == R.id.ddmt_sSubject) {
            dropDownMenuLayout.switchMenu(1);

        } else if (id == R.id.ddmt_books) {
            dropDownMenuLayout.switchMenu(2);

        }
    }

    @Override
    public void setMenuList(BooksErrataMenuBean booksErrataMenuBean) {
        // Shows the menu bar that showMenuError hides.
        llMenuContent.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llMenuContent, View.VISIBLE);
        subjects = booksErrataMenuBean.getSubjectList();
        // Preselects the first subject, its first season and that season's first book. The
        // presenter gives every season at least one book and never calls this with an empty
        // subject list.
        sSubjects = booksErrataMenuBean.getSubjectList().get(0).getSeasonList();
        books = booksErrataMenuBean.getSubjectList().get(0).getSeasonList().get(0).getBookList();

        menuTitleSubject.setText(booksErrataMenuBean.getSubjectList().get(0).getName());
        menuTitlesSubject.setText(booksErrataMenuBean.getSubjectList().get(0).getSeasonList().get(0).getYear());
        menuTitleBook.setText(booksErrataMenuBean.getSubjectList().get(0).getSeasonList().get(0).getBookList().get(0).getName());

        bookBean = booksErrataMenuBean.getSubjectList().get(0).getSeasonList().get(0).getBookList().get(0);
        // Reassigning the fields does not change what the adapters hold, so each adapter is handed
        // its new list here.
        subjectAdapter.setNewData(subjects);
        sSubjectAdapter.setNewData(sSubjects);
        bookAdapter.setNewData(books);
        // A book without an id, such as the presenter's placeholder, has no errata to fetch, so
        // the empty view is shown.
        if (!TextUtils.isEmpty(bookBean.getId())) {
            getListDatas();
        } else {
            showEmpty("");
        }


    }

    @Override
    public void showMenuError(String msg) {
        // The menu bar is hidden as well, since there is nothing to choose from.
        showError(msg);
        llMenuContent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llMenuContent, View.GONE);

    }

    private void getListDatas() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    /**
     * Shared by all three menu pickers. It reloads for the new book or shows the empty view, then
     * closes the drop-down whichever branch ran.
     */
    private void refreshData() {
        if (!TextUtils.isEmpty(bookBean.getId())) {
            getListDatas();
        } else {
            showEmpty("");
        }
        dropDownMenuLayout.closeMenu();

    }

    @Override
    public String getBookId() {
        return bookBean.getId();
    }

    private void initMenu() {

        // The adapter is assigned inside the call so the click listener and setMenuList can reach
        // it through the field.
        RecyclerView rvSubjects = getMenuListview(subjectAdapter = new SubjectAdapter(getContext(), subjects));
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a subject resets season and book to the first entries of its lists and
                // moves the selection marks to match. For example, choosing subject 2 marks
                // subject 2, season 0 and book 0.
                BooksErrataMenuBean.SubjectListBean itemData = subjects.get(position);

                menuTitleSubject.setText(itemData.getName());
                sSubjects = itemData.getSeasonList();
                books = sSubjects.get(0).getBookList();
                bookBean = books.get(0);
                menuTitlesSubject.setText(sSubjects.get(0).getYear());
                menuTitleBook.setText(books.get(0).getName());
                subjectAdapter.setSelectPosition(position);
                sSubjectAdapter.setSelectPosition(0);
                bookAdapter.setSelectPosition(0);
                sSubjectAdapter.setNewData(sSubjects);
                bookAdapter.setNewData(books);

                refreshData();

            }
        });

        // Added first, so it is menu index 0. The season list becomes 1 and the book list 2,
        // matching onClick and the open/close switch.
        dropDownMenuLayout.addMenuView(rvSubjects);


        RecyclerView rvSSubject = getMenuListview(sSubjectAdapter =
                new SSubjectAdapter(getContext(), sSubjects));
        sSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a season keeps the subject, swaps the book list and resets the book to
                // its first entry.
                BooksErrataMenuBean.SubjectListBean.SeasonListBean
                        itemData = sSubjects.get(position);

                menuTitlesSubject.setText(itemData.getYear());
                books = itemData.getBookList();
                bookBean = books.get(0);
                menuTitleBook.setText(books.get(0).getName());
                sSubjectAdapter.setSelectPosition(position);
                bookAdapter.setSelectPosition(0);
                bookAdapter.setNewData(books);
                refreshData();

            }
        });

        dropDownMenuLayout.addMenuView(rvSSubject);

        RecyclerView rvBook = getMenuListview(bookAdapter =
                new BookAdapter(getContext(), books));
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a book changes only the book, and the other two menus stay as they are.
                BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean
                        itemData = books.get(position);
                menuTitleBook.setText(itemData.getName());
                bookBean = itemData;
                bookAdapter.setSelectPosition(position);
                refreshData();
            }


        });

        dropDownMenuLayout.addMenuView(rvBook);

        // Keeps each title's open or closed look in step with the drop-down panel at the same
        // index.
        dropDownMenuLayout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onOpenMenu(int index) {
                switch (index) {
                    case 0:
                        menuTitleSubject.openMenu();

                        break;
                    case 1:
                        menuTitlesSubject.openMenu();

                        break;
                    case 2:
                        menuTitleBook.openMenu();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCloseMenu(int index) {
                switch (index) {
                    case 0:
                        menuTitleSubject.closeMenu();

                        break;
                    case 1:
                        menuTitlesSubject.closeMenu();

                        break;
                    case 2:
                        menuTitleBook.closeMenu();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a vertical, full-width list for one menu level. It starts hidden, like the layout's
     * original children.
     */
    private RecyclerView getMenuListview(BaseQuickAdapter adapter) {
        RecyclerView rvSubject = new RecyclerView(getContext());
        rvSubject.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSubject.setAdapter(adapter);
        rvSubject.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rvSubject.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rvSubject, View.GONE);
        return rvSubject;

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline, pull-to-refresh is not passed to the base class. A toast explains why, and
        // showContent leaves the current list on screen.
        if (NetworkUtils.isConnected()) {
            super.onRefresh(refreshLayout);
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
            showContent();
        }

    }
}

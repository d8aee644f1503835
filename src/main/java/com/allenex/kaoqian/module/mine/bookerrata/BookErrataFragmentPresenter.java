/*
 * Loads data for the book errata screen through MineService. getMenuList fetches the subject,
 * season and book menu for an exam and hands it to the view. getPageDataObserver fetches one page
 * of errata for whatever book the view reports through getBookId. Page requests therefore depend
 * on the view having set a book, which happens once the menu has loaded.
 */
package com.allenex.kaoqian.module.mine.bookerrata;

import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.BookErrataItemBean;
import com.allenex.kaoqian.module.mine.bean.BooksErrataListBean;
import com.allenex.kaoqian.module.mine.bean.BooksErrataMenuBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class BookErrataFragmentPresenter extends BasePageListPresenter<BookErrataItemBean,
        BookErrataFragmentView<BookErrataItemBean>> {


    private MineService mineService;

    public BookErrataFragmentPresenter() {
        mineService = ServiceGenerator.createService(MineService.class);
    }

    /**
     * 获取分页数据
     */
    @Override
    public Observable<PageInterface<BookErrataItemBean>> getPageDataObserver(int page) {

        // Read at every page request, so a menu change picks up the new book on the next load.
        String bookId = getMvpView().getBookId();

        // The page number and a fixed page size of 20 are sent as strings.
        return mineService.getBooksErrataList(bookId, page + "", "20")
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<BooksErrataListBean, PageInterface<BookErrataItemBean>>() {
                    @Override
                    public PageInterface<BookErrataItemBean> apply(BooksErrataListBean booksErrataListBean) throws Exception {
                        // The response type already serves as the page, so this map only widens
                        // its type.
                        return booksErrataListBean;
                    }
                });
    }

    public void getMenuList(String examId) {
      mineService.getBooksErrataMenuList(examId)
              .compose(RxUtils.io2MainSchedulers())
              .compose(RxUtils.showLoadingScheduler(getMvpView()))
              .as(bindLifecycle())
              .subscribe(baseBean -> {
                        // A nonzero code or a missing obj leads to the empty view, not the error
                        // view; only the error handler reaches showMenuError.
                        if (baseBean.getCode() == 0 && baseBean.getObj()!=null) {
                            getMvpView().showContent();
                           //菜单，科目
                            BooksErrataMenuBean booksErrataMenuBean = baseBean.getObj();
                            // An empty subject list stops here after content was shown, so
                            // setMenuList is not called and the menu stays unfilled.
                            if (booksErrataMenuBean==null || ObjectUtils.isEmpty(booksErrataMenuBean.getSubjectList())){
                                return;
                            }
                            // Every season ends up with at least one book. A null list is
                            // replaced, and an empty one gets a placeholder named 图书 whose id is
                            // never set. This lets setMenuList and the menu handlers read index 0,
                            // and the fragment's empty-id check then shows the empty view.
                            for (int i=0; i<booksErrataMenuBean.getSubjectList().size(); i++){
                                for (int j=0; j<booksErrataMenuBean.getSubjectList().get(i).getSeasonList().size(); j++){
                                    List<BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean> bookList = booksErrataMenuBean.getSubjectList().get(i).getSeasonList().get(j).getBookList();
                                    if (bookList == null){
                                        bookList = new ArrayList<>();
                                        booksErrataMenuBean.getSubjectList().get(i).getSeasonList().get(j).setBookList(bookList);
                                    }
                                    if (bookList.size() == 0){
                                        BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean book = new BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean();
                                        book.setName("图书");
                                        bookList.add(book);
                                    }
                                }
                            }
                            getMvpView().setMenuList(booksErrataMenuBean);

                        }else {
                            getMvpView().showEmpty("");
                        }


                    }
                    , new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable e) throws Exception {
                            // Request failures go to showMenuError, which also hides the menu bar.
                            getMvpView().showMenuError(e.getMessage());

                        }
                    });
    }
}

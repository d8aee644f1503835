/*
 * Loads the books of the current subject and the knowledge points or questions for a chosen book
 * page, then opens QueryRecomendActivity for the entry picked. initData must come first, because
 * it reads sSubjectId, which getData sends when requesting the book list. getData then sets bookId
 * from the book at bookPosition. showTopTitle changes the selected book, and getKnowledge fetches
 * entries for that book and the page number the view reports. showKnowledgeTitle and intentDetail
 * build their Intent extras from bookBeanList, knowledgeList and pageNum, so they depend on both
 * loads having finished.
 */
package com.allenex.kaoqian.phone.views.query;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.exception.ApiException;
import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.query.QueryAddBookBean;
import com.allenex.data.model.query.QueryAddKnowledgeBean;
import com.allenex.data.model.query.QueryAddKnowledgeDataBean;
import com.allenex.data.model.query.QueryAddKnowledgeQueryBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;
import com.allenex.kaoqian.phone.views.query.activity.adapter.QueryDetailAdapter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class QueryAddPersenter extends BasePersenter<QueryAddView> implements MainTypeAdapter.MainTypeItemClick {

    private String sSubjectId;
    /**
     * Starts as an empty string rather than null. It is replaced once the book list loads or a
     * book is picked, and getKnowledge sends whatever it holds at that moment.
     */
    private String bookId = "";
    /**
     * Page number that getKnowledge last read from the view; it is reused in the Intent extras.
     */
    private String pageNum;
    private QueryDetailAdapter mAdapter;

    @Inject
    QueryAddPersenter() {

    }

    /**
     * This class clears and refills bookBeanList and knowledgeList in place rather than
     * reassigning them, so any holder of these references sees the new contents.
     */
    public List<QueryAddBookBean> bookBeanList = new ArrayList<>();
    public List<QueryAddKnowledgeBean> knowledgeList = new ArrayList<>();
    public List<QueryAddKnowledgeQueryBean> knowledgeQueryList = new ArrayList<>();
    /**
     * Index into bookBeanList of the selected book. It stays 0 after loading, which selects the
     * first book, until showTopTitle changes it.
     */
    private int bookPosition=0;
    @Override
    public void getData() {
        // hideLoading runs in doFinally on success, error or dispose, although this chain itself
        // never calls showLoading.
        Disposable subscribe = ApiService.getQueryBook(ParamsUtils.queryBookList(sSubjectId,"1,2"))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                    }
                }).compose(RxUtils.<List<QueryAddBookBean>>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideLoading();
                    }
                }).subscribe(new Consumer<List<QueryAddBookBean>>() {
                    @Override
                    public void accept(@NonNull List<QueryAddBookBean> queryAddBook) throws Exception {
                        bookBeanList.clear();
                        bookBeanList.addAll(queryAddBook);
                        // An empty book list clears the book name shown in the view. Otherwise
                        // bookId follows the book at bookPosition; for example, it is the first
                        // book's id while bookPosition is still 0.
                        if (bookBeanList.size()==0){
                            getMvpView().showTopBook("");
                        }else {
                            bookId=bookBeanList.get(bookPosition).getId();

                        }

                    }
                }, ErrorHandlers.<Throwable>displayErrorConsumer(getMvpView().context()));
        addSubscription(subscribe);
    }

    /**
     * Sets up the adapter through the view and reads the subject id before getData runs, because
     * getData sends that id in its request.
     */
    public void initData(){
        getMvpView().initAdapter();
        sSubjectId= SharedPrefHelper.getInstance().getMainSsubjectId();
        getData();



    }

    /**
     * Creates the QueryDetailAdapter on the first call only, attaches it to the given RecyclerView
     * and sets this presenter as its click listener. Later calls return the same adapter and
     * ignore the argument.
     */
    public BaseQuickAdapter getAdatper(RecyclerView base_rcv) {
        if (mAdapter == null) {
            mAdapter = new QueryDetailAdapter(new ArrayList<QueryDetailAdapter.TypeEntity>());
            mAdapter.setAutoLoadMoreSize(10);
            mAdapter.setClickListener(this);
            base_rcv.setAdapter(mAdapter);
        }
        return mAdapter;
    }


    /**
     * Fetches entries for the current bookId and the view's page number, then sets a view status:
     * 2 when entries exist, 5 with a no-knowledge message when there are none, 4 on an
     * ApiException and 3 on any other error.
     */
    public void getKnowledge() {
        pageNum = getMvpView().getPageNum();
        Disposable subscribe = ApiService.getQueryKnowledge(ParamsUtils.queryKnowLedgePointList(sSubjectId, bookId, pageNum))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showLoading();
                    }
                }).compose(RxUtils.<QueryAddKnowledgeDataBean>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).subscribe(new Consumer<QueryAddKnowledgeDataBean>() {
                    @Override
                    public void accept(@NonNull QueryAddKnowledgeDataBean queryAddBook) throws Exception {
                        // Knowledge points take precedence, and questions are used only when the
                        // knowledge list is null or empty. Each entry is tagged with type 0 for a
                        // knowledge point or 1 for a question, and that type is later sent as
                        // bookQaType.
                        knowledgeList.clear();
                        if (queryAddBook.getKnowledgeList() != null && queryAddBook.getKnowledgeList().size() > 0) {
                            knowledgeList.addAll(queryAddBook.getKnowledgeList());
                            for (int i = 0; i < knowledgeList.size(); i++) {
                                knowledgeList.get(i).setType(0);
                            }
                        } else {
                            knowledgeList.addAll(queryAddBook.getQuestionList());
                            for (int i = 0; i < knowledgeList.size(); i++) {
                                knowledgeList.get(i).setType(1);
                            }
                        }
                        getMvpView().initRelevantQueryAdapter();
                        if (knowledgeList.size() == 0) {
                            getMvpView().showKnowledgeTitle(getMvpView().context().getResources().getString(R.string.queryadd_no_knowledge));
                            getMvpView().showViewStatus(5);
                        } else {
                            getMvpView().showViewStatus(2);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            getMvpView().showViewStatus(4);
                        } else {
                            getMvpView().showViewStatus(3);
                        }
                    }
                });
        addSubscription(subscribe);
    }


    @Override
    public void itemClick(int mainPosition, int itemType, int type, int position) {

    }

    /**
     * Updates bookPosition, the book name shown in the view and bookId together; position must be
     * a valid index into bookBeanList.
     */
    public void showTopTitle(int position) {
        bookPosition=position;
        getMvpView().showTopBook(bookBeanList.get(position).getName());
        bookId = bookBeanList.get(position).getId();
    }

    /**
     * Positions above 0 map to the previous index, so position 3 reads knowledgeList index 2,
     * while positions 0 and 1 both read index 0.
     */
    public void showKnowledgeTitle(int position) {
        if (position>0){
            position--;
        }
        Intent intent=new Intent(getMvpView().context(),QueryRecomendActivity.class);
        Bundle bundle=new Bundle();

        bundle.putString("bookId",bookBeanList.get(bookPosition).getId());
        bundle.putString("bookName",bookBeanList.get(bookPosition).getName());
        bundle.putString("pageNum",pageNum);
        bundle.putString("bookQaType",knowledgeList.get(position).getType()+"");
        bundle.putString("bookQaId",knowledgeList.get(position).getId());
        bundle.putString("chapterIds",knowledgeList.get(position).getChapterId());
        // questionNum is added only for question entries of type 1, as an empty string when the
        // entry has none; knowledge-point entries carry no questionNum extra.
        if (knowledgeList.get(position).getType()==1){
            if (!StringUtils.isEmpty(knowledgeList.get(position).getQuestionNum())){
                bundle.putString("questionNum",knowledgeList.get(position).getQuestionNum());
            }else {
                bundle.putString("questionNum","");
            }

        }
        // type 2 goes into the Intent directly, and putExtras then copies the bundle's strings
        // into the same Intent.
        intent.putExtra("type",2);
        intent.putExtras(bundle);
        getMvpView().context().startActivity(intent);
    }

    public void addNewQuestion() {

    }

    /**
     * Opens QueryRecomendActivity for the chosen entry, as showKnowledgeTitle does, but without
     * the bookName and questionNum extras.
     */
    public void intentDetail(int position) {
        // Positions above 0 are shifted down. Position 2 reads index 1, and position 0 is used
        // as is.
        if (position>0){
            position--;
        }
        Intent intent=new Intent(getMvpView().context(),QueryRecomendActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("bookQaType",knowledgeList.get(position).getType()+"");
        bundle.putString("bookId",bookBeanList.get(bookPosition).getId());
        bundle.putString("bookQaId",knowledgeList.get(position).getId());
        bundle.putString("chapterIds",knowledgeList.get(position).getChapterId());
        bundle.putString("pageNum",pageNum);

        intent.putExtra("type",2);
        intent.putExtras(bundle);
        getMvpView().context().startActivity(intent);
    }
}

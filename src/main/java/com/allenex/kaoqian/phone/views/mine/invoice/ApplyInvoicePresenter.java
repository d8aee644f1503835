/*
 * Loads the invoice form for an order, checks a filled-in request, and sends it to the server.
 * getData(OrderVOBean) fetches titles, amounts, the address and the open status in one call and
 * pushes each to the view. submit only validates and asks the view to confirm. add first resolves
 * the invoice title, using a local one or one created on the server, then posts the invoice to the
 * endpoint chosen by type. Every callback goes through getMvpView(), so a view must be attached
 * before these calls, and each subscription is registered with addSubscription.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import android.text.TextUtils;

import com.allenex.data.model.BaseRes;
import com.allenex.data.model.mall.OrderVOBean;
import com.allenex.data.model.mine.InvoiceBean;
import com.allenex.data.model.mine.InvoiceBookAndCourseMoneyBean;
import com.allenex.data.model.mine.InvoiceRequestBean;
import com.allenex.data.model.mine.InvoiceTitleBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.kaoqian.phone.R;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class ApplyInvoicePresenter extends BasePersenter<ApplyInvoiceView> {
    @Inject
    public ApplyInvoicePresenter() {
    }

    @Override
    public void attachView(ApplyInvoiceView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Left empty because loading needs an order id; callers use the overload that takes an
     * OrderVOBean.
     */
    @Override
    public void  getData() {

    }

    public void getData(OrderVOBean orderVOBean) {
        Disposable subscribe = ApiService.getInvoiceBookAndCourse_Money(orderVOBean.getId())
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .doOnSubscribe(n->getMvpView().showLoading())
                .subscribeWith(new RxSubscriber<InvoiceBookAndCourseMoneyBean>(getMvpView().context()) {
                    @Override
                    public void doOnNext(InvoiceBookAndCourseMoneyBean bookAndCourseMoneyBean) {
                        // A null result is shown as an error and none of the setters run.
                        if(bookAndCourseMoneyBean == null){
                            getMvpView().showErrorData();
                        }else{
                            // The view receives titles, then amounts, then the address, then the
                            // open status, all in the same callback.
                            getMvpView().setInvoiceTitleData(bookAndCourseMoneyBean.getTitleList());
                            getMvpView().setData(bookAndCourseMoneyBean.getMoneyList());
                            getMvpView().setAddress(bookAndCourseMoneyBean.getAddressInfo());
                            getMvpView().setInvoiceOfOpenStatus(bookAndCourseMoneyBean.getInvoiceOfOpenStatus());
                        }
                    }

                    @Override
                    public void onEmpty() {

                    }

                    @Override
                    public void onNetWorkError() {
                        getMvpView().showNetworkError();
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        getMvpView().showErrorData();
                    }

                    @Override
                    public void doOnComplete() {
                        getMvpView().hideLoading();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Sends nothing to the server. If validation passes, the view shows a confirmation for the
     * same bean.
     */
    public void submit(InvoiceRequestBean invoiceRequestBean) {
        if(checkParms(invoiceRequestBean)){
            getMvpView().showConfirmDialog(invoiceRequestBean);
        }
    }


    /**
     * Type 0 goes to addPuTong and type 1 to addDianzi. Any other value sends nothing and shows no
     * error. checkParms rejects only -1.
     */
    public void add(InvoiceRequestBean bean) {
        switch (bean.getType()){
            case 0:
                addPuTong(bean);
                break;
            case 1:
                addDianzi(bean);
                break;
        }

    }

    /**
     * Wrapping the bean in just plus flatMap defers the choice until subscription and runs it
     * inside the caller's chain. For example, header 0 with title " 个人 " trims to a match and
     * yields the local title with no network call. Header 0 with "ABC", or any header-1 request,
     * calls addInVoiceTitle.
     */
    private Flowable<InvoiceTitleBean> addTitle(InvoiceRequestBean bean){
        return Flowable.just(bean).flatMap(new Function<InvoiceRequestBean, Publisher<InvoiceTitleBean>>() {
            @Override
            public Publisher<InvoiceTitleBean> apply(@NonNull InvoiceRequestBean invoiceRequestBean) throws Exception {
                Flowable<InvoiceTitleBean> invoiceTitleBeanFlowable;
                // A personal title without custom text uses a local title (id -1) instead of creating one on the server
                if(invoiceRequestBean.getHeader() == 0 && (TextUtils.isEmpty(invoiceRequestBean.getTitle())
                        || invoiceRequestBean.getTitle().trim().equals("个人"))){
                    InvoiceTitleBean invoiceTitleBean = new InvoiceTitleBean();
                    invoiceTitleBean.setTitle("个人");
                    invoiceTitleBean.setId(-1);
                    invoiceTitleBeanFlowable = Flowable.just(invoiceTitleBean);
                }else{
                    // Composing with RxUtils.retrofit turns the API result into a stream of
                    // InvoiceTitleBean, the same type the local branch emits.
                    invoiceTitleBeanFlowable = ApiService.addInVoiceTitle(invoiceRequestBean.getTitle())
                            .compose(RxUtils.retrofit());
                }
                return invoiceTitleBeanFlowable;
            }
        });
    }

    private void addPuTong(InvoiceRequestBean bean){
        RxSubscriber<InvoiceBean> rxSubscriber = addTitle(bean)
                .flatMap(new Function<InvoiceTitleBean, Publisher<BaseRes<InvoiceBean>>>() {
                    @Override
                    public Publisher<BaseRes<InvoiceBean>> apply(@NonNull InvoiceTitleBean invoiceTitleBeanBaseRes) throws Exception {
                        // Writes the resolved title and id into the caller's bean before posting,
                        // so the request carries the server's titleId, or -1 for the local title.
                        bean.setTitle(invoiceTitleBeanBaseRes.getTitle());
                        bean.setTitleId(invoiceTitleBeanBaseRes.getId());
                        return ApiService.addPuTongInvoice(bean);
                    }
                })
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .doOnSubscribe(n->getMvpView().showDialogLoading())
                .doFinally(()->getMvpView().hideDialogLoading())
                .subscribeWith(getAction());
        addSubscription(rxSubscriber);
    }

    private void addDianzi(InvoiceRequestBean bean){
        // Built the same way as addPuTong; only the posting endpoint differs.
        RxSubscriber<InvoiceBean> rxSubscriber = addTitle(bean)
                .flatMap(new Function<InvoiceTitleBean, Publisher<BaseRes<InvoiceBean>>>() {
                    @Override
                    public Publisher<BaseRes<InvoiceBean>> apply(@NonNull InvoiceTitleBean invoiceTitleBean) throws Exception {
                        bean.setTitle(invoiceTitleBean.getTitle());
                        bean.setTitleId(invoiceTitleBean.getId());
                        return ApiService.addDianZiInvoice(bean);
                    }
                })
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .doOnSubscribe(n->getMvpView().showDialogLoading())
                .doFinally(()->getMvpView().hideDialogLoading())
                .subscribeWith(getAction());
        addSubscription(rxSubscriber);
    }

    /**
     * Returns a new subscriber on each call. A network error shows the app's no-network string,
     * and an API error shows the server's message as given.
     */
    public RxSubscriber<InvoiceBean> getAction() {
        return new RxSubscriber<InvoiceBean>(getMvpView().context()) {
            @Override
            public void doOnNext(InvoiceBean o) {
                getMvpView().addSuccess(o);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onNetWorkError() {
                getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
            }

            @Override
            public void onApiError(int code, String msg) {
                getMvpView().showError(msg);
            }

            @Override
            public void doOnComplete() {
                // Hides the page loader. The dialog loader is hidden by doFinally in the chains
                // that use this subscriber.
                getMvpView().hideLoading();
            }
        };
    }


    /**
     * Checks run in order, and only the first failing one reports its message and returns false. A
     * value of -1 means type or header was not chosen. Header 1 needs both a title and a
     * registration number. Type 0 needs mobile, receiver name and address. For example, type 1
     * with header 0 and an empty title passes, because addTitle later supplies the local title.
     */
    private boolean checkParms(InvoiceRequestBean invoiceRequestBean) {
        if (invoiceRequestBean.getType() == -1) {
            getMvpView().showError("请选择发票类型");
            return false;
        } else if (invoiceRequestBean.getHeader() == -1) {
            getMvpView().showError("请选择发票抬头");
            return false;
        } else if (invoiceRequestBean.getHeader() == 1 && TextUtils.isEmpty(invoiceRequestBean.getTitle())) {
            getMvpView().showError("请输入发票抬头");
            return false;
        } else if (TextUtils.isEmpty(invoiceRequestBean.getRegistNumber()) && invoiceRequestBean.getHeader() == 1){
            getMvpView().showError("请输入纳税人识别号");
            return false;
        }else if (invoiceRequestBean.getType() == 0 && (TextUtils.isEmpty(invoiceRequestBean.getMoblie()) ||
                TextUtils.isEmpty(invoiceRequestBean.getReceiveName()) ||
                TextUtils.isEmpty(invoiceRequestBean.getSendAddress()))) {
            getMvpView().showError("请添加地址");
            return false;
        }
        return true;
    }

}

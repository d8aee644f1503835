/*
 * Starts book activation for the tab the view reports, using the activation number the user typed.
 * getData reads the view's tab label and picks one of two server calls, then logs a matching
 * analytics event. Both calls build the same Rx chain and report back through the view: success, a
 * no-network message, or the server's error text. Each Disposable is passed to the base presenter
 * through addSubscription, so a view must be attached whenever getMvpView is called here.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;
import com.allenex.kaoqian.phone.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

class BooksActivateFragmentPresenter extends BasePersenter<BooksActivateFragmentView> {

    @Inject
    BooksActivateFragmentPresenter() {
    }

    @Override
    public void getData() {
        // Switching on a String compares with equals, so the label must match exactly; a null
        // label throws NullPointerException. A label matching neither case starts no request and
        // logs no event.
        switch (getMvpView().getTabCategory()) {
            case "随书赠卡":
                bookCardActivate();
                // The event is logged right after the request is set up, not when it succeeds, so
                // it counts attempts.
                MobclickAgent.onEvent(getMvpView().context(), "Profile_activeBook_byCard");
                break;
            case "天猫预定":
                tmallOrderActivate();
                MobclickAgent.onEvent(getMvpView().context(), "Profile_activeBook_byTMall");
                break;
        }
    }

    private void bookCardActivate() {
        // The transformers are applied in this fixed order (thread switch, show loading, response
        // handling, hide loading), so moving one changes what the others wrap.
        Disposable subscribe = ApiService.bookCardActivate(getMvpView().getActivateNumber())
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showDialogLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .subscribeWith(new SimpleRxSubscriber<String>(getMvpView()) {
                    @Override
                    public void doOnNext(String o) {
                        getMvpView().activationSuccessful();
                    }

                    @Override
                    public void doOnComplete() {

                    }

                    @Override
                    public void onNetWorkError() {
                        // A network failure shows a generic string resource instead of the server
                        // message, because no response text exists in that case.
                        getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        // Only the message reaches the view; the numeric code is dropped, so the
                        // view cannot tell error kinds apart.
                        getMvpView().activationFailed(msg);
                    }
                });
        // Registering the Disposable with the base presenter ties this request's lifetime to the
        // presenter's subscription handling.
        addSubscription(subscribe);
    }

    private void tmallOrderActivate() {
        // Same chain and callbacks as the book-card path; only the ApiService endpoint differs, so
        // a change to one path usually belongs in both.
        Disposable subscribe = ApiService.tmallOrderActivate(getMvpView().getActivateNumber())
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showDialogLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .subscribeWith(new SimpleRxSubscriber<String>(getMvpView()) {
                    @Override
                    public void doOnNext(String o) {
                        getMvpView().activationSuccessful();
                    }

                    @Override
                    public void doOnComplete() {

                    }

                    @Override
                    public void onNetWorkError() {
                        getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        getMvpView().activationFailed(msg);
                    }
                });
        addSubscription(subscribe);
    }
}

package com.allenex.data.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Presenter of the old data layer: holds its screen and the calls it started. */
public abstract class BasePersenter<V extends MvpView> {
    private V mvpView;
    protected final CompositeDisposable mDisposable = new CompositeDisposable();

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    /** Drops the screen and disposes every call still running. */
    public void detachView() {
        this.mvpView = null;
        mDisposable.clear();
    }

    public V getMvpView() {
        return mvpView;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public void addSubscription(Disposable disposable) {
        if (disposable != null) {
            mDisposable.add(disposable);
        }
    }

    public void cancelAllSubscription() {
        mDisposable.clear();
    }

    /** Disposes one subscription and drops it from the held ones. */
    public void cancelSubscription(Disposable disposable) {
        if (disposable != null) {
            mDisposable.remove(disposable);
        }
    }

    public abstract void getData();
}

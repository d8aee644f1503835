/*
 * Keeps one view and one lifecycle owner for the presenter. Either attachView or the ON_CREATE
 * callback can fill them, and that owner then drives bindLifecycle. onStateChanged sends each
 * event to its own hook before the catch-all hook. A subclass that overrides onCreate or onDestroy
 * must call super, or the owner and view bookkeeping stops.
 */
package com.allenex.lib.base.mvp;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * Presenter 基类。
 * <p>
 * 加到 LifecycleOwner 上后，生命周期事件分发到 onCreate/onStart/onResume/onPause/onStop/onDestroy，
 * 并且每个事件都会再调用 onLifecycleChanged。onCreate 时记下 LifecycleOwner（如果还没有绑定 View 而 owner
 * 本身是 IView，也把它作为 View），onDestroy 时解绑 View。
 * bindLifecycle() 把 Rx 订阅绑定到 owner 的 ON_DESTROY 上。
 *
 * @param <V> 对应的 View
 */
public class BasePresenter<V extends IView> implements IPresenter<V>, LifecycleEventObserver {

    /**
     * Null until attachView or ON_CREATE supplies it, and null again once ON_DESTROY runs
     * detachView, so late callbacks should test isViewAttached first.
     */
    private V mMvpView;

    /**
     * Source of the disposal event for bindLifecycle; nothing here clears it, so it still refers
     * to the owner after ON_DESTROY.
     */
    private LifecycleOwner mLifecycleOwner;

    @Override
    public void attachView(V view) {
        mMvpView = view;
        // A fragment attached once its view exists binds to the view's lifecycle, so requests
        // started in onViewCreated end with the view.
        if (mLifecycleOwner == null && view instanceof Fragment && ((Fragment) view).getView() != null) {
            mLifecycleOwner = ((Fragment) view).getViewLifecycleOwner();
        } else if (mLifecycleOwner == null && view instanceof LifecycleOwner) {
            mLifecycleOwner = (LifecycleOwner) view;
        }
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    /**
     * 当前绑定的 View，未绑定或已销毁时为 null
     */
    public V getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    /**
     * 绑定生命周期，在 LifecycleOwner ON_DESTROY 时自动取消订阅
     */
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        LifecycleOwner owner = mLifecycleOwner;
        if (owner == null && mMvpView instanceof LifecycleOwner) {
            owner = (LifecycleOwner) mMvpView;
        }
        if (owner == null) {
            // A view that is not a LifecycleOwner and a presenter that never received ON_CREATE
            // land here, so call this only after attachView or ON_CREATE.
            throw new IllegalStateException("Presenter is not bound to a LifecycleOwner");
        }
        return RxLifecycleUtils.bindLifecycle(owner);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate(source);
                break;
            case ON_START:
                onStart(source);
                break;
            case ON_RESUME:
                onResume(source);
                break;
            case ON_PAUSE:
                onPause(source);
                break;
            case ON_STOP:
                onStop(source);
                break;
            case ON_DESTROY:
                onDestroy(source);
                break;
            default:
                break;
        }
        // Runs after the matching hook, and also for ON_ANY, which the switch ignores.
        onLifecycleChanged(source, event);
    }

    @SuppressWarnings("unchecked")
    public void onCreate(LifecycleOwner owner) {
        // Unlike attachView, this replaces any owner already stored, so the source of the latest
        // ON_CREATE wins.
        mLifecycleOwner = owner;
        if (mMvpView == null && owner instanceof IView) {
            // Only when no view was attached does the owner become the view; the cast is
            // unchecked, so V is not verified here.
            mMvpView = (V) owner;
        }
    }

    public void onStart(LifecycleOwner owner) {
    }

    public void onResume(LifecycleOwner owner) {
    }

    public void onPause(LifecycleOwner owner) {
    }

    public void onStop(LifecycleOwner owner) {
    }

    public void onDestroy(LifecycleOwner owner) {
        // Clears only the view; the stored lifecycle owner stays.
        detachView();
    }

    /**
     * 每个生命周期事件都会回调，在对应的 onXxx 之后
     */
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
    }
}

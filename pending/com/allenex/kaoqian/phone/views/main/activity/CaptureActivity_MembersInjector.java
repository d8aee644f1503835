/*
 * Gives a CaptureActivity its CapturePresenter for Dagger by forwarding the activity and the
 * stored provider to the base MVP activity injector, which performs the actual field assignment.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureActivity_MembersInjector implements MembersInjector<CaptureActivity> {
  private final Provider<CapturePresenter> mPresenterProvider;

  public CaptureActivity_MembersInjector(Provider<CapturePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point that matches calling the constructor directly, but typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CaptureActivity> create(Provider<CapturePresenter> mPresenterProvider) {
    return new CaptureActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CaptureActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}

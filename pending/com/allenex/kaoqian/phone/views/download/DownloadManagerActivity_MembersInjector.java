/*
 * Dagger members injector for DownloadManagerActivity. create wraps a presenter provider, and
 * injectMembers hands that provider to the BaseMvpActivity injector so the activity's presenter is
 * filled in.
 */
package com.allenex.kaoqian.phone.views.download;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadManagerActivity_MembersInjector
    implements MembersInjector<DownloadManagerActivity> {
  private final Provider<DownloadManagerPresenter> mPresenterProvider;

  public DownloadManagerActivity_MembersInjector(
      Provider<DownloadManagerPresenter> mPresenterProvider) {
    // An assert runs only when assertions are enabled, so otherwise a null provider passes this
    // check.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DownloadManagerActivity> create(
      Provider<DownloadManagerPresenter> mPresenterProvider) {
    return new DownloadManagerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DownloadManagerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}

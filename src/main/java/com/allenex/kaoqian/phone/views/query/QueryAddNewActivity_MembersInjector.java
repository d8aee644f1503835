/*
 * Dagger members injector that sets a QueryAddNewActivity's presenter from the given provider. It
 * delegates to the base activity's injector, because the presenter field lives on the base class.
 */
package com.allenex.kaoqian.phone.views.query;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 我要提问
 */
public final class QueryAddNewActivity_MembersInjector implements MembersInjector<QueryAddNewActivity> {
  private final Provider<QueryAddNewPersenter> mPresenterProvider;

  public QueryAddNewActivity_MembersInjector(Provider<QueryAddNewPersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor.
   */
  public static MembersInjector<QueryAddNewActivity> create(Provider<QueryAddNewPersenter> mPresenterProvider) {
    return new QueryAddNewActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(QueryAddNewActivity instance) {
    // A null activity is rejected up front with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}

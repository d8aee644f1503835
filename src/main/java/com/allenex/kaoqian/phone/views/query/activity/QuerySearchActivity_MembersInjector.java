/*
 * Dagger members injector for the search screen: it keeps a presenter provider, and injectMembers
 * passes it to the base-activity injector, which sets the presenter field. create is a static
 * factory around the constructor.
 */
package com.allenex.kaoqian.phone.views.query.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QuerySearchPersenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuerySearchActivity_MembersInjector implements MembersInjector<QuerySearchActivity> {
  private final Provider<QuerySearchPersenter> mPresenterProvider;

  public QuerySearchActivity_MembersInjector(Provider<QuerySearchPersenter> mPresenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is kept as is.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QuerySearchActivity> create(
      Provider<QuerySearchPersenter> mPresenterProvider) {
    return new QuerySearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QuerySearchActivity instance) {
    if (instance == null) {
      // Rejects a null activity with a message before any injection happens.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}

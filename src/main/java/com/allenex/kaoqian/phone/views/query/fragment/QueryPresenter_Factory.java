/*
 * Builds QueryPresenter instances for Dagger. Each get() creates a new presenter with its
 * package-private @Inject constructor and runs it through the members injector before returning
 * it.
 */
package com.allenex.kaoqian.phone.views.query.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QueryPresenter_Factory implements Factory<QueryPresenter> {
  private final MembersInjector<QueryPresenter> queryPresenterMembersInjector;

  public QueryPresenter_Factory(MembersInjector<QueryPresenter> queryPresenterMembersInjector) {
    assert queryPresenterMembersInjector != null;
    this.queryPresenterMembersInjector = queryPresenterMembersInjector;
  }

  @Override
  public QueryPresenter get() {
    // The members injector runs on the fresh instance before it is returned.
    return MembersInjectors.injectMembers(
        queryPresenterMembersInjector, new QueryPresenter());
  }

  public static Factory<QueryPresenter> create(
      MembersInjector<QueryPresenter> queryPresenterMembersInjector) {
    return new QueryPresenter_Factory(queryPresenterMembersInjector);
  }
}

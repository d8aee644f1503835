/*
 * Dagger factory that builds QueryDetailPersenter through its package-private @Inject constructor
 * and then runs the members injector on the new instance. create is the static entry point. Each
 * get call returns a new presenter because the factory caches nothing.
 */
package com.allenex.kaoqian.phone.views.query.activity.percenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QueryDetailPersenter_Factory implements Factory<QueryDetailPersenter> {
  private final MembersInjector<QueryDetailPersenter> queryDetailPersenterMembersInjector;

  /**
   * The null check runs only when assertions are enabled.
   */
  public QueryDetailPersenter_Factory(MembersInjector<QueryDetailPersenter> queryDetailPersenterMembersInjector) {  assert queryDetailPersenterMembersInjector != null;
    this.queryDetailPersenterMembersInjector = queryDetailPersenterMembersInjector;
  }

  @Override
  public QueryDetailPersenter get() {
    return MembersInjectors.injectMembers(queryDetailPersenterMembersInjector, new QueryDetailPersenter());
  }

  public static Factory<QueryDetailPersenter> create(MembersInjector<QueryDetailPersenter> queryDetailPersenterMembersInjector) {
    return new QueryDetailPersenter_Factory(queryDetailPersenterMembersInjector);
  }
}

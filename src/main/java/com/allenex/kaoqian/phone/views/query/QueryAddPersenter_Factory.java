/*
 * Supplies QueryAddPersenter instances for dependency injection. get() creates a new presenter on
 * every call and lets the stored MembersInjector fill its injected members before returning it.
 */
package com.allenex.kaoqian.phone.views.query;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QueryAddPersenter_Factory implements Factory<QueryAddPersenter> {
  private final MembersInjector<QueryAddPersenter> queryAddPersenterMembersInjector;

  public QueryAddPersenter_Factory(
      MembersInjector<QueryAddPersenter> queryAddPersenterMembersInjector) {
    // The assert is checked only when Java assertions are enabled; otherwise a null injector is
    // stored as it is.
    assert queryAddPersenterMembersInjector != null;
    this.queryAddPersenterMembersInjector = queryAddPersenterMembersInjector;
  }

  @Override
  public QueryAddPersenter get() {
    return MembersInjectors.injectMembers(
        queryAddPersenterMembersInjector, new QueryAddPersenter());
  }

  public static Factory<QueryAddPersenter> create(
      MembersInjector<QueryAddPersenter> queryAddPersenterMembersInjector) {
    return new QueryAddPersenter_Factory(queryAddPersenterMembersInjector);
  }
}

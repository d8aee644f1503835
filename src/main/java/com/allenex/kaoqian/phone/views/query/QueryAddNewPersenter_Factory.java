/*
 * Supplies QueryAddNewPersenter instances for dependency injection. Each get() call builds a new
 * presenter with its no-argument constructor and runs the stored MembersInjector on it before
 * returning it. create is a static shorthand for the constructor.
 */
package com.allenex.kaoqian.phone.views.query;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QueryAddNewPersenter_Factory implements Factory<QueryAddNewPersenter> {
  private final MembersInjector<QueryAddNewPersenter> queryAddNewPersenterMembersInjector;

  public QueryAddNewPersenter_Factory(
      MembersInjector<QueryAddNewPersenter> queryAddNewPersenterMembersInjector) {
    // The assert is checked only when Java assertions are enabled; otherwise a null injector is
    // stored as it is.
    assert queryAddNewPersenterMembersInjector != null;
    this.queryAddNewPersenterMembersInjector = queryAddNewPersenterMembersInjector;
  }

  @Override
  public QueryAddNewPersenter get() {
    return MembersInjectors.injectMembers(
        queryAddNewPersenterMembersInjector, new QueryAddNewPersenter());
  }

  public static Factory<QueryAddNewPersenter> create(
      MembersInjector<QueryAddNewPersenter> queryAddNewPersenterMembersInjector) {
    return new QueryAddNewPersenter_Factory(queryAddNewPersenterMembersInjector);
  }
}

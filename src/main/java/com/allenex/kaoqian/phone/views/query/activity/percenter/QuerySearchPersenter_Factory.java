/*
 * Dagger factory for QuerySearchPersenter: each get() call builds a new presenter through its
 * package-private constructor and runs the supplied members injector on it before returning it.
 * create wraps a given injector in a new factory.
 */
package com.allenex.kaoqian.phone.views.query.activity.percenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QuerySearchPersenter_Factory implements Factory<QuerySearchPersenter> {
  private final MembersInjector<QuerySearchPersenter> querySearchPersenterMembersInjector;

  public QuerySearchPersenter_Factory(MembersInjector<QuerySearchPersenter> querySearchPersenterMembersInjector) {  
    // This null check runs only when Java assertions are enabled.
    assert querySearchPersenterMembersInjector != null;
    this.querySearchPersenterMembersInjector = querySearchPersenterMembersInjector;
  }

  @Override
  public QuerySearchPersenter get() {  
    return MembersInjectors.injectMembers(
        querySearchPersenterMembersInjector, new QuerySearchPersenter());
  }

  public static Factory<QuerySearchPersenter> create(
      MembersInjector<QuerySearchPersenter> querySearchPersenterMembersInjector) {  
    return new QuerySearchPersenter_Factory(querySearchPersenterMembersInjector);
  }
}

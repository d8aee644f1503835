/*
 * Dagger factory for QueryRecomendPersenter. Each call to get builds a new instance with the
 * no-argument constructor and passes it through the stored members injector. create is a static
 * shortcut for the constructor, which asserts a non-null injector when assertions are enabled.
 */
package com.allenex.kaoqian.phone.views.query;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QueryRecomendPersenter_Factory implements Factory<QueryRecomendPersenter> {

  private final MembersInjector<QueryRecomendPersenter> queryRecomendPersenterMembersInjector;

  public QueryRecomendPersenter_Factory(
      MembersInjector<QueryRecomendPersenter> queryRecomendPersenterMembersInjector) {
    assert queryRecomendPersenterMembersInjector != null;
    this.queryRecomendPersenterMembersInjector = queryRecomendPersenterMembersInjector;
  }

  @Override
  public QueryRecomendPersenter get() {
    return MembersInjectors.injectMembers(
        queryRecomendPersenterMembersInjector, new QueryRecomendPersenter());
  }

  public static Factory<QueryRecomendPersenter> create(MembersInjector<QueryRecomendPersenter> queryRecomendPersenterMembersInjector) {
    return new QueryRecomendPersenter_Factory(queryRecomendPersenterMembersInjector);
  }
}

/*
 * Dagger factory for QueryJudgePersenter: each get() call builds a new presenter through its
 * package-private constructor and runs the supplied members injector on it before returning it.
 * create is the static entry point that wraps a given injector.
 */
package com.allenex.kaoqian.phone.views.query.activity.percenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QueryJudgePersenter_Factory implements Factory<QueryJudgePersenter> {
  private final MembersInjector<QueryJudgePersenter> queryJudgePersenterMembersInjector;

  public QueryJudgePersenter_Factory(MembersInjector<QueryJudgePersenter> queryJudgePersenterMembersInjector) {  
    // This null check runs only when Java assertions are enabled.
    assert queryJudgePersenterMembersInjector != null;
    this.queryJudgePersenterMembersInjector = queryJudgePersenterMembersInjector;
  }

  @Override
  public QueryJudgePersenter get() {  
    return MembersInjectors.injectMembers(
        queryJudgePersenterMembersInjector, new QueryJudgePersenter());
  }

  public static Factory<QueryJudgePersenter> create(
      MembersInjector<QueryJudgePersenter> queryJudgePersenterMembersInjector) {  
    return new QueryJudgePersenter_Factory(queryJudgePersenterMembersInjector);
  }
}

/*
 * Dagger factory that builds a new DownloadManagerPresenter on every get call and runs the stored
 * members injector on it before returning it. Each caller therefore receives its own injected
 * instance.
 */
package com.allenex.kaoqian.phone.views.download;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DownloadManagerPresenter_Factory
    implements Factory<DownloadManagerPresenter> {
  private final MembersInjector<DownloadManagerPresenter>
      downloadManagerPresenterMembersInjector;

  public DownloadManagerPresenter_Factory(
      MembersInjector<DownloadManagerPresenter>
          downloadManagerPresenterMembersInjector) {
    assert downloadManagerPresenterMembersInjector != null;
    this.downloadManagerPresenterMembersInjector =
        downloadManagerPresenterMembersInjector;
  }

  @Override
  public DownloadManagerPresenter get() {
    // The presenter comes from its no-argument constructor, and field injection comes only from
    // the members injector, which returns the same instance it was given.
    return MembersInjectors.injectMembers(
        downloadManagerPresenterMembersInjector, new DownloadManagerPresenter());
  }

  public static Factory<DownloadManagerPresenter> create(
      MembersInjector<DownloadManagerPresenter>
          downloadManagerPresenterMembersInjector) {
    return new DownloadManagerPresenter_Factory(downloadManagerPresenterMembersInjector);
  }
}

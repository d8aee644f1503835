/*
 * Dagger factory that produces a fresh DownloadMorePresenter on every get call. It constructs the
 * presenter directly, passes it through the stored members injector and returns the injected
 * instance.
 */
package com.allenex.kaoqian.phone.views.download;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DownloadMorePresenter_Factory
    implements Factory<DownloadMorePresenter> {
  private final MembersInjector<DownloadMorePresenter>
      downloadMorePresenterMembersInjector;

  public DownloadMorePresenter_Factory(
      MembersInjector<DownloadMorePresenter>
          downloadMorePresenterMembersInjector) {
    // The assert guards against a null injector only when assertions are enabled. Otherwise a null
    // injector fails later, inside get.
    assert downloadMorePresenterMembersInjector != null;
    this.downloadMorePresenterMembersInjector =
        downloadMorePresenterMembersInjector;
  }

  @Override
  public DownloadMorePresenter get() {
    return MembersInjectors.injectMembers(
        downloadMorePresenterMembersInjector, new DownloadMorePresenter());
  }

  public static Factory<DownloadMorePresenter> create(
      MembersInjector<DownloadMorePresenter>
          downloadMorePresenterMembersInjector) {
    return new DownloadMorePresenter_Factory(downloadMorePresenterMembersInjector);
  }
}

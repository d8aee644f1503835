// Stand-in for the old RxDownload library's DownloadBundle (com.allenex.rxdownload, served by no
// registry): the download list screen's View interface names only the type.
package com.allenex.rxdownload.entity;

/** One download of the old download library. */
public class DownloadBundle {
}

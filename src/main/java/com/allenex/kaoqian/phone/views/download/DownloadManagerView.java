/*
 * Callbacks for a download manager screen. They cover listing download bundles, delete outcomes,
 * SD card size, pause-all or start-all state and a selection size.
 */
package com.allenex.kaoqian.phone.views.download;

import com.allenex.data.mvp.MvpView;
import com.allenex.rxdownload.entity.DownloadBundle;

import java.util.List;

public interface DownloadManagerView extends MvpView {

    void setMenu();

    void showData(List<DownloadBundle> list);

    void deleteSuccess();

    void deleteFail();

    void getSdcardSize();

    void showPauseAll();

    void showStartAll();

    void onSelect(int size);
}

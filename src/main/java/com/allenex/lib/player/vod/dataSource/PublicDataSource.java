/*
 * Implements IPlayerDataSource with a getPlayerDataSource that returns null and an initPlayerInfo
 * that does nothing.
 */
package com.allenex.lib.player.vod.dataSource;

import com.allenex.lib.db.bean.PlayerInfoBean;

import io.reactivex.Observable;

public class PublicDataSource implements IPlayerDataSource {

    @Override
    public Observable<PlayerInfoBean> getPlayerDataSource() {
        return null;
    }

    @Override
    public void initPlayerInfo(PlayerInfoBean playerInfoBean) {

    }

}

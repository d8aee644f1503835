/*
 * Contract for sources that load a PlayerInfoBean asynchronously and fill it from their reply.
 */
package com.allenex.lib.player.vod.dataSource;

import com.allenex.lib.db.bean.PlayerInfoBean;

import io.reactivex.Observable;

public interface IPlayerDataSource {

    Observable<PlayerInfoBean> getPlayerDataSource();

    void initPlayerInfo(PlayerInfoBean playerInfoBean);


}

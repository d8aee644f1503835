/*
 * Retrofit endpoints for a reward exercise flow: fetching reward papers for an exam code and
 * subject, listing user rewards, and claiming a reward for a paper.
 */
package com.allenex.kaoqian.module.home.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.home.bean.DailyExerciseBean;
import com.allenex.kaoqian.module.home.bean.PrizeListBean;
import com.allenex.kaoqian.module.home.bean.RewardInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DailyExerciseService {

    String DAILY_EXERCISE = "examApi/act/V1/getRewardPaperList";

    String PRIZE_LIST = "examApi/act/V1/getAppUserRewardList";

    String GET_REWARD = "examApi/act/V1/getReward";


    /**
     * The examId argument is sent under the query key code, so the server sees code=..., not
     * examId=....
     */
    @GET(DAILY_EXERCISE)
    Observable<BaseBean<DailyExerciseBean>> getHomePageDailyExercise(@Query("code") String examId,
                                                                     @Query("subjectId") String subjectId);

    @GET(PRIZE_LIST)
    Observable<BaseBean<PrizeListBean>> getPrizeList();

    /**
     * Takes the same code and subjectId pair as the paper list, plus a long paperId.
     */
    @GET(GET_REWARD)
    Observable<BaseBean<RewardInfoBean>> getReward(@Query("code") String examId,
                                                   @Query("subjectId") String subjectId,
                                                   @Query("paperId") long paperId);

}

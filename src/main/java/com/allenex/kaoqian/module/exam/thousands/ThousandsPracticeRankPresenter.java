/*
 * Loads one page of a practice-exam ranking for a session id, and for each page request it fetches
 * the current user's own ranking info first and then the requested page. The user-info response
 * fills the name, rank, score, time and joined fields as a side effect, and the getters expose
 * them to the list screen. Until a page request has reached that step, these fields hold their
 * defaults (null, zero, false). If the user-info request fails, the flatMap function never runs,
 * so no ranking page is requested.
 */
package com.allenex.kaoqian.module.exam.thousands;

import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.thousandspractice.ThousandsPracticeRank;
import com.allenex.kaoqian.module.exam.data.thousandspractice.ThousandsPracticeRankUserInfo;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ThousandsPracticeRankPresenter extends BasePageListPresenter<ThousandsPracticeRank.ThousandsPracticeRankBean, PageListView<ThousandsPracticeRank.ThousandsPracticeRankBean>> {
    private ExamService examService = ServiceGenerator.createService(ExamService.class);
    private String practiceName;
    private String analogExamSessionId;
    private int rankNum;
    private float score;
    private long timeCost;
    private boolean isUserJoin;

    /**
     * Package-private constructor; the session id is sent with both the user-info request and the
     * ranking request.
     */
    ThousandsPracticeRankPresenter(String analogExamSessionId) {
        this.analogExamSessionId = analogExamSessionId;
    }

    @Override
    public Observable<PageInterface<ThousandsPracticeRank.ThousandsPracticeRankBean>> getPageDataObserver(int page) {
        //请求分页排名数据前 先请求个人信息
        return examService.getThousandsPracticeRankUserInfo(CommunicationSp.getUserId(), analogExamSessionId).compose(BaseResTransformers.<ThousandsPracticeRankUserInfo>baseRes2ObjTransformer())
                .flatMap((Function<ThousandsPracticeRankUserInfo, ObservableSource<BaseBean<ThousandsPracticeRank>>>) thousandsPracticeRankUserInfo -> {
                    // An empty or null paper name falls back to a fixed default title.
                    practiceName = !TextUtils.isEmpty(thousandsPracticeRankUserInfo.getPaperName()) ? thousandsPracticeRankUserInfo.getPaperName() : "万人模考";
                    rankNum = thousandsPracticeRankUserInfo.getClassRank();
                    score = thousandsPracticeRankUserInfo.getScore();
                    timeCost = thousandsPracticeRankUserInfo.getTimeCost();
                    // Any positive rank, score or time counts as taking part, so a user with rank
                    // 0, score 0.0 and time 0 gets false.
                    isUserJoin = score > 0 || timeCost > 0 || rankNum > 0;
                    // Page size is fixed at 20 and the page number is passed through unchanged.
                    // The fields above are rewritten on every page load, not only the first.
                    return examService.getThousandsPracticeRank(CommunicationSp.getUserId(), analogExamSessionId, page, 20);
                }).compose(BaseResTransformers.<ThousandsPracticeRank>baseRes2ObjTransformer());
    }

    public String getPracticeName() {
        return practiceName;
    }

    public boolean isUserJoin() {
        return isUserJoin;
    }

    public int getRankNum() {
        return rankNum;
    }

    public float getScore() {
        return score;
    }

    public long getTimeCost() {
        return timeCost;
    }
}

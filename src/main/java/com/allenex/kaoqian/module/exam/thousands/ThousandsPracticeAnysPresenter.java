/*
 * Builds a new analysis presenter on each call. Its data fetch asks
 * mExamService.getThousandsAnalys for the given id together with the presenter's mPaperId.
 */
package com.allenex.kaoqian.module.exam.thousands;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.exam.data.anys.AnysResponseBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysPresenter;

import io.reactivex.Observable;

/**
 * 模考解析P
 */
public class ThousandsPracticeAnysPresenter {
    public static ExamAnysPresenter getThousandsPracticeAnysPresenter() {
        return new ExamAnysPresenter() {
            @Override
            protected Observable<BaseBean<AnysResponseBean>> getAnysFromService(String id) {
                return mExamService.getThousandsAnalys(id, mPaperId);
            }
        };
    }
}

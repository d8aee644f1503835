/*
 * Builds the search or marking request for one uploaded image URL and sends it through the
 * presenter's service as a JSON body.
 */
package com.allenex.kaoqian.bookassistant.camera;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.bookassistant.bean.PicAnalysisResualtBean;
import com.allenex.kaoqian.lib.communication.bean.BaseVmsBean;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.L;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class ImageSearchRequestFunction implements Function<String, Observable<BaseVmsBean<PicAnalysisResualtBean>>> {
    final CameraAnalysisPresenter presenter;
    final boolean isSingleQuestion;
    final long examId;
    final long subjectId;

    ImageSearchRequestFunction(CameraAnalysisPresenter presenter, boolean isSingleQuestion, long examId, long subjectId) {
        this.presenter = presenter;
        this.isSingleQuestion = isSingleQuestion;
        this.examId = examId;
        this.subjectId = subjectId;
    }

    @Override
    public Observable<BaseVmsBean<PicAnalysisResualtBean>> apply(String imgurl) throws Exception {
        L.i("CameraAnalysisPresenter", "searchQuestionByImage() IMG url :" + imgurl);
        HashMap<String, Object> requests = new HashMap<>(16);
        // The tab state is read when the upload finishes, not when the search began; 1 selects
        // GetSearch with SearchType 2 for a single question and 1 otherwise.
        if (this.presenter.getMvpView().getSearchOrMarkState() == 1) {
            requests.put("Action", "GetSearch");
            requests.put("SearchType", this.isSingleQuestion ? 2 : 1);
        } else {
            requests.put("Action", "GetMarkInfo");
            requests.put("AutoErrornote", "false");
        }
        // User id comes from shared communication storage at request time.
        requests.put("UserId", CommunicationSp.getUserId());
        requests.put("PlatformCode", "12");
        requests.put("DeviceType", "1");
        requests.put("ImageUrl", imgurl);
        // Ids of 0, the activity's value when the intent had none, are left out of the request.
        long j = this.examId;
        if(j != 0L) {
            requests.put("CategoryId", j);
        }
        j = this.subjectId;
        if( j != 0L) {
            requests.put("SubjectId", j);
        }
        // The parameter map is wrapped by ParamsProvider together with the POST method and the
        // search endpoint, serialized with fastjson and sent as application/json.
        return this.presenter.mService.searchQuestionByImage(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST", "https://service.example/interface/v1/book/search", requests))));
    }

}

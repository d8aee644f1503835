/*
 * Turns a camera picture or a ready bitmap into question search results for the camera analysis
 * view. The PictureResult path decodes the JPEG off the main thread, scales it to at most 600 px
 * wide and shows it. It then uses the same transformer as the bitmap path: upload, send the
 * uploaded URL as a search request, and unwrap the response. The upload helper, service and date
 * folder are set once in the constructor and read by BitmapUploadFunction and
 * ImageSearchRequestFunction. Results with a total of zero or less reach the view as null.
 */
package com.allenex.kaoqian.bookassistant.camera;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.allenex.kaoqian.bookassistant.ExerciseAnalysisSingleton;
import com.allenex.kaoqian.bookassistant.bean.PicAnalysisResualtBean;
import com.allenex.kaoqian.bookassistant.bean.PicAnalysisResualtBean.PositionBean;
import com.allenex.kaoqian.bookassistant.bean.PicAnalysisResualtBean.QuestionAreaData;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.service.BookAssistantService;
import com.allenex.kaoqian.cos.CosUploadUtil;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.otaliastudios.cameraview.PictureResult;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CameraAnalysisPresenter extends BasePresenter<ICameraAnalysisView> {

    private static final String TAG = "CameraAnalysisPresenter";
    final CosUploadUtil mCosUploadUtil;
    BookAssistantService mService;
    /**
     * Year/month/day folder with a trailing slash, formatted once at construction and appended to
     * the upload key, so a long-lived presenter keeps its creation day.
     */
    String dataPath;

    public CameraAnalysisPresenter(Application application) {
        mCosUploadUtil = CosUploadUtil.getInstance(application);
        mService = ServiceGenerator.createService(BookAssistantService.class);
        dataPath = new SimpleDateFormat("yyyy/MM/dd/").format(new Date());
    }

    private static final int SEARCH_TYPE_FULL = 1;
    private static final int SEARCH_TYPE_SINGLE = 2;

    @SuppressLint("CheckResult")
    public void searchQuestionByImage(PictureResult result, long examId, long subjectId, boolean isSingleQuestion) {
        // Decoding and scaling run on the computation scheduler, then the chain moves back to the
        // main thread before showImage touches the view and the upload starts.
        Observable
                .just(result)
                .observeOn(Schedulers.computation())
                .map(picture -> {
                    byte[] jpegByteArray = result.getData();
                    int width = result.getSize().getWidth();
                    int heigh = result.getSize().getHeight();
                    int MAX_IMAGE_DIMENSION = 600;
                    // Target width is 600 px, or the source width when narrower, so images are
                    // never upscaled; height keeps the aspect ratio, e.g. 1200x1600 becomes
                    // 600x800 and 400x300 stays 400x300.
                    if(width < MAX_IMAGE_DIMENSION){
                        MAX_IMAGE_DIMENSION = width;
                    }
                    float heighRate = heigh * 1.0f;
                    float widthRate = width * 1.0f;
                    int changeHeigh = (int)(MAX_IMAGE_DIMENSION * heighRate / widthRate);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sample size 1 decodes the full JPEG before it is scaled down.
                    options.inSampleSize = 1;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(jpegByteArray, 0, jpegByteArray.length, options);
                    Bitmap drawBitmap = Bitmap.createScaledBitmap(bitmap, MAX_IMAGE_DIMENSION, changeHeigh, true);
                    return drawBitmap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bitmap -> getMvpView().showImage(bitmap))
                .compose(uploadImageTransformer(examId, subjectId, isSingleQuestion))
                .as(bindLifecycle())
                .subscribe(result1 -> {
                    L.i(TAG, "searchQuestionByImage()  result :" + result);
                    // A total of zero or less sends null rather than an empty list.
                    if(result1.getTotal() <= 0) {
                        getMvpView().showQuestion(null);
                    } else {
                        getMvpView().showQuestion(result1.getQuestions());
                    }
                });
    }

    /**
     * Same upload and search as above for an already prepared bitmap, without decoding, scaling or
     * showing it.
     */
    @SuppressLint("CheckResult")
    public void searchQuestionByImage(Bitmap bitmap, long examId, long subjectId, boolean isSingleQuestion) {
        Observable
                .just(bitmap)
                .compose(uploadImageTransformer(examId, subjectId, isSingleQuestion))
                .as(bindLifecycle())
                .subscribe(result -> {
                    L.i(TAG, "searchQuestionByImage()  result :" + result);
                    if (result.getTotal() <= 0) {
                        getMvpView().showQuestion(null);
                    } else {
                        getMvpView().showQuestion(result.getQuestions());
                    }
                });
    }

    // Uploads the bitmap, then sends its URL to the search service
    private ObservableTransformer<Bitmap, PicAnalysisResualtBean> uploadImageTransformer(long examId, long subjectId, boolean isSingleQuestion) {
        // Each step is a flatMap, so one bitmap yields one upload and one request; the last
        // compose unwraps the wrapped response into PicAnalysisResualtBean as the return type
        // requires.
        return upstream -> upstream.flatMap(new BitmapUploadFunction(this))
                .flatMap(new ImageSearchRequestFunction(this, isSingleQuestion, examId, subjectId))
                .compose(RxUtils.simpleTransformer(getMvpView()));
    }

    /**
     * Fixed fake box 200x100 at x 20, with y stepping 120 per index.
     */
    private PositionBean getRandomPosition(int index) {
        PositionBean positionBean = new PositionBean();
        positionBean.setXaxis(20);
        positionBean.setYaxis(index * 120);
        positionBean.setWidth(200);
        positionBean.setHeigh(100);
        return positionBean;
    }

    /**
     * Fills the view from the first exercise held by ExerciseAnalysisSingleton, using stacked fake
     * boxes instead of a search.
     */
    public void showTestData() {
        ExerciseAnalysisSingleton singleton = ExerciseAnalysisSingleton.getInstance();
        List<QuestionsBean> questionList = singleton.getExercisesByIndex(0).getQuestions();
        List<QuestionAreaData> questionArea = new ArrayList<>();
        int index = 0;
        for(QuestionsBean bean : questionList){
            // Incremented before use, so the first box sits at y 120, the second at 240.
            index++;
            QuestionAreaData data = new QuestionAreaData();
            data.setQuestion(bean);
            data.setPosition(getRandomPosition(index));
            questionArea.add(data);
        }
        getMvpView().showQuestion(questionArea);
    }
}

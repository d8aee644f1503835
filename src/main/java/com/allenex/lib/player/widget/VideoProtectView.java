/*
 * Shows a string of digits as a horizontal row of images, one ImageView per character, and fades
 * the row in and out. initView looks up a completed download on an io thread. Back on the main
 * thread it loads indexN.png images either from the download's folder or, when that folder is
 * unusable, from the assets folder "white/". imageParams records each bitmap's natural size in
 * child order, so setHeight can rescale widths later. The fade methods share the animator and
 * disposable fields. cancelDispose and release stop them, and release also turns later showAnimate
 * calls into no-ops.
 */
package com.allenex.lib.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.db.entity.download.Download;
import com.allenex.lib.download.DownloadManager;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoProtectView extends LinearLayout {
    /**
     * release sets this to null, and the initView subscriber checks it.
     */
    private Context context;
    /**
     * Each entry is added just before its ImageView is built, so entry i matches child i.
     * setHeight depends on that match.
     */
    private List<ImageParams> imageParams = new ArrayList<>();
    /**
     * When true, images come from the bundled assets instead of the download folder.
     */
    private boolean isDefault;
    /**
     * Set by any failed parse or image load. initView's loop then removes every view and stops.
     */
    private boolean isError;
    /**
     * Holds the PNG files found recursively under the download folder. It is refilled on each
     * initView.
     */
    private List<File> filelist = new ArrayList<>();
    private ObjectAnimator animator;
    private Disposable disposable;
    /**
     * Once release sets this, showAnimate returns without doing anything.
     */
    private boolean isRelease;

    public VideoProtectView(Context context) {
        this(context, null);
    }

    public VideoProtectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProtectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * @param videoProtectStr 按位显示为图片的数字串
     * @param videoId         视频id
     * @param examId          考试id
     * @param caSubjectId     科目id
     */
    public void initView(String videoProtectStr, String videoId, String examId, String caSubjectId) {
        // All state is reset first so that a repeated initView starts from an empty row.
        this.removeAllViews();
        imageParams.clear();
        filelist.clear();
        isDefault = false;
        isError = false;
        // An empty or null string shows nothing and skips the download lookup entirely.
        if (!TextUtils.isEmpty(videoProtectStr)) {
            // just(1) only serves as a trigger so that the download lookup runs on the io
            // scheduler.
            Observable.just(1).subscribeOn(Schedulers.io()).map(new Function<Integer, Download>() {
                        @Override
                        public Download apply(@NonNull Integer integer) throws Exception {
                            return DownloadManager.Companion.getProtectDownloader().getCompletedVideoProtect(CommunicationSp.getUserId(), videoId, examId, caSubjectId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Download>() {
                        @Override
                        public void accept(Download download) throws Exception {
                            // Without a videoId or a context, the view falls back to the asset
                            // images.
                            if (TextUtils.isEmpty(videoId) || context == null) {
                                isDefault = true;
                            }
                            //校验确保文件里一定要有至少10张图
                            File file = new File(download.path.substring(0, download.path.lastIndexOf("/") + 1));
                            if (!file.exists()) {
                                isDefault = true;
                            } else {
                                getFileList(file.getAbsolutePath());
                                // Ten is the number of digit images, index0 to index9. With fewer
                                // PNGs the view uses the assets instead.
                                if (filelist.size() < 10) {
                                    isDefault = true;
                                }
                            }
                            // Each character is rendered separately. isError is checked at the
                            // start of each iteration, so a failure on one character clears the
                            // row when the next character is reached.
                            for (int i = 0; i < videoProtectStr.length(); i++) {
                                if (isError) {
                                    VideoProtectView.this.removeAllViews();
                                    return;
                                }
                                orderView(String.valueOf(videoProtectStr.charAt(i)));
                            }
                        }
                    });
        }
    }

    /**
     * 查询指定目录下的所有文件（包括子文件夹）
     */
    public void getFileList(String strPath) {

        File dir = new File(strPath);
        // listFiles returns null when the path is not a directory or cannot be read, which is why
        // the result is checked below.
        File[] files = dir.listFiles(); // 该文件目录下文件全部放入数组

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if (files[i].isDirectory()) { // 判断是文件还是文件夹

                    getFileList(files[i].getAbsolutePath()); // 递归查询子文件夹

                } else if (fileName.endsWith("png")) { // 判断文件名是否以png结尾
                    filelist.add(files[i]);
                }

            }

        }
    }

    /**
     * Integer.parseInt throws on any non-digit character, for example "a", and the catch turns
     * that into isError.
     */
    private void orderView(String value) {
        try {
            // createImageView returns null when loading fails, so only views that were built
            // successfully get added.
            ImageView imageView = createImageView(Integer.parseInt(value));
            if (imageView != null) {
                this.addView(imageView);
            }
        }catch (Exception e){
            isError=true;
        }
    }

    private ImageView createImageView(int content) {
        ImageView imageView = null;
        Bitmap bm = null;
        try {
            // The search takes the first file named exactly "index" + digit + ".png", in the order
            // the recursive scan found them. If no file matches, bm stays null, getWidth throws,
            // and isError is set.
            if (!isDefault) {
                for (int i = 0; i < filelist.size(); i++) {
                    File file = filelist.get(i);
                    if (file.getName().equals("index" + content + ".png")) {
                        bm = BitmapFactory.decodeFile(file.getPath());
                        break;
                    }
                }
            } else {
                // try-with-resources closes the asset stream once decoding is done.
                try (InputStream ims = context.getAssets().open("white/index" + content + ".png")) {
                    bm = BitmapFactory.decodeStream(ims);
                }
            }
            int width = bm.getWidth();
            int height = bm.getHeight();
            imageParams.add(new ImageParams(width, height));
            imageView = new ImageView(context);
            // Each image is first laid out at the bitmap's natural pixel size.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bm);
        }catch (Exception e){
            isError=true;
        }
        return imageView;
    }

    public void setHeight(int height) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // Computes the height-to-width ratio of image i and divides the requested height by it
            // to get the new width. For example, a 40×60 bitmap gives v = 1.5, and a height of 90
            // then gives a width of 60. The height itself is set to MATCH_PARENT. The cast assumes
            // every child was added by orderView.
            float v = (float) imageParams.get(i).getHeight() / imageParams.get(i).getWidth();
            float width = (float) height / v;
            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) width, LayoutParams.MATCH_PARENT));
        }
    }

    class ImageParams {
        private int width, height;

        public ImageParams(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    private void delayTime(long time, int durationTime, float alpha, AnimateCallBack callBack) {
        // Waits the given number of seconds on the main thread and then starts the fade-out. The
        // disposable is stored so that cancelDispose and release can stop the wait.
        Observable.timer(time, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribeWith(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                hideWithAnimate(durationTime, alpha, callBack);
            }
        });
    }

    /**
     * The animator is cancelled before the timer is disposed. Cancelling an ObjectAnimator also
     * calls onAnimationEnd, which can start a new delay timer, and disposing afterwards catches
     * that timer as well.
     */
    public void cancelDispose() {
        if (animator != null) {
            animator.cancel();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * All durations are in seconds. For example, fadeIn 2, delay 5 and fadeOut 1 give a fade from
     * 0 to alpha over 2000 ms, a 5 s wait, a fade to 0 over 1000 ms, and then GONE followed by the
     * callback.
     */
    public void showAnimate(int fadeInDuration, int fadeOutDuration, int deLayTime, float alpha, AnimateCallBack callBack) {
        if (isRelease) {
            return;
        }
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility((View) this, VISIBLE);
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, alpha);
        // Seconds are converted to milliseconds with int arithmetic.
        animator.setDuration(fadeInDuration * 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                delayTime(deLayTime, fadeOutDuration, alpha, callBack);
            }
        });
        animator.start();
    }

    /**
     * Replaces the shared animator. When the fade ends the view becomes GONE, and only then does
     * the callback run.
     */
    public void hideWithAnimate(int time, float alpha, AnimateCallBack callBack) {
        animator = ObjectAnimator.ofFloat(this, "alpha", alpha, 0f);
        animator.setDuration(time * 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility((View) VideoProtectView.this, GONE);
                if (callBack != null) {
                    callBack.callBack();
                }
            }
        });
        animator.start();
    }

    /**
     * Fades in only, with no wait or fade-out. Unlike showAnimate, it does not check isRelease.
     */
    public void showithAnimate(int time, float alpha, AnimateCallBack callBack) {
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility((View) this, VISIBLE);
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, alpha);
        animator.setDuration(time * 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callBack != null) {
                    callBack.callBack();
                }
            }
        });
        animator.start();
    }

    public interface AnimateCallBack {
        void callBack();
    }

    /**
     * isRelease is set first, so the end handler that animator.cancel triggers cannot schedule
     * further work through showAnimate. Any timer it does start is disposed right after.
     */
    public void release() {
        isRelease = true;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        context = null;
    }
}

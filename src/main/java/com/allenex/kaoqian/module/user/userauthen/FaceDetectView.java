/*
 * Callbacks the presenter uses to drive the face-authentication screen: model init result,
 * per-frame face status, liveness prompts and outcome, upload results, and the handler for delayed
 * steps.
 */
package com.allenex.kaoqian.module.user.userauthen;

import android.graphics.Bitmap;

import com.allenex.lib.base.mvp.IView;

public interface FaceDetectView extends IView
{

	void postError(String logId);
	void authenResult(String opMessage);

	FaceDectectActivity.DetectHandler getHandler();

    void authenLiveFailed(boolean isAuthSuccess);

    void clearCountDown();

    void authenLiveStatus(String status, String type);

    void judgeAuthen(Bitmap bitmap);

    void hasFaceStatus(int status);

    void initResult(boolean success);
}

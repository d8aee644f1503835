/*
 * Turns failures from RxJava network streams into user-facing text and UI reactions. BaseError is
 * the Consumer<Throwable> used as an onError handler. Its accept first runs app-wide reactions for
 * certain ApiException codes: token codes call kickOut, and the special codes call toast or dialog
 * hooks. These run only when the Application returned by Utils.getApp implements IKickOut or
 * ISpecialAction. accept then hands the original or a replacement exception to handler.
 * BaseViewError's handler sorts the error by connectivity and type into netError, dataError or
 * otherError, which ToastErrorHandler and SimpleErrorBase render on an IView; the static helpers
 * build message strings the same way.
 */
package com.allenex.lib.base.error;

import com.allenex.lib.base.core.IKickOut;
import com.allenex.lib.base.core.ISpecialAction;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.expception.ApiException;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * <p> 全局错误处理
 */
public class ErrorHandler {


    /**
     * Codes that BaseError.accept answers through ISpecialAction; for the dialog, jump and
     * easy-learn codes the exception passed on to handler carries generic text in place of the
     * server message.
     */
    public static final int SPECIAL_RESULT_CODE_TOAST = -10000;
    public static final int SPECIAL_RESULT_CODE_DIALOG = -20000;
    public static final int SPECIAL_RESULT_CODE_JUMP = -30000;
    public static final int SPECIAL_RESULT_CODE_EASY_LEARN_OUT = -9999;//从轻松学朗读中退出

    /**
     * Any of these three codes makes accept call kickOut with the code, and the unchanged
     * exception still reaches handler afterwards.
     */
    public static final int COMMON_RESULT_CODE_TOKEN_ERROR = -6;
    public static final int COMMON_RESULT_CODE_TOKEN_REPEAT = -7;
    public static final int COMMON_RESULT_CODE_TOKEN_ERROR_VMS = 85940;//账户系统token失效

    public static final int DYNAMIC_DETAILS_RESULT_CODE_DELETE = 80901;//动态详情删除提示或者回复删除提示
    public static final int NOTE_EBOOK_DETAILS_RESULT_CODE_DELETE = 81018;//笔记回复删除提示

    public static final int EASY_LEARN_CLASS_TEACHER_NO_PERMISSION = 81000;//轻松学中 班主任场景下没有权限提示
    
    
    /**
     * Of this private group, only the -5 server-error code is read in this file: both message
     * helpers and BaseViewError replace its server text with generic text.
     */
    private static final int COMMON_RESULT_CODE_PARAMS_ERROR = -1;
    private static final int COMMON_RESULT_CODE_SIGNATURE_AUTHENTICATION_FAILED = -2;
    private static final int COMMON_RESULT_CODE_TIMESTAMP_EXPIRES = -3;
    private static final int COMMON_RESULT_CODE_PARAMS_MISSING = -4;
    private static final int COMMON_RESULT_CODE_SERVER_ERROR = -5;
    public static final int COMMON_RESULT_CODE_BLACK_STATUS = 82001;//被禁言或者被踢

    /**
     * TOAST_ strings are used for toasts and VIEW_ strings for the view's error and no-network
     * states.
     */
    public static final String TOAST_COMM_ERROR_MSG = "网络异常，请稍后继续";
    public static final String TOAST_NO_NET_WORK_ERROR_MSG = "糟糕，貌似没网~";
    public static final String VIEW_NO_NET_WORK_ERROR_MSG = "您还没有连接网络";
    public static final String VIEW_COMM_ERROR_MSG = "网络异常";

    /**
     * Private constructor, so the class is used only through its static helpers and nested
     * classes.
     */
    private ErrorHandler() {
    }

    //网络链接错误
    private static boolean isNetError(Throwable throwable) {
        // Only these three socket-level exception types count as network failures;
        // getToastErrorMessage is the only caller.
        return throwable instanceof SocketTimeoutException //响应超时
                || throwable instanceof ConnectException
                || throwable instanceof UnknownHostException;
    }



    /**
     * Connectivity is checked before the throwable's type, so when offline the no-network text
     * wins for any error. Online, an ApiException with code -5 gives "网络异常", another ApiException
     * gives its own getMsg(), and any other throwable gives the generic text.
     */
    public static String getMultipleStatusViewErrorMessage(Throwable throwable) {
        if (!NetworkUtils.isConnected()) {
            return VIEW_NO_NET_WORK_ERROR_MSG;
        }

        if (throwable instanceof ApiException) {
            ApiException tempException = (ApiException) throwable;
            //隐藏服务内部异常
            if (tempException.getCode() == COMMON_RESULT_CODE_SERVER_ERROR) {
                return VIEW_COMM_ERROR_MSG;
            }
            return (tempException.getMsg());
        }
        return VIEW_COMM_ERROR_MSG;
    }

    /**
     * Same order as the view variant, with an extra isNetError step: online, a
     * SocketTimeoutException yields the generic toast text rather than reaching the ApiException
     * branch.
     */
    public static String getToastErrorMessage(Throwable throwable) {
        if (!NetworkUtils.isConnected()) {
            return TOAST_NO_NET_WORK_ERROR_MSG;
        }
        if (isNetError(throwable)) {
            return TOAST_COMM_ERROR_MSG;
        }
        // Generic text is the result unless the throwable is an ApiException with a code other
        // than -5.
        String message = TOAST_COMM_ERROR_MSG;
        if (throwable instanceof ApiException) {
            ApiException tempException = (ApiException) throwable;
            //隐藏服务内部异常
            if (tempException.getCode() == COMMON_RESULT_CODE_SERVER_ERROR) {
                return TOAST_COMM_ERROR_MSG;
            }
            message = tempException.getMsg();
        }
        return message;
    }

    /**
     * Reports every kind of error as a toast; each hook returns silently when no view was given.
     */
    public static class ToastErrorHandler extends BaseViewError {

        public ToastErrorHandler(IView iView) {
            super(iView);
        }

        @Override
        protected void netError(Throwable e) {
            if (null == view) {
                return;
            }
            // The exception's own message is ignored; the no-network toast text is always shown.
            view.showToast(ErrorHandler.TOAST_NO_NET_WORK_ERROR_MSG);
        }

        @Override
        protected void dataError(ApiException apiException) {
            if (null == view) {
                return;
            }
            // getToastErrorMessage checks connectivity and the -5 code again, so the server's
            // internal text is not shown.
            view.showToast(ErrorHandler.getToastErrorMessage(apiException));
        }

        @Override
        protected void otherError(Throwable e) {
            //未知错误
            if (null == view) {
                return;
            }
            view.showToast(ErrorHandler.getToastErrorMessage(e));
        }
    }

    /**
     * Shows errors through the view's no-network and error states instead of toasts.
     */
    public static class SimpleErrorBase extends BaseViewError {


        public SimpleErrorBase(IView iView) {
            super(iView);
        }

        @Override
        protected void netError(Throwable e) {
            if (null == view) {
                return;
            }
            // The e passed here is the Exception that handler builds with
            // VIEW_NO_NET_WORK_ERROR_MSG, so that text is what appears.
            view.showNoNetwork(e.getMessage());
        }

        @Override
        protected void dataError(ApiException apiException) {
            if (null == view) {
                return;
            }
            // Shows the exception's getMessage(), not the getMsg() value that handler may have
            // overwritten.
            view.showError(apiException.getMessage());
        }

        @Override
        protected void otherError(Throwable e) {
            //未知错误
            if (null == view) {
                return;
            }
            // The generic view text is always used, whatever the error was.
            view.showError(ErrorHandler.VIEW_COMM_ERROR_MSG);
        }
    }

    /**
     * Bridges BaseError's handler step to three presentation hooks that subclasses implement
     * against an IView.
     */
    public static abstract class BaseViewError extends BaseError {

        /**
         * May be null; every hook in the subclasses here checks it before use.
         */
        IView view;

        public BaseViewError(IView iView) {
            this.view = iView;
        }

        protected abstract void netError(Throwable e);

        protected abstract void dataError(ApiException apiException);

        protected abstract void otherError(Throwable e);

        /**
         * Order matters: the error is logged first, then connectivity is checked before type, so
         * an ApiException raised while offline goes to netError. A -5 ApiException has its msg
         * overwritten on the same object before dataError. Any non-ApiException is posted to
         * CrashReport and then goes to otherError with the generic text.
         */
        @Override
        public void handler(Throwable throwable) throws Exception {
            //异常统一处理
            L.e(throwable);
            //判断网络是否可用
            if (!NetworkUtils.isConnected()) {
                netError(new Exception(ErrorHandler.VIEW_NO_NET_WORK_ERROR_MSG));
                //网络请求出错，弹出错误信息
            } else if (throwable instanceof ApiException) {
                ApiException tempException = (ApiException) throwable;
                //隐藏服务内部异常
                if (tempException.getCode() == COMMON_RESULT_CODE_SERVER_ERROR) {
                    tempException.setMsg(ErrorHandler.VIEW_COMM_ERROR_MSG);
                }
                dataError(((ApiException) throwable));
            } else {//网络错误，或是其他未知异常
                CrashReport.postCatchedException(throwable);
                otherError(new Exception(ErrorHandler.VIEW_COMM_ERROR_MSG));
            }
        }
    }

    /**
     * Base for RxJava onError consumers: accept does global handling by result code, then calls
     * handler exactly once.
     */
    public static abstract class BaseError implements Consumer<Throwable> {

        public BaseError() {
        }

        public abstract void handler(Throwable throwable) throws Exception;

        @Override
        public void accept(Throwable throwable) throws Exception {
            // Stays null unless a special code needs a replacement exception for handler.
            ApiException exception = null;

            //全局处理
            if (throwable instanceof ApiException) {
                ApiException tempException = (ApiException) throwable;
                int requestCode = tempException.getCode();

                // The instanceof check means an app whose Application lacks the interface skips
                // the action silently.
                if (requestCode == COMMON_RESULT_CODE_TOKEN_ERROR
                        || requestCode == COMMON_RESULT_CODE_TOKEN_REPEAT
                        || requestCode == COMMON_RESULT_CODE_TOKEN_ERROR_VMS) {
                    if (Utils.getApp() instanceof IKickOut) {
                        ((IKickOut) Utils.getApp()).kickOut(requestCode);
                    }
                } else if (requestCode == SPECIAL_RESULT_CODE_TOAST) {
                    // For the toast code the original exception, with its server message, goes on
                    // to handler unchanged.
                    if (Utils.getApp() instanceof ISpecialAction) {
                        ((ISpecialAction) Utils.getApp()).showToast(throwable.getMessage());
                    }
                } else if (requestCode == SPECIAL_RESULT_CODE_DIALOG) {
                    if (Utils.getApp() instanceof ISpecialAction) {
                        ((ISpecialAction) Utils.getApp()).showDialog(throwable.getMessage());
                    }
                    // The dialog already shows the server message, so handler receives the same
                    // code with generic text.
                    exception = new ApiException(tempException.getCode(), ErrorHandler.VIEW_COMM_ERROR_MSG);
                } else if (requestCode == SPECIAL_RESULT_CODE_JUMP) {
                    if (Utils.getApp() instanceof ISpecialAction) {
                        ((ISpecialAction) Utils.getApp()).showJumpProtocolDialog(throwable.getMessage());
                    }
                    exception = new ApiException(tempException.getCode(), ErrorHandler.VIEW_COMM_ERROR_MSG);
                } else if (requestCode == SPECIAL_RESULT_CODE_EASY_LEARN_OUT) {
                    if (Utils.getApp() instanceof ISpecialAction) {
                        ((ISpecialAction) Utils.getApp()).showEasyLearnDialog(throwable.getMessage());
                    }
                    exception = new ApiException(tempException.getCode(), ErrorHandler.VIEW_COMM_ERROR_MSG);
                }
            }

            // Example: ApiException(-20000, "X") shows a dialog with "X", and handler gets
            // ApiException(-20000, "网络异常").
            handler(null != exception ? exception : throwable);
        }
    }

    /**
     * Renders the full stack trace of throwable into a String by printing through a PrintWriter
     * into a StringWriter; both are flushed before reading. The finally block closes both, and the
     * IOException that StringWriter.close declares is caught and printed.
     */
    public static String errInfo(Throwable throwable) {

        StringWriter writer = null;
        PrintWriter printer = null;
        try {
            writer = new StringWriter();
            printer = new PrintWriter(writer);
            throwable.printStackTrace(printer);
            printer.flush();
            writer.flush();
            return writer.toString();
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (printer != null) printer.close();
        }
    }

}

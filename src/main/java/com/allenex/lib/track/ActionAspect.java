/*
 * Tracks user clicks by wrapping the click, item-click, group/child-click and checked-change
 * listener methods that AspectJ applies this aspect to. Each wrapper runs the original listener
 * first and then, from the call's View argument, works out a label. The label is the text found
 * inside the view, or else the view id's resource name. The label is always logged and is reported
 * to Track only when the build flag allows it. One instance is made when the class loads, and
 * aspectOf and hasAspect expose it.
 */
package com.allenex.lib.track;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.lib.track.util.LogUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ActionAspect {
    private static final String TAG = "ActionAspect";

    /**
     * An execution pointcut matches the body of each implementation of the listener method it
     * names, so every listener of that type is intercepted.
     */
    @Pointcut("execution(* android.view.View.OnClickListener.onClick(..))")
    public void clickMethod() {
    }

    @Pointcut("execution(* android.widget.AdapterView.OnItemClickListener.onItemClick(..))")
    public void itemClickMethod() {
    }

    @Pointcut("execution(* android.widget.ExpandableListView.OnGroupClickListener.onGroupClick(..))")
    public void groupClickMethod() {
    }

    @Pointcut("execution(* android.widget.ExpandableListView.OnChildClickListener.onChildClick(..))")
    public void childClickMethod() {
    }

    @Pointcut("execution(* android.widget.CompoundButton.OnCheckedChangeListener.onCheckedChanged(..))")
    public void checkChangedMethod() {
    }

    @Pointcut("execution(* android.widget.RadioGroup.OnCheckedChangeListener.onCheckedChanged(..))")
    public void rgCheckChangedMethod() {
    }


    @Around("clickMethod()")
    public void onClickMethodAround(ProceedingJoinPoint joinPoint) throws Throwable {
        interceptAction(joinPoint);
    }

    @Around("itemClickMethod()")
    public void itemClickMethodAround(ProceedingJoinPoint joinPoint) throws Throwable {
        interceptAction(joinPoint);
    }

    /**
     * Group and child click listeners return whether they handled the click, so this advice must
     * pass the original boolean back instead of being void.
     */
    @Around("groupClickMethod() || childClickMethod()")
    public boolean groupClickMethodAround(ProceedingJoinPoint joinPoint) throws Throwable {
        // The original handler always runs before tracking, so a tracking failure cannot stop or
        // change it; the cast relies on the intercepted method returning a boolean.
        Object result = joinPoint.proceed();
        clickAspectJ(joinPoint.getArgs());
        return (Boolean) result;
    }

    @Around("checkChangedMethod()")
    public void checkChangedMethodAround(ProceedingJoinPoint joinPoint) throws Throwable {
        interceptAction(joinPoint);
    }

    @Around("rgCheckChangedMethod()")
    public void rgCheckChangedMethodAround(ProceedingJoinPoint joinPoint) throws Throwable {
        interceptAction(joinPoint);
    }

    /**
     * A static entry point that forwards to the private interceptAction for code outside this
     * class.
     */
    public static void ajc$inlineAccessMethod$com_allenex_lib_track_ActionAspect$com_allenex_lib_track_ActionAspect$interceptAction(ActionAspect aspect,
            ProceedingJoinPoint joinPoint) throws Throwable {
        aspect.interceptAction(joinPoint);
    }

    private void interceptAction(ProceedingJoinPoint joinPoint) throws Throwable {
        // If the listener throws, the exception propagates and tracking for that call is skipped.
        joinPoint.proceed();
        clickAspectJ(joinPoint.getArgs());
    }


    private void clickAspectJ(Object[] joinPoints) {
        // Any failure while deriving the label is caught and logged as a warning, so tracking
        // never breaks the app. For example, a view with no id makes getResourceName throw.
        try {
            View selectedView = getClickView(joinPoints);
            if (selectedView != null) {
                String className = "";
                if (selectedView != null) {
                    className = selectedView.getContext().getClass().getSimpleName();
                }
                // Visible text is preferred; the fallback gives a resource name of the form
                // package:id/entry.
                String viewName = getClickMsg(selectedView);
                if (TextUtils.isEmpty(viewName)) {
                    viewName = selectedView.getContext().getResources().getResourceName(selectedView.getId());
                }

                //打开开关在进行数据上报
                if (BuildConfig.ENABLE_TRACK_MONITOR_CLICK && !TextUtils.isEmpty(viewName)) {
                    // ENABLE_TRACK_MONITOR_CLICK is false in BuildConfig, so this report is
                    // skipped and only the log below runs.
                    Track.getInstance().trackClickEvent(viewName, null);
                }
                LogUtils.d("click: " + className + "_" + viewName);
            }
        } catch (Exception e) {
            LogUtils.w("点击事件切入失败: %s", e.getMessage());
        }
    }

    /**
     * 获取点击的View
     */
    private View getClickView(Object[] joinPoints) {
        View clickView = null;
        // The last View among the arguments wins. For onItemClick(parent, view, position, id) that
        // is the clicked row rather than the AdapterView, and for onChildClick it is the child
        // view.
        for (Object arg : joinPoints) {
            if (arg instanceof View) {
                clickView = (View) arg;
            }
        }
        return clickView;
    }

    /**
     * 递归查找点击View，获取必要的element_content
     */
    private String getClickMsg(View view) {
        // Searches depth-first. A TextView yields its text, a ViewGroup joins the non-empty
        // results of its children with "_" in child order, and any other view yields "". For
        // example, a row holding TextViews "Title" and "Sub" yields "Title_Sub".
        String elementContent = "";
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                // Empty results from children are skipped, so no doubled or leading separators
                // appear.
                if (TextUtils.isEmpty(elementContent)) {
                    elementContent = getClickMsg(childView);
                } else {
                    String elementContent2 = getClickMsg(childView);
                    if (!TextUtils.isEmpty(elementContent2)) {
                        elementContent = elementContent + "_" + elementContent2;
                    }
                }
            }
        } else if (view instanceof TextView) {
            String key = ((TextView) view).getText().toString();
            elementContent = key;
            if (!TextUtils.isEmpty("")) {
                elementContent = "_" + elementContent;
            }
        }
        return elementContent;
    }

    /**
     * Throws NoAspectBoundException carrying the stored cause when the instance could not be
     * created at class load.
     */
    public static ActionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.allenex.lib.track.ActionAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable ajc$initFailureCause;
    /**
     * The single aspect instance; it stays null only if creating it failed.
     */
    public static ActionAspect ajc$perSingletonInstance;
    static {
        // A creation failure is stored instead of thrown, so the class still loads and aspectOf
        // can report why.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
        
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ActionAspect();
    }
}

package com.allenex.kaoqian.phone.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Pop-ups of the old screens: a bottom list, and the dimming of the window behind a pop-up. */
public class PopWindow {
    /** A full-width list of the items at the bottom, its rows made by the callback; the caller shows it. */
    public static <T> PopupWindow showBottomPop(Activity activity, List<T> items, MyBaseAdapter.HolderCallback<T> callback,
                                                MyBaseAdapter.MyBaseAdapterOnItemClickLinstener linstener, PopupWindow.OnDismissListener dismissListener) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new MyBaseAdapter<>(items, callback, linstener));
        PopupWindow pop = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(dismissListener);
        return pop;
    }

    /** Dims the window behind a pop-up (restore false) or lights it again (restore true). */
    public static void setPopBackground(Activity activity, boolean restore) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = restore ? 1f : 0.5f;
        activity.getWindow().setAttributes(params);
    }
}

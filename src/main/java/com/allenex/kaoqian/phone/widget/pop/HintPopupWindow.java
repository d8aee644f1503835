/*
 * Builds a vertical column of text rows, one per title, inside a PopupWindow that the caller opens
 * under an anchor and closes itself. Each row's click reports its index in the titles list.
 */
package com.allenex.kaoqian.phone.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/** A small menu of the given titles under the top-right button; a tap reports the title's position. */
public class HintPopupWindow {
    public interface TopRightClick {
        void clickPosition(int position);
    }

    private final PopupWindow popupWindow;

    public HintPopupWindow(Activity activity, List<String> titles, final TopRightClick click) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Turns 12 dp into pixels: at density 2, rows get 24 px of vertical and 48 px of
        // horizontal padding.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of i, because the anonymous listener can only capture effectively final
            // locals.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(titles.get(i));
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window stays open after a tap; closing it is left to the caller through
                    // dismissPopupWindow.
                    click.clickPosition(position);
                }
            });
            content.addView(item);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable lets a tap outside close the window, and
        // focusable lets the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void showPopupWindow(View anchor) {
        // Gravity.END lines the window's end edge up with the anchor's end edge, just below the
        // anchor.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void dismissPopupWindow() {
        popupWindow.dismiss();
    }
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * One picker column: a scrollable list of texts in which a tap chooses an item. The chosen item is
 * drawn in the centre colour, the others in the outer colour, and the list keeps it in view.
 */
public class WheelView extends ListView {

    public enum DividerType { FILL, WRAP, CIRCLE }

    private final List<String> texts = new ArrayList<>();
    private int currentItem;
    private com.contrarywind.listener.OnItemSelectedListener onItemSelectedListener;

    private float textSizeSp = 18;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 7;
    private Typeface typeface = Typeface.MONOSPACE;
    private String label;
    private int textXOffset;
    private DividerType dividerType = DividerType.FILL;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return texts.size();
        }

        @Override
        public Object getItem(int position) {
            return texts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight()));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tv.setTypeface(typeface);
            tv.setPadding(Math.max(textXOffset, 0), 0, Math.max(-textXOffset, 0), 0);
            tv.setText(texts.get(position));
            tv.setTextColor(position == currentItem ? textColorCenter : textColorOut);
            return tv;
        }
    };

    public WheelView(Context context) {
        super(context);
        setAdapter(adapter);
        setDividerColor(0xFFD5D5D5);
        setVerticalScrollBarEnabled(false);
        // Only a tap picks an item here: the tapped row becomes the current item and the listener
        // is told its index. Scrolling alone changes neither getCurrentItem nor calls the
        // listener. Android-PickerView's WheelView is a drawn wheel that selects whichever item
        // settles in the centre after a scroll or fling.
        setOnItemClickListener((parent, view, position, id) -> {
            setCurrentItem(position);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(currentItem);
            }
        });
    }

    private int itemHeight() {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        return (int) (px * (1 + lineSpacingMultiplier));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight() * itemsVisibleCount + getDividerHeight() * (itemsVisibleCount - 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Items are shown by their IPickerViewData text, or else by toString(), followed by the label. */
    public void setItems(List<?> items) {
        texts.clear();
        if (items != null) {
            for (Object o : items) {
                String text = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
                texts.add(label == null ? text : text + label);
            }
        }
        currentItem = Math.max(0, Math.min(currentItem, texts.size() - 1));
        adapter.notifyDataSetChanged();
    }

    public int getItemsCount() {
        return texts.size();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, texts.size() - 1));
        adapter.notifyDataSetChanged();
        setSelection(Math.max(0, currentItem - itemsVisibleCount / 2));
    }

    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setTextSize(float sp) {
        textSizeSp = sp;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setDividerColor(int color) {
        setDivider(new ColorDrawable(color));
        setDividerHeight(dividerType == DividerType.WRAP ? 0 : 1);
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        // WRAP sets the divider height to 0 in this stub, so no lines are drawn between rows. In
        // Android-PickerView the divider type only changes how the lines around the centre item
        // are drawn, and WRAP still draws them.
        setDividerHeight(type == DividerType.WRAP ? 0 : 1);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }

    public void setItemsVisibleCount(int count) {
        itemsVisibleCount = Math.max(1, count);
    }

    public void setTypeface(Typeface font) {
        typeface = font;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextXOffset(int offset) {
        textXOffset = offset;
    }
}

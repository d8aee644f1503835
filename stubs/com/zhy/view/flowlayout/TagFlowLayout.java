// Stand-in for the FlowLayout library view com.zhy.view.flowlayout.TagFlowLayout: a FlowLayout
// whose tags come from a TagAdapter, with click and selection handling. By default any number of
// tags can be selected; a tap toggles a tag. With setMaxSelectCount(1) a tap on another tag moves
// the selection; with a larger limit taps past the limit are ignored.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike the library's TagFlowLayout, which saves the selected positions in its instance state and
 * restores them, this stub keeps the selection only in memory, so it is lost when the view is
 * recreated.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private int selectedMax = -1;
    private final Set<Integer> selectedView = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private final TagAdapter.OnDataChangedListener dataChangedListener = new TagAdapter.OnDataChangedListener() {
        @Override
        public void onChanged() {
            selectedView.clear();
            changeAdapter();
        }
    };

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The attributes go only to the layout base class; the library reads a max_select attribute
     * here to set the selection limit, but this stub keeps the default of -1 (no limit) until
     * setMaxSelectCount is called.
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null) {
            tagAdapter.setOnDataChangedListener(null);
        }
        tagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(dataChangedListener);
        }
        selectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setMaxSelectCount(int count) {
        if (count >= 0 && selectedView.size() > count) {
            clearSelection();
        }
        selectedMax = count;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = tagAdapter;
        if (adapter == null) {
            return;
        }
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tagView = adapter.getView(this, i, item);
            TagView wrapper = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            if (tagParams != null) {
                wrapper.setLayoutParams(tagParams);
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                wrapper.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            wrapper.addView(tagView);
            addView(wrapper);

            if (adapter.setSelected(i, item)) {
                setChildChecked(i, wrapper);
            }

            final int position = i;
            wrapper.setClickable(true);
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagView clicked = (TagView) v;
                    doSelect(clicked, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(clicked.getTagView(), position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        selectedView.add(position);
        tagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        selectedView.remove(position);
        tagAdapter.unSelected(position, view.getTagView());
    }

    private void clearSelection() {
        for (Integer position : new HashSet<>(selectedView)) {
            View child = getChildAt(position);
            if (child instanceof TagView) {
                setChildUnChecked(position, (TagView) child);
            } else {
                selectedView.remove(position);
            }
        }
    }

    private void doSelect(TagView child, int position) {
        if (selectedMax == 0) {
            return;
        }
        if (!child.isChecked()) {
            if (selectedMax == 1 && selectedView.size() == 1) {
                Integer previous = selectedView.iterator().next();
                View previousView = getChildAt(previous);
                if (previousView instanceof TagView) {
                    setChildUnChecked(previous, (TagView) previousView);
                } else {
                    selectedView.remove(previous);
                }
                setChildChecked(position, child);
            } else {
                if (selectedMax > 0 && selectedView.size() >= selectedMax) {
                    return;
                }
                setChildChecked(position, child);
            }
        } else {
            setChildUnChecked(position, child);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedView));
        }
    }
}

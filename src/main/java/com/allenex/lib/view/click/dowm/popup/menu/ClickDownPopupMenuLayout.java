/*
 * Horizontal bar of menu titles, one per level of a tree of AbstractHierarchical items, each
 * showing the selected item at its level. initMenu marks a default selection on every level that
 * lacks one, links children to parents, records the selected path from the top down, and inflates
 * one title per level. Opening a title closes the others and shows that level's siblings in a
 * shared ClickDownListView; choosing one replaces that level in the path and updates the deeper
 * levels along the new branch. When the list is dismissed, all titles close and the deepest
 * selected item is reported to the listener.
 */
package com.allenex.lib.view.click.dowm.popup.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.menu.R;
import com.allenex.lib.view.popup.ListPopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClickDownPopupMenuLayout<T extends AbstractHierarchical> extends LinearLayout implements MenuTitle.OnMenuStatusChangeListener {
    private int DEFAULT_MENU_TITLE_LAYOUT_RES = R.layout.click_dowm_popup_menu_title_inflate;

    private int                           menuTitleLayoutRes;
    /**
     * Keyed 0 to n-1 by level, in the same order as selectedDatas, so index i pairs a title with
     * the item it shows.
     */
    private SparseArray<MenuTitle>        menuTitles;
    private AbstractHierarchical          selected;
    /**
     * Selected path: entry i is the selected item at level i, starting from the top list.
     */
    private List<AbstractHierarchical>    selectedDatas;
    private boolean                       isChange      = false;
    private ListPopup.OnItemConvertListener listPopupItemConvertListener;
    private ClickDownListView             mPopView;
    /**
     * Refilled each time a title opens; ClickDownListView copies it into its own list.
     */
    private List<AbstractMenu>            mPopListData  = new ArrayList<>();
    /**
     * Level of the title whose list is open; the menu click handler writes the chosen item into
     * this slot.
     */
    private int                           mIindex       =  0;
    private List<T>                       data;
    private OnMenuSelectChangedListener   onMenuSelectChangedListener;


    public ClickDownPopupMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public ClickDownPopupMenuLayout(Context context) {
        this(context, null);
    }

    public ClickDownPopupMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickDownPopupMenuLayout);
        menuTitleLayoutRes =
                typedArray.getResourceId(
                        R.styleable.ClickDownPopupMenuLayout_cdpml_menuTitleLayoutRes, DEFAULT_MENU_TITLE_LAYOUT_RES);
        typedArray.recycle();
        setOrientation(HORIZONTAL);
        setClipChildren(false);


    }

    public void initMenu(List<T> list, OnMenuSelectChangedListener listener) {
        this.onMenuSelectChangedListener = listener;
        this.data = list;
        selectedDatas = new LinkedList<>();

        // The first item's level count sets how many titles are made, so list must be non-empty
        // and the selected path must reach that depth, or get(0) or get(i) throws.
        int hierarchical = list.get(0).getHierarchical();
        // Must run before getSelectedData: it guarantees a selected item on each level and sets
        // the parent links the titles rely on.
        processDataSelected(list, null);
        getSelectedData(list);
        menuTitles = new SparseArray<>(hierarchical);
        for (int i = 0; i < hierarchical; i++) {
            MenuTitle menuTitle =
                    (MenuTitle) LayoutInflater.from(getContext())
                            .inflate(menuTitleLayoutRes, this, false);
            addView(menuTitle);
            // Each title starts with the name of the selected item at its level.
            menuTitle.setText(selectedDatas.get(i).getName());
            menuTitle.setOnMenuStatusChangeListener(this);
            menuTitles.put(i, menuTitle);
        }
        // The listener is told of the deepest selected item once at set-up as well as after each
        // dismiss.
        if (selectedDatas.size() > 0 && onMenuSelectChangedListener != null) {
            onMenuSelectChangedListener.onMenuSelectChanged(selectedDatas.get(selectedDatas.size() - 1));
        }
    }

    /**
     * 处理数据选中
     *
     * @param <P>    父级列表数据
     * @param <C>    自己列表数据
     * @param dataST 数据源
     * @param parent 父级数据对象
     */
    private <P extends AbstractHierarchical, C extends AbstractHierarchical> void processDataSelected(
            List<P> dataST, AbstractHierarchical parent) {
        // On each list, if no item is selected, the first is selected when the loop reaches the
        // last item, e.g. [A, B, C] with none selected ends with A selected; every item is linked
        // to the parent passed in and its own children are processed the same way.
        if (ObjectUtils.isNotEmpty(dataST)) {
            boolean isSelected = false;
            for (int i = 0; i < dataST.size(); i++) {
                AbstractHierarchical item = dataST.get(i);
                if (parent != null) {
                    item.setParent(parent);
                }
                if (item.isSelected()) {
                    isSelected = true;
                }
                if (i == dataST.size() - 1 && !isSelected) {
                    dataST.get(0).setSelected(true);
                }
                if (ObjectUtils.isNotEmpty(item.getChildList())) {
                    processDataSelected(item.getChildList(), item);
                }
            }
        }
    }

    /**
     * 获取选中的数据
     */
    private void getSelectedData(List<T> datas) {
        // Follows only the first selected item on each level, adding it and then descending into
        // its children, so the path gains one entry per level.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelected()) {
                selectedDatas.add(datas.get(i));
                if (ObjectUtils.isNotEmpty(datas.get(i).getChildList())) {
                    getSelectedData(datas.get(i).getChildList());
                }
                break;
            }
        }
    }

    public void setListPopupItemConvertListener(ListPopup.OnItemConvertListener convertListener) {
        listPopupItemConvertListener = convertListener;
    }

    @Override
    public void onMenuStatusChange(MenuTitle menuTitle, boolean expand) {
        // Only one title may be open at a time, so every other title is closed first.
        for (int i = 0; i < menuTitles.size(); i++) {
            MenuTitle title = menuTitles.get(i);
            if (menuTitle != title) {
                title.closeMenu();
            }
        }
        if (expand) {
            mIindex = menuTitles.indexOfValue(menuTitle);
            selected = selectedDatas.get(mIindex);
            List<AbstractHierarchical> datas = null;
            AbstractHierarchical parent = selected.getParent();
            // A top-level item has no parent, so its siblings are the original data list; deeper
            // items take their parent's child list.
            if (parent == null) {
                datas = (List<AbstractHierarchical>) data;
            } else {
                datas = parent.getChildList();
            }
            if (datas != null) {
                mPopListData.clear();
                mPopListData.addAll(datas);
                // A new list view is made only when none is open; otherwise the open one is
                // refilled with the new level's items.
                if (mPopView == null) {
                    mPopView = new ClickDownListView(getContext());
                    mPopView.show(mPopListData, this);

                    mPopView.setOnDismissListener(() -> {
                        for (int i = 0; i < menuTitles.size(); i++) {
                            menuTitles.get(i).closeMenu();
                        }
                        // Clearing the reference makes the next opened title build a fresh list
                        // view.
                        mPopView = null;
                        if (onMenuSelectChangedListener != null) {
                            onMenuSelectChangedListener
                                    .onMenuSelectChanged(selectedDatas.get(selectedDatas.size() - 1));
                        }
                    });

                    mPopView.setOnMenuClickListener((ClickDownListView.OnMenuClickListener<AbstractHierarchical>) item -> {
                        // The list view has already cleared every sibling and selected item, so
                        // the layout only needs to replace this level in the path, refresh deeper
                        // levels and rename the title.
                        if (item != selected) {
                            isChange = true;
                            selected.setSelected(false);
                            selectedDatas.set(mIindex, item);
                            processChildHierarchical(mIindex, item);
                            menuTitles.get(mIindex).setText(item.getName());
                        }
                    });


                } else {
                    mPopView.setdata(mPopListData);
                }

            }
        } else {
            if (mPopView != null) {
                // Collapsing a title closes the list, which in turn fires the dismiss listener
                // above.
                mPopView.close();
            }
        }
    }

    /**
     * 处理子级列表
     */
    private void processChildHierarchical(int i, AbstractHierarchical selected) {
        // Walks down the new branch: for the next level it picks the first selected child, writes
        // it and its name into that slot, then recurses from there, e.g. choosing X at level 0
        // whose children are [x1, x2] with x2 selected puts x2 at level 1 and continues with x2's
        // children for level 2.
        if (ObjectUtils.isNotEmpty(selected.getChildList())) {
            List<AbstractHierarchical> childList = selected.getChildList();
            for (int j = i + 1; j < selectedDatas.size(); j++) {
                for (int k = 0; k < childList.size(); k++) {
                    AbstractHierarchical abstractDateList = childList.get(k);
                    if (abstractDateList.isSelected()) {
                        selectedDatas.set(j, abstractDateList);
                        menuTitles.get(j).setText(abstractDateList.getName());
                        processChildHierarchical(j, abstractDateList);
                        return;
                    }
                }
            }
        }
    }


    public interface OnMenuSelectChangedListener<T extends AbstractHierarchical> {
        void onMenuSelectChanged(T item);
    }
}

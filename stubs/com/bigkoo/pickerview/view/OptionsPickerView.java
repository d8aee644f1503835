// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Up to three linked wheels: the second shows options2Items.get(first index), the third
 * options3Items.get(first).get(second). returnData() reports the three indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel(options.labels[0], options.xOffset[0]);
        wheel2 = addWheel(options.labels[1], options.xOffset[1]);
        wheel3 = addWheel(options.labels[2], options.xOffset[2]);
        wheel1.setOnItemSelectedListener(index -> fillSecond(mPickerOptions.isRestoreItem ? 0 : wheel2.getCurrentItem(),
                mPickerOptions.isRestoreItem ? 0 : wheel3.getCurrentItem()));
        wheel2.setOnItemSelectedListener(index -> fillThird(mPickerOptions.isRestoreItem ? 0 : wheel3.getCurrentItem()));
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        applySelection();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (items1 != null) {
            applySelection();
        }
    }

    private void applySelection() {
        wheel1.setItems(items1);
        wheel1.setCurrentItem(mPickerOptions.option1);
        fillSecond(mPickerOptions.option2, mPickerOptions.option3);
    }

    private void fillSecond(int select2, int select3) {
        int i1 = wheel1.getCurrentItem();
        wheel2.setItems(items2 != null && i1 < items2.size() ? items2.get(i1) : null);
        wheel2.setCurrentItem(select2);
        fillThird(select3);
    }

    private void fillThird(int select3) {
        int i1 = wheel1.getCurrentItem();
        int i2 = wheel2.getCurrentItem();
        List<List<T>> group = items3 != null && i1 < items3.size() ? items3.get(i1) : null;
        wheel3.setItems(group != null && i2 < group.size() ? group.get(i2) : null);
        wheel3.setCurrentItem(select3);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    wheel2.getCurrentItem(), wheel3.getCurrentItem(), clickView);
        }
    }
}

/*
 * Chooses the answer page for one exercise: OPTION_UNKNOW exercises get the grouped page and every
 * other type gets the flat page. The exercise index travels under "exercise_index", which both
 * pages read back with getInt.
 */
package com.allenex.kaoqian.bookassistant.answer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.bookassistant.bean.ExerciseEnum;
import com.allenex.kaoqian.bookassistant.bean.ExercisesBean;

public class AnswerPageFactory {
    private AnswerPageFactory() {}

    public static Fragment getAnswerPage(ExercisesBean bean, int index) {
        Fragment page;
        if (bean.getQuestionTypeEnum() == ExerciseEnum.OPTION_UNKNOW) {
            page = new GroupAnswerPageFragment();
        } else {
            page = new NormalAnswerPageFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable("exercise_index", index);
        page.setArguments(args);
        return page;
    }
}

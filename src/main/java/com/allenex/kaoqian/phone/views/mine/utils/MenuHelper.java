/*
 * Maps ids back to menu positions so the drop-down menus can open on the current choice. Type
 * menus are built in code on each call. The exam, subject and season levels come from one JSON
 * string in SharedPrefHelper, parsed on each call into exams, their subjects and each subject's
 * seasons. Each lookup falls back to position 0 when nothing matches. Deeper lookups reuse the
 * exam and subject positions, so an unknown exam id searches under the first exam.
 */
package com.allenex.kaoqian.phone.views.mine.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.model.mine.TypeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu positions of the learner's pages: types (1 course, 2 exercises, 3 answers) and the exam menu
 * that the presenters saved as JSON in SharedPrefHelper. An id not found gives position 0.
 */
public class MenuHelper {

    public static List<TypeMenu> getTypeMenuAll() {
        // A new list is built on each call, so adding the answer type never changes what
        // getTypeMenuWithoutAnswer returns.
        List<TypeMenu> list = getTypeMenuWithoutAnswer();
        list.add(new TypeMenu(3, "答疑"));
        return list;
    }

    public static List<TypeMenu> getTypeMenuWithoutAnswer() {
        List<TypeMenu> list = new ArrayList<>();
        list.add(new TypeMenu(1, "课程"));
        list.add(new TypeMenu(2, "习题"));
        return list;
    }

    /**
     * For example, typeId 3 gives 2, and an unknown id such as 5 gives 0, the same as typeId 1.
     */
    public static int getTypeMenuPosition(int typeId) {
        List<TypeMenu> list = getTypeMenuAll();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTypeId() == typeId) {
                return i;
            }
        }
        return 0;
    }

    private static List<ExamMenu> getExamMenu() {
        String json = SharedPrefHelper.getInstance().getExamSubjectSubListJson();
        // An empty or missing string gives an empty list without parsing.
        return TextUtils.isEmpty(json) ? new ArrayList<ExamMenu>() : JSON.parseArray(json, ExamMenu.class);
    }

    public static int getExamMenuPosition(String examId) {
        List<ExamMenu> list = getExamMenu();
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null examId matches an exam whose
            // id is null.
            if (TextUtils.equals(list.get(i).getExamId(), examId)) {
                return i;
            }
        }
        return 0;
    }

    public static int getSubjectMenuPosition(String examId, String subjectId) {
        List<ExamMenu> list = getExamMenu();
        // With no stored menu, there is no exam to read subjects from.
        if (list.isEmpty()) {
            return 0;
        }
        // An examId that is not stored falls back to exam 0, so subjects are searched in the first
        // exam.
        List<ExamMenu.SubjectMenu> subjects = list.get(getExamMenuPosition(examId)).getMemberSubjectList();
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            if (TextUtils.equals(subjects.get(i).getSubjectId(), subjectId)) {
                return i;
            }
        }
        return 0;
    }

    public static int getSeasonMenuPosition(String examId, String subjectId, String sSubjectId) {
        List<ExamMenu> list = getExamMenu();
        // The subject list is checked because the get below needs at least one subject at the
        // chosen position.
        if (list.isEmpty() || list.get(getExamMenuPosition(examId)).getMemberSubjectList() == null
                || list.get(getExamMenuPosition(examId)).getMemberSubjectList().isEmpty()) {
            return 0;
        }
        // getSubjectMenuPosition parses the stored JSON again and gives 0 when the subject id is
        // not found.
        List<ExamMenu.SubjectMenu.SeasonMenu> seasons = list.get(getExamMenuPosition(examId)).getMemberSubjectList()
                .get(getSubjectMenuPosition(examId, subjectId)).getMemberSeasonSubjectList();
        for (int i = 0; seasons != null && i < seasons.size(); i++) {
            if (TextUtils.equals(seasons.get(i).getSSubjectId(), sSubjectId)) {
                return i;
            }
        }
        return 0;
    }
}

/*
 * Offers one shared object through which the old screens read and write small settings. Learner
 * and exam identity pass through to CommunicationSp, while menu caches, chosen subject and exam
 * ids, font size and list positions live in the private "views_prefs" file of the running
 * application. Every setter writes with apply, so later reads see the change at once while it
 * reaches disk in the background.
 */
package com.allenex.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.Utils;

/** Settings of the old screens; the learner and the exam are the ones the app has signed in and chosen. */
public class SharedPrefHelper {
    private static final SharedPrefHelper INSTANCE = new SharedPrefHelper();

    public static SharedPrefHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than kept in a field; the platform hands back the same cached
     * instance for the same name.
     */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("views_prefs", Context.MODE_PRIVATE);
    }

    /**
     * These four getters read the account side and have no setters here; they reflect whatever
     * CommunicationSp holds.
     */
    public String getUserId() {
        return CommunicationSp.getUserId();
    }

    public boolean isLogin() {
        return CommunicationSp.isLogin();
    }

    public String getLoginUsername() {
        return CommunicationSp.getUserName();
    }

    /**
     * This exam id comes from CommunicationSp and is separate from the MainExamId and MallExamId
     * keys stored below.
     */
    public String getExamId() {
        return CommunicationSp.getExamId();
    }

    /**
     * No method of this class writes this key.
     */
    public String getUserAvatarImageUrl() {
        return sp().getString("UserAvatarImageUrl", "");
    }

    /**
     * The five menu caches each hold one string under their own key and default to empty until
     * set.
     */
    public String getAnswerMenuCache() {
        return sp().getString("AnswerMenuCache", "");
    }

    public void setAnswerMenuCache(String value) {
        sp().edit().putString("AnswerMenuCache", value).apply();
    }

    public String getCollectMenuCache() {
        return sp().getString("CollectMenuCache", "");
    }

    public void setCollectMenuCache(String value) {
        sp().edit().putString("CollectMenuCache", value).apply();
    }

    public String getErrorsMenuCache() {
        return sp().getString("ErrorsMenuCache", "");
    }

    public void setErrorsMenuCache(String value) {
        sp().edit().putString("ErrorsMenuCache", value).apply();
    }

    public String getLearningRecordMenuCache() {
        return sp().getString("LearningRecordMenuCache", "");
    }

    public void setLearningRecordMenuCache(String value) {
        sp().edit().putString("LearningRecordMenuCache", value).apply();
    }

    public String getNotesMenuCache() {
        return sp().getString("NotesMenuCache", "");
    }

    public void setNotesMenuCache(String value) {
        sp().edit().putString("NotesMenuCache", value).apply();
    }

    public String getMainSsubjectId() {
        return sp().getString("MainSsubjectId", "");
    }

    public void setMainSsubjectId(String value) {
        sp().edit().putString("MainSsubjectId", value).apply();
    }

    public String getMainSubjectId() {
        return sp().getString("MainSubjectId", "");
    }

    public void setMainSubjectId(String value) {
        sp().edit().putString("MainSubjectId", value).apply();
    }

    public String getMainSubjectJson() {
        return sp().getString("MainSubjectJson", "");
    }

    public void setMainSubjectJson(String value) {
        sp().edit().putString("MainSubjectJson", value).apply();
    }

    public String getMallExamId() {
        return sp().getString("MallExamId", "");
    }

    public void setMallExamId(String value) {
        sp().edit().putString("MallExamId", value).apply();
    }

    public String getMallSubjectId() {
        return sp().getString("MallSubjectId", "");
    }

    public void setMallSubjectId(String value) {
        sp().edit().putString("MallSubjectId", value).apply();
    }

    public String getExamSubjectSubListJson() {
        return sp().getString("ExamSubjectSubListJson", "");
    }

    /**
     * Holds the JSON text as given; nothing here parses or checks it.
     */
    public void setExamSubjectSubListJson(String value) {
        sp().edit().putString("ExamSubjectSubListJson", value).apply();
    }

    public String getMainExamId() {
        return sp().getString("MainExamId", "");
    }

    public void setMainExamId(String value) {
        sp().edit().putString("MainExamId", value).apply();
    }

    public int getExamPaperTextFont() {
        // Font size defaults to 15 when none has been saved.
        return sp().getInt("ExamPaperTextFont", 15);
    }

    public void setExamPaperTextFont(int value) {
        sp().edit().putInt("ExamPaperTextFont", value).apply();
    }

    public int getQueryPosition() {
        // Defaults to 0 until set.
        return sp().getInt("QueryPosition", 0);
    }

    public void setQueryPosition(int value) {
        sp().edit().putInt("QueryPosition", value).apply();
    }

    public int getOpenCourseExpandGroup() {
        // Defaults to -1 until a value is stored.
        return sp().getInt("OpenCourseExpandGroup", -1);
    }

    public void setOpenCourseExpandGroup(int value) {
        sp().edit().putInt("OpenCourseExpandGroup", value).apply();
    }

    public int getMallType() {
        // Also -1 until a mall type is stored.
        return sp().getInt("MallType", -1);
    }

    public void setMallType(int value) {
        sp().edit().putInt("MallType", value).apply();
    }

    /**
     * Writes SsubjectId, a key different from MainSsubjectId, and no getter of this class reads it
     * back.
     */
    public void setSsubjectId(String value) {
        sp().edit().putString("SsubjectId", value).apply();
    }
}

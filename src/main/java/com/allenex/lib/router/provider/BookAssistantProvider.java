/*
 * Cross-module ARouter contract whose one call takes a course ID string and returns nothing.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * [书籍学习记录保存等]
 */
public interface BookAssistantProvider extends IProvider {

    void saveExercise(String courseId);





}

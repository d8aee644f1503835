/*
 * Adds nothing to QuestionDetailResponse and inherits its question detail and collect fields
 * unchanged.
 */
package com.allenex.kaoqian.module.exam.data;


public class EasyLearnQuestionDetailResponse extends QuestionDetailResponse {
}

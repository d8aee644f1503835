/*
 * Supplies the paper, question and season ids for exam analytics parameters.
 */
package com.allenex.kaoqian.module.exam.paperdetail.analytics;

public interface IExamAnalyticsDataProvider {

     String getPaperId();
     String getQuestionId();
     String getSeasonId();
}

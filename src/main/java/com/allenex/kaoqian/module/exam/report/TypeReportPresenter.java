/*
 * ReportPresenter that also keeps a typed report fragment view, passed in through either of its
 * two constructors.
 */
package com.allenex.kaoqian.module.exam.report;

public class TypeReportPresenter<V extends ReportFragment.OtherPaperReportTypeViewBehaviour>
        extends ReportPresenter {
    protected V view;

    public TypeReportPresenter(long recordId, String recordTableFlag, V view) {
        super(recordId, recordTableFlag);
        this.view = view;
    }

    public TypeReportPresenter(String recordKey, String examModel, V view) {
        super(recordKey, examModel);
        this.view = view;
    }

    /**
     * Does nothing here; subclasses may override it to react to a request code.
     */
    public void dealRequestByCode(int requestCode) {}
}

/*
 * Wraps one page of lecture notes with its course id and name. The paging fields are exposed
 * through PageInterface so a shared paged list can read them.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.db.entity.LectureNote;

public class CourseLectureNote implements PageInterface<LectureNote> {
    public String courseId;
    public String courseName;
    public boolean lastPage;
    public int pageNo;
    public int pageSize;
    /**
     * The getters return the fields unchanged; nothing checks that pageNo, pageSize and total
     * agree with the list.
     */
    public int total;
    public List<LectureNote> list;
    @Override public List<LectureNote> getList() { return list; }
    @Override public boolean isLastPage() { return lastPage; }
    @Override public int getPageNo() { return pageNo; }
    @Override public int getPageSize() { return pageSize; }
    @Override public int getTotal() { return total; }
}

package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.db.entity.LectureNote;

public class CourseLectureNote {
    public long courseId;
    public String courseName;
    public List<LectureNote> list;
}

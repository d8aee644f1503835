package com.allenex.data.model.mine;

import java.io.Serializable;

public class ExamMenu implements Serializable {

    public static class SubjectMenu implements Serializable {

        public static class SeasonMenu implements Serializable {
        }
    }
}

/*
 * Fixed dictionary of exam values, where each constant overrides getId and getName with a numeric
 * id and a Chinese display name. It mixes three groups: question types, answers to true/false
 * questions, and paper types. Ids repeat across groups, so an id only has a meaning together with
 * its group.
 */
package com.allenex.kaoqian.phone.views.exam.dict;

public enum ExamConfigEnum implements ExamBaseEnum {
	//判断题
	EXAM_QUESTION_TYPE_CHARGE{
		@Override
		public int getId() {
			return 1;
		}

		@Override
		public String getName() {
			return "判断题";
		}
	},
    EXAM_QUESTION_TYPE_SIGLE{
        @Override
        public int getId() {
            return 2;
        }

        @Override
        public String getName() {
            return "单选题";
        }
    },
    EXAM_QUESTION_TYPE_MULTI{
        @Override
        public int getId() {
            return 3;
        }

        @Override
        public String getName() {
            return "多选题";
        }
    },
    EXAM_TYPE_JIANDA{
        @Override
        public int getId() {
            return 4;
        }

        @Override
        public String getName() {
            return "简答题";
        }
    },
    EXAM_TYPE_ANALYSE{
        @Override
        public int getId() {
            return 5;
        }

        @Override
        public String getName() {
            return "计算分析题";
        }
    },
    /**
     * Ids are not contiguous: this question type uses 146, following 1 to 5.
     */
    EXAM_QUESTION_TYPE_UNKNOW{
        @Override
        public int getId() {
            return 146;
        }

        @Override
        public String getName() {
            return "不定项选择题";
        }
    },
    /**
     * True/false answers reuse ids 1 and 2, the same values as the first two question types.
     */
    EXAM_QUESTION_CHARGE_ANS_RIGHT{
        @Override
        public int getId() {
            return 1;
        }

        @Override
        public String getName() {
            return "对";
        }
    },
    EXAM_QUESTION_CHARGE_ANS_WRONG{
        @Override
        public int getId() {
            return 2;
        }

        @Override
        public String getName() {
            return "错";
        }
    },
    //每日一练
    EXAM_PAPER_TYPE_DAYTEST{
        @Override
        public int getId() {
            return 129;
        }

        @Override
        public String getName() {
            return "每日一练";
        }
    },
    //历年真题
    EXAM_PAPER_TYPE_PREVIOUS_PAPER{
        @Override
        public int getId() {
            return 1004;
        }

        @Override
        public String getName() {
            return "历年真题";
        }
    };
}

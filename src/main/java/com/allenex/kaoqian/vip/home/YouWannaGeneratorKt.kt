/*
 * Defines the integer codes for an entry's type and child type. The type picks one of three
 * dispatchers in YouWannaGenerator. Child type codes restart for each type, so the same number
 * selects a different action depending on the type.
 */
@file:JvmName("YouWannaGeneratorKt")

package com.allenex.kaoqian.vip.home

//课程
const val Type_You_Wanna_Course: Int = 1
//考试
const val Type_You_Wanna_Exam: Int = 2
//其他
const val Type_You_Wanna_Other: Int = 3

const val Child_Type_Course_Add_Answer: Int = 1

const val Child_Type_Course_Exam: Int = 2

const val Child_Type_Course_Next_Course: Int = 3

const val Child_Type_Course_Unread_Answer: Int = 4

const val Child_Type_Course_Answer_Count: Int = 5

const val Child_Type_Exam_Add_Answer :Int = 1

const val Child_Type_Exam_Exam:Int  = 2

const val Child_Type_Exam_Next_Course:Int  = 3

const val Child_Type_Exam_Unread_Answer:Int  = 4

const val Child_Type_Exam_Answer_Count:Int  = 5

const val Child_Type_Other_Next_Course:Int  = 1

const val Child_Type_Other_Add_Answer:Int  = 2

const val Child_Type_Other_Unread_Answer:Int  = 3

const val Child_Type_Other_Monthly_Test_Report:Int  = 4

const val Child_Type_Other_Timetable_Update:Int  = 5

const val Child_Type_Other_Answer_Count :Int = 6

/**
 * Its type is inferred as Int from the literal, like the others.
 */
const val Child_Type_Other_Weekly_Report    = 7

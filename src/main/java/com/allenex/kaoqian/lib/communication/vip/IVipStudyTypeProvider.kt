/*
 * Defines study-type codes 0 to 4 and a provider whose study parameter may be null.
 */
package com.allenex.kaoqian.lib.communication.vip

const val Type_Vip_Study_Course = 0
const val Type_Vip_Study_Exam = 1
const val Type_Vip_Study_Book = 2
const val Type_Vip_Study_Lecture  = 3
const val Type_Vip_Study_Live  = 4

interface IVipStudyTypeProvider {
    fun getStudyParam():  VipStudyParam?
}

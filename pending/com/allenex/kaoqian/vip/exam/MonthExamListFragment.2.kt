package com.allenex.kaoqian.vip.exam

/**
 * Paper status codes 1 to 5; each must stay distinct.
 */
const val STATUS_EXAM_NOT_STARTED = 1

const val STATUS_EXAM_STARTED_PAPER_UNFINISHED = 2

const val STATUS_EXAM_STARTED_PAPER_FINISHED = 3

const val STATUS_EXAM_FINISHED_REPORT_HIGHTLIGHT = 4

const val STATUS_EXAM_FINISHED_REPORT_NORMAL = 5

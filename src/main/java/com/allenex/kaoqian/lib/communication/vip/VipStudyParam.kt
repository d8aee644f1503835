/*
 * Immutable pair of an integer study type and a content id, compared by value.
 */
package com.allenex.kaoqian.lib.communication.vip

data class VipStudyParam(val type: Int, val contentId: String)

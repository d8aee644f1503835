package com.allenex.kaoqian.phone.views.exam.dict;

/**
 * Dictionary entry with an integer id and a display name. Ids are not unique across entries.
 */
public interface ExamBaseEnum {
	/**
	 * 获取字典id
	 * @return
	 */
	public int getId();
	
	/**
	 * 获取字典名称
	 * @return
	 */
	public String getName();
}

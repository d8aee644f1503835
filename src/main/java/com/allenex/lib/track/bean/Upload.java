package com.allenex.lib.track.bean;

import java.util.List;

/**
 * The type Upload.
 *
 * @param <T> the type parameter
 */
public class Upload<T> {

    /**
     * Both fields stay null until set. setM_data stores the given list itself, so later changes to
     * that list show up here.
     */
    private Info m_info;
    private List<T> m_data;

    /**
     * 获取 {@link Info}
     *
     * @return the m_info
     */
    public Info getM_info() {
        return m_info;
    }

    /**
     * 设置 {@link Info}
     *
     * @param m_info the m_info
     */
    public void setM_info(Info m_info) {
        this.m_info = m_info;
    }

    /**
     * Gets m data.
     *
     * @return the m_data
     */
    public List<T> getM_data() {
        return m_data;
    }

    /**
     * Sets m data.
     *
     * @param m_data the m_data
     */
    public void setM_data(List<T> m_data) {
        this.m_data = m_data;
    }
}

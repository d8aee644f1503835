/*
 * Payload for authentication tracking that is serialized to JSON: an info map of device and user
 * fields plus a list of page-view entries.
 */
package com.allenex.kaoqian.module.user.bean;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 类说明：
 *认证埋点上报数据
 */
public class TrackAuthBean {
    private Map<String, Object> m_info;
    private List<Map<String, Object>> m_data;

    {
        // Created here so setPv can append to the list before anything else touches it.
        m_data = new ArrayList<>();
    }

    public Map<String, Object> getM_info() {
        // The map is built fresh on each call, so the user id reflects CommunicationSp at the
        // moment of serialization.
        return generateInfo();
    }

    public List<Map<String, Object>> getM_data() {
        return m_data;
    }

    private Map<String, Object> generateInfo() {
        Map<String, Object> info = new HashMap<>();
        //平台
        info.put("pf", "Android");
        //设备
        info.put("dm", android.os.Build.MODEL);
        //终端类型
        info.put("dt", "手机");
        //app版本号
        info.put("cv", "3.0.0");
        //系统版本
        info.put("ov", "Android " + android.os.Build.VERSION.RELEASE);
        //用户id userId
        info.put("u", CommunicationSp.getUserId());
        return info;
    }

    public void setPv(Map<String, Object> pv) {
        Map<String, Object> data = new HashMap<>();
        // Mutates the caller's map by adding uqid, then nests it under "pv" as one new list entry.
        pv.put("uqid", AnalyticsManager.getInstance().getTrackInfo().get("uid"));
        data.put("pv", pv);
        m_data.add(data);
    }

}

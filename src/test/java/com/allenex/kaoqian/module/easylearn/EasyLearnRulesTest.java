package com.allenex.kaoqian.module.easylearn;

import static org.junit.Assert.assertEquals;

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean.ChapterListBean;
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean.ChapterListBean.KnowLedgeListBean;
import com.allenex.kaoqian.module.easylearn.extension.KnowledgeSelfModeKPListBeanExtensionKt;

import java.util.Arrays;

import org.junit.Test;

/** The knowledge-point choice that the listening filter and the card list send to the server. */
public class EasyLearnRulesTest {

    private static KnowLedgeListBean point(long id, int checked, int permission) {
        KnowLedgeListBean p = new KnowLedgeListBean();
        p.kpId = id;
        p.hasChecked = checked;
        p.permission = permission;
        return p;
    }

    private static ChapterListBean chapter(int checked, KnowLedgeListBean... points) {
        ChapterListBean c = new ChapterListBean();
        c.hasChecked = checked;
        c.knowLedgeList = Arrays.asList(points);
        return c;
    }

    @Test
    public void selectedIdsTakeWholeChaptersAndSkipLockedPoints() {
        // Chapter 1 is checked as a whole: its unlocked points count whatever their own state.
        // Chapter 2 is not: only its checked, unlocked points count.
        java.util.ArrayList<kotlin.Pair<ChapterListBean, java.util.List<KnowLedgeListBean>>> pairs =
                KnowledgeSelfModeKPListBeanExtensionKt.toPairList(Arrays.asList(
                        chapter(1, point(1, 0, 1), point(2, 0, 0)),
                        chapter(0, point(3, 1, 1), point(4, 0, 1), point(5, 1, 0))));

        assertEquals("1,3", KnowledgeSelfModeKPListBeanExtensionKt.toIds(pairs, 1));
        assertEquals("1,4", KnowledgeSelfModeKPListBeanExtensionKt.toIds(pairs, 0));
        assertEquals("", KnowledgeSelfModeKPListBeanExtensionKt.toIds(
                KnowledgeSelfModeKPListBeanExtensionKt.toPairList(Arrays.asList(chapter(0, point(6, 0, 0)))), 1));
    }
}

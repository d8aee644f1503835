/*
 * Wraps the saved click arguments so that the tracking aspect's around advice can run the real
 * click body of MyColumnChartViewGroup when it chooses.
 */
package com.allenex.lib.view.mychartview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyColumnChartViewGroup$AjcClosure1 extends AroundClosure
{

    public MyColumnChartViewGroup$AjcClosure1(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
    {
        Object aobj1[] = state;
        // The state array holds the group, the clicked view and the join point, in the order that
        // onClick packs them.
        MyColumnChartViewGroup.onClick_aroundBody0((MyColumnChartViewGroup)aobj1[0], (View)aobj1[1], (JoinPoint)aobj1[2]);
        return null;
    }
}

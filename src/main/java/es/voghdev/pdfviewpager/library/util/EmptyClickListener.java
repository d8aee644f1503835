/*
 * A click listener whose only action is reporting the click to VdsAgent, routed through
 * ActionAspect's around advice. onClick packs itself, the view and a per-call join point into a
 * closure and hands it to the aspect. The advice runs onClickBody by proceeding through that
 * closure.
 */
package es.voghdev.pdfviewpager.library.util;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EmptyClickListener implements View.OnClickListener {
    @Override
    @Instrumented
    public void onClick(View v) {
        try {
            ActionAspect.aspectOf().onClickMethodAround(new EmptyClickListener$AjcClosure1(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice, checked or unchecked, passes out unchanged, because
            // rethrow throws it rather than returning.
            throw rethrow(thrown);
        }
    }

    static final void onClickBody(EmptyClickListener listener, View view, JoinPoint point) {
        VdsAgent.onClick(listener, view);
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs at class initialization, so onClickJoinPoint is set before any onClick call passes
        // it to makeJP.
        EmptyClickListener.initJoinPoints();
    }

    private static JoinPoint.StaticPart onClickJoinPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory("EmptyClickListener.java", EmptyClickListener.class);
        // Describes onClick as a public void method-execution taking one View.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "es.voghdev.pdfviewpager.library.util.EmptyClickListener", "android.view.View", "view", "", "void"), 0);
    }
}

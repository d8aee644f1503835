/*
 * AspectJ around closure for ImagePreviewMallActivity.onClick: it holds the activity, clicked view
 * and join point, and run calls onClick_aroundBody0 with them.
 */
package com.lzy.imagepicker.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImagePreviewMallActivity$AjcClosure1 extends AroundClosure { public ImagePreviewMallActivity$AjcClosure1(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = this.state;
ImagePreviewMallActivity.onClick_aroundBody0((ImagePreviewMallActivity)state[0],(View)state[1],(JoinPoint)state[2]);return null; }}

/*
 * Names the two directions a camera can face: back or front.
 */
package com.allenex.kaoqian.module.scan.zxing.camera.open;

public enum CameraFacing {

  BACK, FRONT

}

/*
 * Base for suspending UPnP actions: A is the vararg argument type and T is the result.
 */
package com.allenex.lib.upnp.actions

import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Service

abstract class Action<A, T>(val controlPoint: ControlPoint) {

    abstract suspend operator fun invoke(service: Service<*, *>, vararg arguments: A): T
}

/*
 * Three icon shapes, Heart, Thumb and Star, as enum constants.
 */
package com.allenex.kaoqian.phone.views.query.view;

public enum IconType{
    Heart , Thumb , Star ;
}

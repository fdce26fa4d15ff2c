/*
 * Holds the sixteen colour resource ids that the editor's colour lists show, in display order.
 * They are ids to resolve through ContextCompat.getColor, not ARGB values, and the field belongs
 * to each instance.
 */
package com.ralvirio.postdesigner;

/**
 * App-wide settings: the palette of colour resources that the editor's colour lists show.
 */
public class Setting_App {

    public int[] all_ColorCode = {
            R.color.pal_white, R.color.pal_black, R.color.pal_grey, R.color.pal_red,
            R.color.pal_pink, R.color.pal_purple, R.color.pal_indigo, R.color.pal_navy,
            R.color.pal_blue, R.color.pal_cyan, R.color.pal_teal, R.color.pal_green,
            R.color.pal_lime, R.color.pal_yellow, R.color.pal_orange, R.color.pal_brown
    };
}

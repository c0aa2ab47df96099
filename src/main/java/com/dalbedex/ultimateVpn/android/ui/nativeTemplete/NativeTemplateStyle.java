package com.dalbedex.ultimateVpn.android.ui.nativeTemplete;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * Background, typeface, size and text colour for four text levels, plus one extra background. Any
 * field left unassigned reads as null for drawables and typefaces and as 0 for sizes and colours.
 * Callers must handle those defaults.
 */
public class NativeTemplateStyle {
    private ColorDrawable primaryBackground; // Store the Background colour for the primary element
    private Typeface primaryTypeface; // Store the Typeface for the primary text
    private float primarySize; // Store the Font Size for the primary text
    private int primaryTextColor; // Store the Text Colour for the primary text

    // SECONDARY THINGS:-
    // Colour:
    private ColorDrawable secondaryBackground;
    // Typeface:
    private Typeface secondaryTypeface;
    // Size:
    private float secondarySize;
    // Text Colour:
    private int secondaryTextColor;



    // TERTIARY THINGS:-
    // Colour:
    private ColorDrawable tertiaryBackground;
    // Typeface:
    private Typeface tertiaryTypeface;
    // Size:
    private float tertiarySize;
    // Text Colour:
    private int tertiaryTextColor;


    // QUATERNARY THINGS:-
    // Colour:
    private ColorDrawable quaternaryBackground;
    // Typeface:
    private Typeface quaternaryTypeface;
    // Size:
    private float quaternarySize;
    // Text Colour:
    private int quaternaryTextColor;


    // EXTRA ELEMENTs
    // Background Colour:
    private ColorDrawable extraBackground;

    public ColorDrawable getPrimaryBackground() {
        return primaryBackground;
    }

    public float getPrimarySize() {
        return primarySize;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public ColorDrawable getExtraBackground() {
        return extraBackground;
    }

    public ColorDrawable getSecondaryBackground() {
        return secondaryBackground;
    }

    public float getSecondarySize() {
        return secondarySize;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public ColorDrawable getTertiaryBackground() {
        return tertiaryBackground;
    }

    public float getTertiarySize() {
        return tertiarySize;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }

    public int getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    public ColorDrawable getQuaternaryBackground() {
        return quaternaryBackground;
    }

    public float getQuaternarySize() {
        return quaternarySize;
    }

    public Typeface getQuaternaryTypeface() {
        return quaternaryTypeface;
    }

    public int getQuaternaryTextColor() {
        return quaternaryTextColor;
    }

    /**
     * Owns one style, created in the constructor.
     */
    public static class StyleHolder {
        /**
         * Returns the same instance on every call, so all callers of this holder share any change
         * made through it.
         */
        public NativeTemplateStyle getStyle(){
            return style;
        }

        private NativeTemplateStyle style;

        public StyleHolder(){
            // Every field of the new style starts at its Java default.
            style = new NativeTemplateStyle();
        }


    }



}

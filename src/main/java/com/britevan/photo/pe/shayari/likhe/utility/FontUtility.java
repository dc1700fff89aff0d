/*
 * Builds the asset path of a text-panel font from its name, for Typeface.createFromAsset.
 */
package com.britevan.photo.pe.shayari.likhe.utility;

public class FontUtility {

    /**
     * Asset path of a font of the text panel: "font1" to "font8" are fonts/font1.ttf to fonts/font8.ttf.
     */
    public static String getFontFile(String fontName) {
        return "fonts/" + fontName + ".ttf";
    }
}

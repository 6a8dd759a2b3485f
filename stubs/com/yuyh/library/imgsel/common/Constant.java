/* Replacement for the ImageSelector library (not served): paths remembered between picks. */
package com.yuyh.library.imgsel.common;

import java.util.ArrayList;

public class Constant {
    /** Key of the result extra: a String list from the picker, a String from the camera. */
    public static final String RESULT = "result";

    public static ArrayList<String> imageList = new ArrayList<>();
}

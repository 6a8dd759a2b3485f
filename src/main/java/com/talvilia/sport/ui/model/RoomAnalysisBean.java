/*
 * Wraps a private list of Info objects; Info declares no fields or methods.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.List;

public class RoomAnalysisBean implements Serializable {
    private List<Info> info;

    private class Info implements Serializable {

    }
}

package com.landario.app.midier.modle;

import com.landario.app.layoutinfo.LayoutFloor;

/**
 * Wraps an honor record bean so it can be placed as a layout floor.
 */
public class HonorRecorFloor implements LayoutFloor {
    public HonorRecordBean bean;

}

package com.landario.library.ui.ptr.indicator;

/**
 * 下拉位置：ultra-ptr 的 PtrIndicator，PtrFrameLayout 用它记录位置
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}

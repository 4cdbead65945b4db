/*
 * BaseEntity subtype wrapping a single MarginBean in its detail field.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class MarginDetailEntity  extends BaseEntity {
    public MarginBean detail;
}

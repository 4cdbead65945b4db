/*
 * Response entity carrying a single data string.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class Charge extends BaseEntity {
    public String data;
}

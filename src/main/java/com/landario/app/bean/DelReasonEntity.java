/*
 * Response entity holding a plain list of strings.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class DelReasonEntity extends BaseEntity {
    public ArrayList<String> list;
}

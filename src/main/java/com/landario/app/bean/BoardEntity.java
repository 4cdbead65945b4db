/*
 * Response entity holding a boards_list of BoardBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class BoardEntity extends BaseEntity {
    public ArrayList<BoardBean> boards_list;
}

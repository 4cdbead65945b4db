package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * Combines the board rows, the viewer's own ranking entry and an intro text in one response.
 */
public class MidierBoardEntity extends BaseEntity {

    public ArrayList<MidierBoardBean> list;

    public MidierBoardUserBean user;

    public String intro;
}

package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * Combines a subject, its midier and the ranked users on its board.
 */
public class SubjectDetailEntity extends BaseEntity {

    public SubjectEntity detail;
    public MidierProfile midier;

    public ArrayList<BangUserBean> board_user;
}

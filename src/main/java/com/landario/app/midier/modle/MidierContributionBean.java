package com.landario.app.midier.modle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bundles the contributor rows, the progress data and a total count.
 */
public class MidierContributionBean implements Serializable {

    public ArrayList<MidierBoardBean> list;

    public MidierContributionDataBean data;

    public String nums;
}

package com.landario.app.midier.modle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Groups midier profiles under one node name.
 */
public class MidierCategoryBean implements Serializable {

    public ArrayList<MidierProfile> list;
    public String nodename;
}

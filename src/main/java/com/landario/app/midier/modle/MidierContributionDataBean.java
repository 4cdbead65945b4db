package com.landario.app.midier.modle;

import java.io.Serializable;

/**
 * Holds contribution progress: percent, count, current name, colour, gap and next name.
 */
public class MidierContributionDataBean implements Serializable {

    public String percent;

    public String nums;

    public String name;

    public String color;

    public String diff;

    public String nextName;
}

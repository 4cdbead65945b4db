/*
 * Comparator ordering AdNewBean by ascending position: positions 7 and 2 give 1, equal positions
 * give 0, so stable sorts keep equal entries in input order.
 */
package com.landario.app.bean;

import com.landario.app.midier.modle.AdNewBean;

import java.util.Comparator;

/**
 * 功能：把Ad按position
 */

public class SortByPosition  implements Comparator<AdNewBean>
{
    @Override
    public int compare(AdNewBean o1, AdNewBean o2) {
        return o1.position>o2.position?1:(o1.position<o2.position?-1:0);
    }
}

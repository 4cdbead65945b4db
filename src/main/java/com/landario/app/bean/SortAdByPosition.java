/*
 * Comparator ordering AdEntity by ascending position: positions 2 and 7 give -1, equal positions
 * give 0, so stable sorts keep equal entries in input order.
 */
package com.landario.app.bean;

import com.landario.app.ad.bean.AdEntity;

import java.util.Comparator;

/**
 * 功能：把Ad按position
 */

public class SortAdByPosition  implements Comparator<AdEntity>
{
    @Override
    public int compare(AdEntity o1, AdEntity o2) {
        return o1.position>o2.position?1:(o1.position<o2.position?-1:0);
    }
}

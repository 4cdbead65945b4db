/*
 * Pairs a gift detail with an int index value.
 */
package com.landario.app.gift.modle;

public class GiftFloor {
    public int index;
    public GiftDetailEntity detail;
}

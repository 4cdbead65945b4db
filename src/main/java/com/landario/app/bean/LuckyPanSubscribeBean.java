/*
 * Empty Serializable class that declares no fields or methods at all.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class LuckyPanSubscribeBean implements Serializable {

}

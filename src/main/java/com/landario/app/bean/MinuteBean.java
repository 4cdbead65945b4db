/*
 * Serializable holder of a single string field named minute.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class MinuteBean implements Serializable {

    public String minute;
}

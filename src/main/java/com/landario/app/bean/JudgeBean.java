/*
 * Serializable holder of two string fields and one int value.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class JudgeBean implements Serializable {

    public String judgereason;

    public String judgetime;
    public int judgment;
}

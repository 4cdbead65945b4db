/*
 * Serializable holder of four boolean flags.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class AuthBean implements Serializable {

    /**
     * A fixed id means stored forms are not rejected over a recomputed default id.
     */
    private static final long serialVersionUID = 201411269L;
    public boolean up;
    public boolean best;
    public boolean top;
    public boolean del;
}

package com.landario.app.bean;

import java.util.ArrayList;

public class DistrictEntity {
    public String id;
    public String name;
    /**
     * Children use the same type, forming a tree; leaves may hold null.
     */
    public ArrayList<DistrictEntity> child;

    /** The wheels show an entity by this text. */
    @Override
    public String toString() {
        return name;
    }
}

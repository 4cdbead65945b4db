/*
 * Response entity with a background string and a filePath string.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class BackGroundEntity extends BaseEntity {
    public String background;
    public String filePath;
}

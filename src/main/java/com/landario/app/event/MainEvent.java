/*
 * Holds one public PictureEntity, null until the sender assigns it.
 */
package com.landario.app.event;

import com.landario.app.bean.PictureEntity;

public class MainEvent {
    public PictureEntity picture;
}

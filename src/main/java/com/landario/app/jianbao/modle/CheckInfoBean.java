/*
 * Pairs a list of check pictures with a description; implements Serializable for Java
 * serialization.
 */
package com.landario.app.jianbao.modle;

import com.landario.app.bean.PictureEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInfoBean implements Serializable {
    public ArrayList<PictureEntity> check_pics;
    public String check_description;
}

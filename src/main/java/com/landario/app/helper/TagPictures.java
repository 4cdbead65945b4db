/*
 * Holds one app-wide list of PictureEntity objects that are looked up and removed by file path.
 * The nested holder class creates the single instance on the first getInstance call. All callers
 * share the public pictures list and see each other's changes.
 */
package com.landario.app.helper;

import com.landario.app.bean.PictureEntity;
import com.landario.app.utils.Tools;

import java.util.ArrayList;

public class TagPictures {

    private TagPictures(){}

    public ArrayList<PictureEntity> pictures = new ArrayList<PictureEntity>();

    public static TagPictures getInstance() {
        return TagPicturesHolder.instance;
    }

    private static class TagPicturesHolder {
        private final static TagPictures instance = new TagPictures();
    }

    /**
     * Removes and returns the first entry whose path equals absolutePath, or null if there is
     * none. Returning right after the remove ends the for-each before it touches the changed list
     * again. A null absolutePath throws.
     */
    public PictureEntity removePicture(String absolutePath) {
        for (PictureEntity entity : pictures) {
            if (absolutePath.equals(entity.path)) {
                pictures.remove(entity);
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the first matching index, or -1 when the list is empty or nothing matches.
     */
    public int indexOfPicture(String path) {
        if (!Tools.isListEmpty(pictures)) {
            int size = pictures.size();
            for (int i = 0; i < size; i++) {
                if (path.equals(pictures.get(i).path)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void clear(){
        pictures.clear();
    }


}

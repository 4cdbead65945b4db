/*
 * Keeps a praise list in step with one user's praise toggle, matching entries by uid: praising
 * prepends the entity unless that uid is already present, unpraising removes the first entry with
 * that uid, and a null list is ignored.
 */
package com.landario.app.topic.utils;

import com.landario.app.bean.PraiseEntity;
import com.landario.app.utils.Tools;

import java.util.ArrayList;

public class PraiseUtil {
    public static void updatePraiseList(PraiseEntity entity, ArrayList<PraiseEntity> praiseList, boolean isPraise){
        if(praiseList==null)return;
        if(isPraise){
            for(PraiseEntity praiseEntity:praiseList){
                if(praiseEntity.uid.equals(entity.uid)){
                    return;
                }
            }
            praiseList.add(0,entity);
        }else{
            if(Tools.isListEmpty(praiseList))return;
            for(PraiseEntity praiseEntity:praiseList){
                if(praiseEntity.uid.equals(entity.uid)){
                    praiseList.remove(praiseEntity);
                    return;
                }
            }
        }
    }
}

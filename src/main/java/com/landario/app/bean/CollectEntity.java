/*
 * Response entity carrying a single int status.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class CollectEntity extends BaseEntity{
   public int status;
}

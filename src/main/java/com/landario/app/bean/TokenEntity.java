/*
 * Response wrapper whose only own field is a token string.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class TokenEntity extends BaseEntity {

	public String token;
}

/*
 * Response listing trade options, each with a name, type and role.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class TradeOptionBean extends BaseEntity {

	public ArrayList<Option> option;

	/**
	 * Option is a non-static inner class, so this supplies one tied to this bean; it is not added
	 * to option.
	 */
	public Option buildOption() {
		return new Option();
	}

	public class Option {

		public String name;
		public String type;
		public String role;
	}
}

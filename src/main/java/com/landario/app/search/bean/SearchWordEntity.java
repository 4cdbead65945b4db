/*
 * Carries a single search word and a list of hot search words.
 */
package com.landario.app.search.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class SearchWordEntity extends BaseEntity {
    public String search_word;
    public ArrayList<String> search_word_hot;
}

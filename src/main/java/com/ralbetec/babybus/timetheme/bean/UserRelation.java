/*
 * Holds a relation name and a selected flag, both set once by the constructor.
 */
package com.ralbetec.babybus.timetheme.bean;

/**
 * 与宝宝的关系 (爸爸、妈妈……) 及是否选中
 */
public class UserRelation {
	/** 关系名称 */
	private String relation;
	/** 是否选中 */
	private boolean selected;

	public UserRelation(String relation, boolean selected) {
		this.relation = relation;
		this.selected = selected;
	}

	public String getRelation() {
		return relation;
	}
}

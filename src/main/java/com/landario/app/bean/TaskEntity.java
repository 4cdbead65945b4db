/*
 * Response holding two TaskBean groups: junior tasks and daily tasks.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

/**
 * 任务（新手任务，每日任务）
 * 
 */
public class TaskEntity extends BaseEntity {
	public TaskBean junior;
	public TaskBean daily;
}

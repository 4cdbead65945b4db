/*
 * Response wrapper returning one replacement TaskBean.TaskItem as detail.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

/**
 * 任务换一些返回
 */
public class TaskChangeEntity extends BaseEntity {

    public TaskBean.TaskItem detail;
}

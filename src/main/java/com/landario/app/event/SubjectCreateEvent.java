/*
 * Serializable holder for one SubjectEntity, which must itself be serializable for serialization
 * to succeed.
 */
package com.landario.app.event;

import com.landario.app.midier.modle.SubjectEntity;

import java.io.Serializable;

/**
 * 只针对订阅这一种事件通知
 * usage: 主要在item的时候，可以在toRoot退栈到来的根结点，嵌套进入目标(子）专辑
 */

public class SubjectCreateEvent implements Serializable{

    public SubjectEntity subject;
}

package com.landario.library.base.bean;

import java.io.Serializable;

/** * 描述 : 数据基类 */
public class BaseBean implements Serializable {}

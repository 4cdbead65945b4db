package com.landario.app.event;

import java.io.Serializable;

/**
 * 关闭记录界面的事件
 */

public class RecordFinishEvent implements Serializable {
}

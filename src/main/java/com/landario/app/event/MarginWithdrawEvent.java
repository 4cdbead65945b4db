package com.landario.app.event;

import java.io.Serializable;

/**
 * 提现保证金
 */

public class MarginWithdrawEvent implements Serializable {
}

package com.landario.app.bean;

import java.io.Serializable;

/**
 * Serializable without explicit serialVersionUID; field changes break older serialized copies.
 */
public class ExpressCompanyBean implements Serializable {
    public String name;// 物流公司
    public String company ;// 物流标识（id标识）
    public String logo;// 物流logo
    public String number;// 单号
    public String deadtime;// 过期时间
    public String time; // 签收时间
    public String logistics; // 物流状态 ，2：物流状态在途
}

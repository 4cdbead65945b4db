package com.landario.app.bean;

/**
 * saleprice is text, so parse it before comparing or adding prices.
 */
public class ProductBean extends AuctionBean {

	public String saleprice;
	/**
	 * 商品的售罄状态
	 * 1 有库存
	 * 2 已售罄（已售完）
	 * 3 秒杀，已开始今日开卖（如商城使用）
	 * 4 秒杀，未开卖（如商城使用）
	 */
	public int status;

	public String skuno;
}

/*
 * OcRefundService.getChannelSkuBySkuNo returns this type. It holds a numeric skuId plus string
 * skuCode, skuNo, goodsNo and goodsName, with plain accessors and every field null until set.
 */
package cn.com.qj.bff.domain.oc;

/**
 * 渠道商品
 */
public class RsSkuReDomain {
	/**
	 * Integer, not int, so an absent id stays null rather than 0.
	 */
	private Integer skuId;
	private String skuCode;
	private String skuNo;
	private String goodsNo;
	private String goodsName;

	public Integer getSkuId() {
		return skuId;
	}

	public void setSkuId(Integer skuId) {
		this.skuId = skuId;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}

/*
 * Holds a full refund record: the refund header, order data, state, receipt and package details,
 * channel and member codes, and lists of attached files and refunded goods lines. Every field is a
 * nullable reference with a getter and a setter that assigns without checks. As a result, this
 * class keeps no derived value and no rule across fields. OcRefundBean is a smaller request-shaped
 * counterpart that uses a different goods line type.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 退款单
 */
public class OcRefundDomain {
	/**
	 * The id is an Integer rather than an int, so an unset id stays null instead of reading as 0.
	 */
	private Integer refundId;
	/**
	 * refundCode and refundNcode are separate codes, and neither is generated or checked here.
	 */
	private String refundCode;
	private String refundNcode;
	private String refundType;
	/**
	 * refundType and refundUsertype are distinct strings. ExcelExportTemplate exports them as the
	 * refund type column and the refund order type column.
	 */
	private String refundUsertype;
	/**
	 * This amount is a BigDecimal, and equals also compares scale, so 30.0 and 30.00 differ unless
	 * they are compared with compareTo.
	 */
	private BigDecimal refundMoney;
	private String refundEx;
	private String refundMeo;
	private String refundUex;
	private String refundUcode;
	private String refundUname;
	/**
	 * java.util.Date is mutable and the getter returns the stored instance, so a caller that
	 * changes it changes this record.
	 */
	private Date refundAudate;
	/**
	 * addressCode sits beside the goodsReceipt fields, and nothing here keeps them consistent.
	 */
	private String addressCode;
	/**
	 * contractBillcode and contractNbbillcode hold two order codes side by side, as in
	 * OcRefundBean.
	 */
	private String contractBillcode;
	private String contractNbbillcode;
	private String contractType;
	/**
	 * contractState and dataState are separate Integer fields, and a value set on one does not
	 * affect the other.
	 */
	private Integer contractState;
	private BigDecimal contractMoney;
	private String pricesetCurrency;
	/**
	 * dataState and dataStatestr are stored independently, and nothing here fills dataStatestr
	 * from dataState. A caller must set both to keep them consistent.
	 */
	private Integer dataState;
	private String dataStatestr;
	/**
	 * This is a BigDecimal, so fractional quantities such as 0.5 fit.
	 */
	private BigDecimal goodsNum;
	private String goodsReceiptMem;
	private String goodsReceiptPhone;
	private String goodsReceiptArrdess;
	/**
	 * packageName, packageBillno and packageMode are three free strings with no check between
	 * them.
	 */
	private String packageName;
	private String packageBillno;
	private String packageMode;
	/**
	 * channelCode and fchannelCode are distinct fields, and they are not linked here.
	 */
	private String channelCode;
	private String fchannelCode;
	private String memberCode;
	/**
	 * Member codes come as a B pair, a C pair and a plain memberCode. ExcelExportTemplate shows
	 * memberBname in the retailer export and memberCname in the platform export.
	 */
	private String memberBcode;
	private String memberBname;
	private String memberCcode;
	private String memberCname;
	private String tenantCode;
	/**
	 * Both lists start null, and the setters store the caller's list itself, so edits made to that
	 * list after setting show through this record.
	 */
	private List<OcRefundFileDomain> ocRefundFileDomainList;
	/**
	 * Each goods line can carry its own promotion list, which makes a three-level tree: the
	 * refund, its goods lines, and their promotion entries.
	 */
	private List<OcRefundGoodsDomain> ocRefundGoodsDomainList;

	public Integer getRefundId() {
		return refundId;
	}

	public void setRefundId(Integer refundId) {
		this.refundId = refundId;
	}

	public String getRefundCode() {
		return refundCode;
	}

	public void setRefundCode(String refundCode) {
		this.refundCode = refundCode;
	}

	public String getRefundNcode() {
		return refundNcode;
	}

	public void setRefundNcode(String refundNcode) {
		this.refundNcode = refundNcode;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getRefundUsertype() {
		return refundUsertype;
	}

	public void setRefundUsertype(String refundUsertype) {
		this.refundUsertype = refundUsertype;
	}

	public BigDecimal getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(BigDecimal refundMoney) {
		this.refundMoney = refundMoney;
	}

	public String getRefundEx() {
		return refundEx;
	}

	public void setRefundEx(String refundEx) {
		this.refundEx = refundEx;
	}

	public String getRefundMeo() {
		return refundMeo;
	}

	public void setRefundMeo(String refundMeo) {
		this.refundMeo = refundMeo;
	}

	public String getRefundUex() {
		return refundUex;
	}

	public void setRefundUex(String refundUex) {
		this.refundUex = refundUex;
	}

	public String getRefundUcode() {
		return refundUcode;
	}

	public void setRefundUcode(String refundUcode) {
		this.refundUcode = refundUcode;
	}

	public String getRefundUname() {
		return refundUname;
	}

	public void setRefundUname(String refundUname) {
		this.refundUname = refundUname;
	}

	public Date getRefundAudate() {
		return refundAudate;
	}

	public void setRefundAudate(Date refundAudate) {
		this.refundAudate = refundAudate;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractNbbillcode() {
		return contractNbbillcode;
	}

	public void setContractNbbillcode(String contractNbbillcode) {
		this.contractNbbillcode = contractNbbillcode;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public Integer getContractState() {
		return contractState;
	}

	public void setContractState(Integer contractState) {
		this.contractState = contractState;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}

	public String getPricesetCurrency() {
		return pricesetCurrency;
	}

	public void setPricesetCurrency(String pricesetCurrency) {
		this.pricesetCurrency = pricesetCurrency;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getDataStatestr() {
		return dataStatestr;
	}

	public void setDataStatestr(String dataStatestr) {
		this.dataStatestr = dataStatestr;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsReceiptMem() {
		return goodsReceiptMem;
	}

	public void setGoodsReceiptMem(String goodsReceiptMem) {
		this.goodsReceiptMem = goodsReceiptMem;
	}

	public String getGoodsReceiptPhone() {
		return goodsReceiptPhone;
	}

	public void setGoodsReceiptPhone(String goodsReceiptPhone) {
		this.goodsReceiptPhone = goodsReceiptPhone;
	}

	public String getGoodsReceiptArrdess() {
		return goodsReceiptArrdess;
	}

	public void setGoodsReceiptArrdess(String goodsReceiptArrdess) {
		this.goodsReceiptArrdess = goodsReceiptArrdess;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageBillno() {
		return packageBillno;
	}

	public void setPackageBillno(String packageBillno) {
		this.packageBillno = packageBillno;
	}

	public String getPackageMode() {
		return packageMode;
	}

	public void setPackageMode(String packageMode) {
		this.packageMode = packageMode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getFchannelCode() {
		return fchannelCode;
	}

	public void setFchannelCode(String fchannelCode) {
		this.fchannelCode = fchannelCode;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
	}

	public String getMemberCcode() {
		return memberCcode;
	}

	public void setMemberCcode(String memberCcode) {
		this.memberCcode = memberCcode;
	}

	public String getMemberCname() {
		return memberCname;
	}

	public void setMemberCname(String memberCname) {
		this.memberCname = memberCname;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<OcRefundFileDomain> getOcRefundFileDomainList() {
		return ocRefundFileDomainList;
	}

	public void setOcRefundFileDomainList(List<OcRefundFileDomain> ocRefundFileDomainList) {
		this.ocRefundFileDomainList = ocRefundFileDomainList;
	}

	public List<OcRefundGoodsDomain> getOcRefundGoodsDomainList() {
		return ocRefundGoodsDomainList;
	}

	public void setOcRefundGoodsDomainList(List<OcRefundGoodsDomain> ocRefundGoodsDomainList) {
		this.ocRefundGoodsDomainList = ocRefundGoodsDomainList;
	}
}

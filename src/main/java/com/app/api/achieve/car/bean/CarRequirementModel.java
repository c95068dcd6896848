/*
 * Holds one car requirement record as a plain serializable bean, where each getter and setter
 * reads or stores its field with no checks, conversion or side effects. Region data appears twice,
 * as RegionModel objects and as separate id strings, and no setter keeps a pair in step. Dates are
 * kept as text, amounts as doubles, and counts and rates as ints, so any number that was never set
 * reads as zero. The only collection with a starting value is the operation history list; the
 * remarks list starts as null.
 */
package com.app.api.achieve.car.bean;

import com.app.api.achieve.address.bean.RegionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each non-null object stored here must
 * itself be serializable or writing fails with NotSerializableException. This covers the region
 * models, the list elements, the state and the translations object. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and adding or removing a field makes
 * older serialized copies unreadable.
 */
public class CarRequirementModel implements Serializable {

    /**
     * Kept apart from shopId below; no code here copies one into the other or checks that they
     * agree.
     */
    private String requirementShopId;
    /**
     * Primitive flags default to false, so a bean that never had this set reads the same as one
     * explicitly set to false; the same holds for effective and the three need flags.
     */
    private boolean assigned;
    private String budget;
    private String carBrandId;
    private String carBrandName;
    private String carSerialId;
    private String carSerialName;
    /**
     * The city object and cityId are set independently: setCity leaves cityId unchanged and
     * setCityId leaves city unchanged, so a caller that changes one must update the other itself.
     * Province, county, town and village follow the same pattern.
     */
    private RegionModel city;
    private String cityId;
    private RegionModel county;
    private String countyId;
    /**
     * Dates are stored as strings exactly as given; nothing here parses or validates them, so
     * ordering or comparing them depends on their text format.
     */
    private String creationDate;
    private String creationUser;
    private String customerJob;
    private String customerName;
    private String detailAddress;
    private String displayName;
    /**
     * An int that no setter has touched reads as 0, which cannot be told apart from a real rate of
     * zero; instalmentNumber and transactionInstalmentNumber behave the same way.
     */
    private int downPaymentRate;
    private boolean effective;
    private String fellowId;
    private String fellowName;
    private String id;
    /**
     * Amount fields are doubles defaulting to 0.0; as binary floating point, a value such as 0.1
     * is held only approximately, which shows when amounts are summed or compared with ==.
     */
    private double instalmentAmount;
    private int instalmentNumber;
    private double insuranceAmount;
    private String merchantUserId;
    private String merchantUserImage;
    private String merchantUserMobile;
    private String merchantUserName;
    private String mobile;
    private String modificationDate;
    private String modificationUser;
    private boolean needInstalment;
    private boolean needInsurance;
    private boolean needLoan;
    /**
     * Starts as an empty ArrayList, so a freshly built bean can be read and appended to without a
     * null check; setOperationHistory can still replace it with null.
     */
    private List<OperationHistoryModel> operationHistory = new ArrayList<>();
    private RegionModel province;
    private String provinceId;
    private String readableId;
    private String remark;
    /**
     * Unlike operationHistory, this list has no starting value, so it is null until setRemarks is
     * called, and readers must handle that.
     */
    private List<RemarkModel> remarks;
    private String requirementType;
    private String shopId;
    private String sourceType;
    private ObjectState state;
    private RegionModel town;
    private String townId;
    private double transactionAmount;
    private String transactionCarModelId;
    private String transactionCarModelName;
    private String transactionDate;
    private double transactionInstalmentAmount;
    private int transactionInstalmentNumber;
    /**
     * Typed as Object, so any value can be stored and callers must cast what they read back; for
     * serialization the stored object must be serializable when not null.
     */
    private Object translations;
    private RegionModel village;
    private String villageId;

    public String getRequirementShopId() {
        return requirementShopId;
    }

    public void setRequirementShopId(String requirementShopId) {
        this.requirementShopId = requirementShopId;
    }

    /**
     * Boolean properties use the is prefix, which the JavaBeans convention treats as the getter
     * for the property assigned, so bean-based mappers pair it with setAssigned.
     */
    public boolean isAssigned() {
        return assigned;
    }

    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(String carSerialId) {
        this.carSerialId = carSerialId;
    }

    public String getCarSerialName() {
        return carSerialName;
    }

    public void setCarSerialName(String carSerialName) {
        this.carSerialName = carSerialName;
    }

    public RegionModel getCity() {
        return city;
    }

    public void setCity(RegionModel city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public RegionModel getCounty() {
        return county;
    }

    public void setCounty(RegionModel county) {
        this.county = county;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationUser() {
        return creationUser;
    }

    public void setCreationUser(String creationUser) {
        this.creationUser = creationUser;
    }

    public String getCustomerJob() {
        return customerJob;
    }

    public void setCustomerJob(String customerJob) {
        this.customerJob = customerJob;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getDownPaymentRate() {
        return downPaymentRate;
    }

    public void setDownPaymentRate(int downPaymentRate) {
        this.downPaymentRate = downPaymentRate;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public String getFellowId() {
        return fellowId;
    }

    public void setFellowId(String fellowId) {
        this.fellowId = fellowId;
    }

    public String getFellowName() {
        return fellowName;
    }

    public void setFellowName(String fellowName) {
        this.fellowName = fellowName;
    }

    /**
     * The class has no equals or hashCode override, so two beans with the same id are still
     * distinct objects in sets and as map keys.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getInstalmentAmount() {
        return instalmentAmount;
    }

    public void setInstalmentAmount(double instalmentAmount) {
        this.instalmentAmount = instalmentAmount;
    }

    public int getInstalmentNumber() {
        return instalmentNumber;
    }

    public void setInstalmentNumber(int instalmentNumber) {
        this.instalmentNumber = instalmentNumber;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getMerchantUserImage() {
        return merchantUserImage;
    }

    public void setMerchantUserImage(String merchantUserImage) {
        this.merchantUserImage = merchantUserImage;
    }

    public String getMerchantUserMobile() {
        return merchantUserMobile;
    }

    public void setMerchantUserMobile(String merchantUserMobile) {
        this.merchantUserMobile = merchantUserMobile;
    }

    public String getMerchantUserName() {
        return merchantUserName;
    }

    public void setMerchantUserName(String merchantUserName) {
        this.merchantUserName = merchantUserName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getModificationUser() {
        return modificationUser;
    }

    public void setModificationUser(String modificationUser) {
        this.modificationUser = modificationUser;
    }

    public boolean isNeedInstalment() {
        return needInstalment;
    }

    public void setNeedInstalment(boolean needInstalment) {
        this.needInstalment = needInstalment;
    }

    public boolean isNeedInsurance() {
        return needInsurance;
    }

    public void setNeedInsurance(boolean needInsurance) {
        this.needInsurance = needInsurance;
    }

    public boolean isNeedLoan() {
        return needLoan;
    }

    public void setNeedLoan(boolean needLoan) {
        this.needLoan = needLoan;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean's history.
     */
    public List<OperationHistoryModel> getOperationHistory() {
        return operationHistory;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here, and passing null removes the empty-list default.
     */
    public void setOperationHistory(List<OperationHistoryModel> operationHistory) {
        this.operationHistory = operationHistory;
    }

    public RegionModel getProvince() {
        return province;
    }

    public void setProvince(RegionModel province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getReadableId() {
        return readableId;
    }

    public void setReadableId(String readableId) {
        this.readableId = readableId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns null when setRemarks was never called or was given null.
     */
    public List<RemarkModel> getRemarks() {
        return remarks;
    }

    /**
     * Keeps the caller's reference, like setOperationHistory; the single remark string is a
     * separate field and is not derived from this list.
     */
    public void setRemarks(List<RemarkModel> remarks) {
        this.remarks = remarks;
    }

    public String getRequirementType() {
        return requirementType;
    }

    public void setRequirementType(String requirementType) {
        this.requirementType = requirementType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public ObjectState getState() {
        return state;
    }

    public void setState(ObjectState state) {
        this.state = state;
    }

    public RegionModel getTown() {
        return town;
    }

    public void setTown(RegionModel town) {
        this.town = town;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    /**
     * The transaction amount and instalment fields are separate from instalmentAmount and
     * instalmentNumber; no code here copies between them or compares them.
     */
    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTransactionCarModelId() {
        return transactionCarModelId;
    }

    public void setTransactionCarModelId(String transactionCarModelId) {
        this.transactionCarModelId = transactionCarModelId;
    }

    public String getTransactionCarModelName() {
        return transactionCarModelName;
    }

    public void setTransactionCarModelName(String transactionCarModelName) {
        this.transactionCarModelName = transactionCarModelName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public double getTransactionInstalmentAmount() {
        return transactionInstalmentAmount;
    }

    public void setTransactionInstalmentAmount(double transactionInstalmentAmount) {
        this.transactionInstalmentAmount = transactionInstalmentAmount;
    }

    public int getTransactionInstalmentNumber() {
        return transactionInstalmentNumber;
    }

    public void setTransactionInstalmentNumber(int transactionInstalmentNumber) {
        this.transactionInstalmentNumber = transactionInstalmentNumber;
    }

    public Object getTranslations() {
        return translations;
    }

    public void setTranslations(Object translations) {
        this.translations = translations;
    }

    public RegionModel getVillage() {
        return village;
    }

    public void setVillage(RegionModel village) {
        this.village = village;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }
}

/*
 * Holds the optional criteria that ReceiptRepository turns into one query, used for both find and
 * count. Every field is a reference type, so null can mark a criterion as unset. For the Boolean
 * fields this leaves three states, in which false is a condition of its own rather than "unset".
 * In the repository test, each extra criterion that is set narrows the result further.
 */
package hr.fenmera.adeoposlib.repository.filter;

import java.util.Date;
import java.util.List;

/**
 * Conditions for finding and counting receipts; a null field adds no condition, and all that are set
 * are joined with AND.
 */
public class ReceiptFilter {

    private Long id;
    private String integrationId;
    /**
     * Matched against the receipt order text. In the repository test, 12 finds the receipts with
     * 12-4 and 123 but not the one with 13.
     */
    private String likeReceiptNumber;
    private String jir;
    private String zk;
    /**
     * In the repository test, state 1 combined with document type RECEIPT finds only the one
     * receipt that has both.
     */
    private Long[] receiptStateIds;
    private Long posUserId;
    /**
     * In the repository test, a singleton list with 10 keeps receipts of payment type 10. An empty
     * list adds no condition, the same as null.
     */
    private List<Long> paymentTypeIds;
    private Long canceledByReceiptId;
    /**
     * null matches either value. false finds only receipts saved as needing no sync, and true only
     * those saved as needing it.
     */
    private Boolean syncRequired;
    private Long partnerId;
    /**
     * Together with the end below, this forms the half-open range start <= date < end. A receipt
     * exactly at the end is left out, as the repository test checks with a one-day range.
     */
    private Date startDateTimeInclusive;
    private Date endDateTimeExclusive;
    private Long orderLocationId;
    private Boolean isReceiptWithTable;
    private Boolean isCanceled;
    private Long correctedByReceiptId;
    private List<String> documentTypes;
    private String additionalData;
    /**
     * true keeps totals of zero and above, and false keeps only negative totals. In the repository
     * test, totals 50 and 0 match true and -5 matches false.
     */
    private Boolean isPositiveAmount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(String integrationId) {
        this.integrationId = integrationId;
    }

    public String getLikeReceiptNumber() {
        return likeReceiptNumber;
    }

    public void setLikeReceiptNumber(String likeReceiptNumber) {
        this.likeReceiptNumber = likeReceiptNumber;
    }

    public String getJir() {
        return jir;
    }

    public void setJir(String jir) {
        this.jir = jir;
    }

    public String getZk() {
        return zk;
    }

    public void setZk(String zk) {
        this.zk = zk;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this filter; the
     * lists are held the same way.
     */
    public Long[] getReceiptStateIds() {
        return receiptStateIds;
    }

    public void setReceiptStateIds(Long[] receiptStateIds) {
        this.receiptStateIds = receiptStateIds;
    }

    public Long getPosUserId() {
        return posUserId;
    }

    public void setPosUserId(Long posUserId) {
        this.posUserId = posUserId;
    }

    public List<Long> getPaymentTypeIds() {
        return paymentTypeIds;
    }

    public void setPaymentTypeIds(List<Long> paymentTypeIds) {
        this.paymentTypeIds = paymentTypeIds;
    }

    public Long getCanceledByReceiptId() {
        return canceledByReceiptId;
    }

    public void setCanceledByReceiptId(Long canceledByReceiptId) {
        this.canceledByReceiptId = canceledByReceiptId;
    }

    public Boolean isSyncRequired() {
        return syncRequired;
    }

    public void setSyncRequired(Boolean syncRequired) {
        this.syncRequired = syncRequired;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public Date getStartDateTimeInclusive() {
        return startDateTimeInclusive;
    }

    public void setStartDateTimeInclusive(Date startDateTimeInclusive) {
        this.startDateTimeInclusive = startDateTimeInclusive;
    }

    public Date getEndDateTimeExclusive() {
        return endDateTimeExclusive;
    }

    public void setEndDateTimeExclusive(Date endDateTimeExclusive) {
        this.endDateTimeExclusive = endDateTimeExclusive;
    }

    public Long getOrderLocationId() {
        return orderLocationId;
    }

    public void setOrderLocationId(Long orderLocationId) {
        this.orderLocationId = orderLocationId;
    }

    public Boolean getIsReceiptWithTable() {
        return isReceiptWithTable;
    }

    public void setIsReceiptWithTable(Boolean isReceiptWithTable) {
        this.isReceiptWithTable = isReceiptWithTable;
    }

    public Boolean getIsCanceled() {
        return isCanceled;
    }

    public void setIsCanceled(Boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public Long getCorrectedByReceiptId() {
        return correctedByReceiptId;
    }

    public void setCorrectedByReceiptId(Long correctedByReceiptId) {
        this.correctedByReceiptId = correctedByReceiptId;
    }

    public List<String> getDocumentTypes() {
        return documentTypes;
    }

    public void setDocumentTypes(List<String> documentTypes) {
        this.documentTypes = documentTypes;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public Boolean getIsPositiveAmount() {
        return isPositiveAmount;
    }

    public void setIsPositiveAmount(Boolean isPositiveAmount) {
        this.isPositiveAmount = isPositiveAmount;
    }
}
